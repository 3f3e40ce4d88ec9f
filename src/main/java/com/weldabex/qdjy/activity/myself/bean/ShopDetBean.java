package com.weldabex.qdjy.activity.myself.bean;

/**
 * One nearby shop of Shop/GetNearShop ("shopinfo"). shopgrade is a numeric string (the number
 * of stars); shopid is passed on as the String extra "shopid".
 */
public class ShopDetBean {

    private String shopid;
    private String shopname;
    private String shopaddr;
    private String shoplogo;
    private String shopshortdesc;
    private String shopgrade;

    public String getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getShopaddr() {
        return shopaddr;
    }

    public String getShoplogo() {
        return shoplogo;
    }

    public String getShopshortdesc() {
        return shopshortdesc;
    }

    public String getShopgrade() {
        return shopgrade;
    }
}
