package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;

import com.weldabex.qdjy.activity.myself.bean.CashBackBean;

import java.util.List;

/**
 * 返利记录Adapter: one row per rebate, the amount and when it was credited.
 */
public class CashBackAmountAdapter extends MyselfRowAdapter<CashBackBean> {

    public CashBackAmountAdapter(Context mContext, List<CashBackBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected String[] lines(CashBackBean item) {
        return new String[]{"返利金额: " + item.getMoney() + "元", null, item.getDatetime()};
    }
}
