/*
 * Adapts a caller-owned list of categories to single-text rows, reusing inflated rows through a
 * ViewHolder kept as the view's tag. getCount and getView read the list directly each time, so
 * after any change to it, made here or by the caller, the row count and texts update once the list
 * view is refreshed.
 */
package com.weldabex.qdjy.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.shop.bean.MallGoodsClassifyBean;

import java.util.List;

/**
 * Category rows of the mall's right-hand drawer, one category name per row.
 */
public class MallClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<MallGoodsClassifyBean> list;

    /**
     * Keeps the caller's list, so addListData and clearListData change that same list.
     */
    public MallClassifyAdapter(Context context, List<MallGoodsClassifyBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends the rows; the caller refreshes the list view.
     */
    public void addListData(List<MallGoodsClassifyBean> items) {
        // A null or empty batch is ignored, so the list is never handed null.
        if (items == null || items.size() == 0) {
            return;
        }
        this.list.addAll(items);
    }

    public void clearListData() {
        this.list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MallGoodsClassifyBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they change when rows are added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row gets its holder attached as its tag. A recycled row must have been made by
        // this adapter, because its tag is cast back to ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_classify_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is set on every call, because a recycled row still shows the text of the
        // category it displayed before.
        holder.txt_classify_name.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        private final TextView txt_classify_name;

        public ViewHolder(View view) {
            txt_classify_name = (TextView) view.findViewById(R.id.txt_classify_name);
        }
    }
}
