package com.weldabex.qdjy.activity.myself.bean;

/**
 * One mall payment record of v1/MallPay/GetListByUid, v1/MallPay/GetListByManId and
 * shop/GetShopMallPayAtm ("data"). Keys are in the v1 API's Pascal case.
 */
public class PayRecord {

    private String ShopName;
    private String UserName;
    private String CreateTime;
    private String Amount;

    public String getShopName() {
        return ShopName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getAmount() {
        return Amount;
    }
}
