package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;

import com.weldabex.qdjy.activity.myself.bean.EvaluateBean;

import java.util.List;

/**
 * 店铺评论Adapter: one row per comment on the user's shop, the writer, the text and the time.
 */
public class EvaluateAdapter extends MyselfRowAdapter<EvaluateBean> {

    public EvaluateAdapter(Context mContext, List<EvaluateBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected String[] lines(EvaluateBean item) {
        return new String[]{item.getUsername(), item.getContent(), item.getDatetime()};
    }
}
