package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.SearchShopBean;

import java.util.List;

/**
 * 店铺搜索Adapter: one row per shop found, its name and address.
 */
public class SearchShopAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchShopBean> mList;

    public SearchShopAdapter(Context mContext, List<SearchShopBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    //添加集合
    public void addListData(List<SearchShopBean> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        mList.addAll(items);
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
        SearchShopBean item = mList.get(position);
        holder.titleTv.setText(item.getShopname());
        holder.detailTv.setText(item.getShopaddr());
        holder.timeTv.setVisibility(View.GONE);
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
