package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;

import com.weldabex.qdjy.activity.myself.bean.MyOrderBean;

import java.util.List;

/**
 * 我的订单Adapter: one row per order, its number, status and amount, and when it was placed.
 */
public class MyOrderAdapter extends MyselfRowAdapter<MyOrderBean> {

    public MyOrderAdapter(Context mContext, List<MyOrderBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected String[] lines(MyOrderBean item) {
        return new String[]{"订单号: " + item.getOrderNo(), item.getOrderStatus() + "  " + item.getAmount() + "元", item.getCreateTime()};
    }
}
