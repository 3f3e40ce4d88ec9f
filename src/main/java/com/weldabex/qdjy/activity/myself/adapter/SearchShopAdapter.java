/*
 * Rows use the shared row layout with the time line hidden. getView also gives every bound row a
 * click listener that starts GoodDetShowActivity with the row's shop id as the "shopid" extra.
 */
package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.weldabex.qdjy.activity.myself.GoodDetShowActivity;
import com.weldabex.qdjy.activity.myself.bean.SearchShopBean;

import java.util.List;

/**
 * 店铺搜索Adapter: one row per shop found, its name and address; tapping a row opens the shop (as the nearby
 * lists' FragmentGoodsShowAdapter does).
 */
public class SearchShopAdapter extends MyselfRowAdapter<SearchShopBean> {

    public SearchShopAdapter(Context mContext, List<SearchShopBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected String[] lines(SearchShopBean item) {
        return new String[]{item.getShopname(), item.getShopaddr(), null};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // The id is read at bind time and captured as final, so a recycled view opens the shop it
        // now shows. Each bind replaces the previous listener.
        final String shopid = mList.get(position).getShopid();
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GoodDetShowActivity.class).putExtra("shopid", shopid));
            }
        });
        return row;
    }
}
