package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;

import com.weldabex.qdjy.activity.myself.bean.SearchShopBean;

import java.util.List;

/**
 * 店铺搜索Adapter: one row per shop found, its name and address.
 */
public class SearchShopAdapter extends MyselfRowAdapter<SearchShopBean> {

    public SearchShopAdapter(Context mContext, List<SearchShopBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected String[] lines(SearchShopBean item) {
        return new String[]{item.getShopname(), item.getShopaddr(), null};
    }
}
