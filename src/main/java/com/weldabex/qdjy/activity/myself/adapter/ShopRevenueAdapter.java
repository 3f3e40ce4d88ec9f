/*
 * Puts each income entry's amount in the title and its date in the time line, with the detail line
 * hidden.
 */
package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;

import com.weldabex.qdjy.activity.myself.bean.IncomeHistoryListBean;

import java.util.List;

/**
 * 店铺收益Adapter: one row per income entry, the amount and its date.
 */
public class ShopRevenueAdapter extends MyselfRowAdapter<IncomeHistoryListBean> {

    public ShopRevenueAdapter(Context mContext, List<IncomeHistoryListBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected String[] lines(IncomeHistoryListBean item) {
        // For example, income "12.50" gives "收益: 12.50元", and a null income gives "收益: null元".
        return new String[]{"收益: " + item.getIncome() + "元", null, item.getDatetime()};
    }
}
