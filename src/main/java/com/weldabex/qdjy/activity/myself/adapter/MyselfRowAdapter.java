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
 * The record lists' common Adapter: one item_myself_row per item, with a title, a detail and a time line; a
 * subclass fills them, and a line given null is hidden.
 */
public abstract class MyselfRowAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;

    protected MyselfRowAdapter(Context mContext, List<T> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /** The title, detail and time lines of one item; null hides a line. */
    protected abstract String[] lines(T item);

    //添加集合
    public void addListData(List<T> items) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myself_row, null);
        }
        String[] lines = lines(mList.get(position));
        int[] ids = {R.id.myself_row_title, R.id.myself_row_detail, R.id.myself_row_time};
        for (int i = 0; i < ids.length; i++) {
            TextView line = (TextView) convertView.findViewById(ids[i]);
            line.setVisibility(lines[i] == null ? View.GONE : View.VISIBLE);
            line.setText(lines[i]);
        }
        return convertView;
    }
}
