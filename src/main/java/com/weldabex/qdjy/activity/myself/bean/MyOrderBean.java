package com.weldabex.qdjy.activity.myself.bean;

/**
 * One order of User/GetUserOrders ("order"). OrderStatus is the status text, for example
 * "待付款", "已完成" or "已关闭".
 */
public class MyOrderBean {

    private String OrderNo;
    private String OrderStatus;
    private String Amount;
    private String CreateTime;

    public String getOrderNo() {
        return OrderNo;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public String getAmount() {
        return Amount;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
