/*
 * One type serves several lists, and each row fills only the fields its list returns, leaving the
 * rest null. Fields are private with getters only, so they are set by name from the "areainfo"
 * JSON rows.
 */
package com.weldabex.qdjy.activity.myself.bean;

/**
 * One row ("areainfo") of the market staff's region, agent and channel shop lists.
 */
public class ResultBean {

    private String shopname;
    private String shopaddr;
    private String income;
    private String areaname;
    private String realname;
    private String phone;
    private String addr;
    private String date;
    private String amount;

    public String getShopname() {
        return shopname;
    }

    public String getShopaddr() {
        return shopaddr;
    }

    public String getIncome() {
        return income;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getRealname() {
        return realname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddr() {
        return addr;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }
}
