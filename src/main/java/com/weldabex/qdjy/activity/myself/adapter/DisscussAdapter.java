package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;

import com.weldabex.qdjy.activity.myself.bean.CommentsBean;

import java.util.List;

/**
 * 评论Adapter: one row per comment, the writer, the text and the time.
 */
public class DisscussAdapter extends MyselfRowAdapter<CommentsBean> {

    public DisscussAdapter(Context mContext, List<CommentsBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected String[] lines(CommentsBean item) {
        return new String[]{item.getUsername(), item.getContent(), item.getDatetime()};
    }
}
