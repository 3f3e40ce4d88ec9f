package com.weldabex.qdjy.activity.myself.bean;

/**
 * One order of User/GetUserOrders ("order"), its members named as that answer names them. orderStatus
 * is the status text, for example "待付款", "已完成" or "已关闭"; id is the order's number.
 */
public class MyOrderBean {

    private String id;
    private String orderStatus;
    private String amount;
    private String createtime;

    public String getOrderNo() {
        return id;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createtime;
    }
}
