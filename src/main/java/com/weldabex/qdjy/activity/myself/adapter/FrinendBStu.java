package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;

import java.util.List;

/**
 * 推荐好友Adapter: one row per recommended friend, the user name and when the friend joined.
 */
public class FrinendBStu extends MyselfRowAdapter<TuiJiHy> {

    public FrinendBStu(Context mContext, List<TuiJiHy> mList) {
        super(mContext, mList);
    }

    //获取集合
    public List<TuiJiHy> getListData() {
        return mList;
    }

    @Override
    protected String[] lines(TuiJiHy item) {
        return new String[]{item.getUsername(), null, item.getCreatetime()};
    }
}
