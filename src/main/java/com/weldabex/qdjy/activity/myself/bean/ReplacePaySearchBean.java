package com.weldabex.qdjy.activity.myself.bean;

/**
 * One record row ("record") of the charge, withdrawal, pay-on-behalf and consumption record
 * lists. Rows carry either date or datetime, and membername only where a member was paid for.
 */
public class ReplacePaySearchBean {

    private String shopname;
    private String membername;
    private String username;
    private String date;
    private String datetime;
    private String amount;

    public String getShopname() {
        return shopname;
    }

    public String getMembername() {
        return membername;
    }

    public String getUsername() {
        return username;
    }

    public String getDate() {
        return date;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getAmount() {
        return amount;
    }
}
