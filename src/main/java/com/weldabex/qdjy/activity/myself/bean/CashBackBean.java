package com.weldabex.qdjy.activity.myself.bean;

/**
 * One rebate entry of User/GetRebate ("moneylist"): the amount and when it was credited.
 */
public class CashBackBean {

    private String money;
    private String datetime;

    public String getMoney() {
        return money;
    }

    public String getDatetime() {
        return datetime;
    }
}
