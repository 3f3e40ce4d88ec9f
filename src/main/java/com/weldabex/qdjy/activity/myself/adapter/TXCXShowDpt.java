/*
 * Shows each string as the row's title; null hides the detail and time lines.
 */
package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;

import java.util.List;

/**
 * 提现/充值查询Adapter: one row per text item.
 */
public class TXCXShowDpt extends MyselfRowAdapter<String> {

    public TXCXShowDpt(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    @Override
    protected String[] lines(String item) {
        return new String[]{item, null, null};
    }
}
