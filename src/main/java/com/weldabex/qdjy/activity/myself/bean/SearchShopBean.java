package com.weldabex.qdjy.activity.myself.bean;

/**
 * One shop of ECShop/GetShops ("shop"), the keyword shop search.
 */
public class SearchShopBean {

    private String shopid;
    private String shopname;
    private String shopaddr;

    public String getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getShopaddr() {
        return shopaddr;
    }
}
