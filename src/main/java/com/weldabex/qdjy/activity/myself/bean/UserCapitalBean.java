package com.weldabex.qdjy.activity.myself.bean;

/**
 * One 元宝 record of User/GetUserCapitalDetail ("list"): what kind of change, the amount and
 * when.
 */
public class UserCapitalBean {

    private String type;
    private String amount;
    private String datetime;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getDatetime() {
        return datetime;
    }
}
