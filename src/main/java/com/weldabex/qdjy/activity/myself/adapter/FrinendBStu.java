package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldabex.qdjy.R;

import java.util.List;

/**
 * 推荐好友Adapter: one row per recommended friend, the user name and when the friend joined.
 */
public class FrinendBStu extends BaseAdapter {

    private Context mContext;
    private List<TuiJiHy> mList;

    public FrinendBStu(Context mContext, List<TuiJiHy> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    //添加集合
    public void addListData(List<TuiJiHy> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        mList.addAll(items);
    }

    //获取集合
    public List<TuiJiHy> getListData() {
        return mList;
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
        TuiJiHy item = mList.get(position);
        holder.titleTv.setText(item.getUsername());
        holder.detailTv.setVisibility(View.GONE);
        holder.timeTv.setText(item.getCreatetime());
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
