package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.IncomeHistoryListBean;

import java.util.List;

/**
 * 店铺收益Adapter: one row per income entry, the amount and its date.
 */
public class ShopRevenueAdapter extends BaseAdapter {

    private Context mContext;
    private List<IncomeHistoryListBean> mList;

    public ShopRevenueAdapter(Context mContext, List<IncomeHistoryListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myself_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IncomeHistoryListBean item = mList.get(position);
        holder.titleTv.setText("收益: " + item.getIncome() + "元");
        holder.detailTv.setVisibility(View.GONE);
        holder.timeTv.setText(item.getDatetime());
        return convertView;
    }

    class ViewHolder {
        TextView titleTv;
        TextView detailTv;
        TextView timeTv;

        private ViewHolder(View v) {
            titleTv = (TextView) v.findViewById(R.id.myself_row_title);
            detailTv = (TextView) v.findViewById(R.id.myself_row_detail);
            timeTv = (TextView) v.findViewById(R.id.myself_row_time);
        }
    }
}
