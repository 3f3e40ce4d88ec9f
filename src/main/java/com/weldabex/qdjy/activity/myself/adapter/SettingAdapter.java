/*
 * Shows each string as the row's title; null hides the detail and time lines.
 */
package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;

import java.util.List;

/**
 * 设置Adapter: one row per setting label.
 */
public class SettingAdapter extends MyselfRowAdapter<String> {

    public SettingAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    @Override
    protected String[] lines(String item) {
        return new String[]{item, null, null};
    }
}
