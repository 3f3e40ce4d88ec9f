package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.MyOrderBean;

import java.util.List;

/**
 * 我的订单Adapter: one row per order, its number, status and amount, and when it was placed.
 */
public class MyOrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyOrderBean> mList;

    public MyOrderAdapter(Context mContext, List<MyOrderBean> mList) {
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
        MyOrderBean item = mList.get(position);
        holder.titleTv.setText("订单号: " + item.getOrderNo());
        holder.detailTv.setText(item.getOrderStatus() + "  " + item.getAmount() + "元");
        holder.timeTv.setText(item.getCreateTime());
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
