/*
 * Stand-alone BaseAdapter over list_item_usercapital_detail rather than the shared row adapter.
 * ViewHolder looks up the five TextViews once per inflated row and is kept in the row's tag, and
 * getView refills them on every bind. The list belongs to the caller: addListData appends to it
 * and getListData returns it, and neither calls notifyDataSetChanged.
 */
package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.UserCapitalBean;

import java.util.List;

/**
 * 元宝明细Adapter: one row per 元宝 record, the kind of change, the amount and the time.
 */
public class UserCapitalAdapter extends BaseAdapter {

    private List<UserCapitalBean> mList;
    private Context mContext;

    public UserCapitalAdapter(List<UserCapitalBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    //添加集合
    public void addListData(List<UserCapitalBean> items) {
        // A null or empty batch, such as a page with no further records, leaves the list
        // untouched.
        if (items == null || items.size() == 0) {
            return;
        }
        mList.addAll(items);
    }

    //获取集合
    public List<UserCapitalBean> getListData() {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_usercapital_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse their holder, so findViewById runs only when a row is first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        UserCapitalBean item = mList.get(position);
        // The labels are fixed text but are set on every bind along with the values.
        holder.typeLabel.setText("类型:");
        holder.valueLabel.setText("元宝:");
        holder.mType.setText(item.getType());
        holder.mValue.setText(item.getAmount());
        holder.mTime.setText(item.getDatetime());
        return convertView;
    }

    class ViewHolder {
        private TextView mType;
        private TextView mValue;
        private TextView mTime;
        private TextView typeLabel;
        private TextView valueLabel;

        private ViewHolder(View view) {
            mType = (TextView) view.findViewById(R.id.tvType);
            mValue = (TextView) view.findViewById(R.id.tvValue);
            mTime = (TextView) view.findViewById(R.id.tvTime);
            // These two views hold the "类型:" and "元宝:" labels written in getView.
            typeLabel = (TextView) view.findViewById(R.id.textView3);
            valueLabel = (TextView) view.findViewById(R.id.textView4);
        }
    }
}
