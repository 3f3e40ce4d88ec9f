/*
 * Supplies one text row per string of the given list to a list view. getCount and getItem read the
 * list directly. getView inflates the row layout only when no recycled row is offered, and keeps a
 * ViewHolder in the row's tag so a reused row skips the view lookup.
 */
package com.weldabex.qdjy.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldabex.qdjy.R;

import java.util.List;

/**
 * 下拉选择列表（MyPopuwindow.pullList）的适配器：每行一个文字
 */
public class PullListAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;

    public PullListAdapter(List<String> list, Context context) {
        this.mList = list;
        this.mContext = context;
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
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // string it shows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pull_list_text, parent, false);
            holder = new ViewHolder();
            holder.mText = (TextView) convertView.findViewById(R.id.item_pull_list_text);
            // The holder stored here is what the else branch reads back when this row view is
            // recycled for another position.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mText.setText(mList.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView mText;
    }
}
