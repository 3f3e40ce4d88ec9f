/*
 * Groups the data for submitting an order: a coupon count, the available points as text, the
 * address list and the per-store cart groups as SC_Shop objects. It is Serializable, but an
 * instance serializes only if every element in both lists does too.
 */
package com.weldabex.qdjy.ZHshopcar.bean;

import com.weldabex.qdjy.ZHaddress.entity.Address;

import java.io.Serializable;
import java.util.List;

public class OrderSubTo implements Serializable {

    private int couponCount; //优惠券数量
    /**
     * A String, so any arithmetic on the points needs parsing first.
     */
    private String memberAvailable;//可用积分

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public String getMemberAvailable() {
        return memberAvailable;
    }

    public void setMemberAvailable(String memberAvailable) {
        this.memberAvailable = memberAvailable;
    }



    private List<Address> addressList;

    private List<SC_Shop> cartVoList;
    public List<Address> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<Address> addressList) {
        this.addressList = addressList;
    }

    public List<SC_Shop> getCartVoList() {
        return cartVoList;
    }

    public void setCartVoList(List<SC_Shop> cartVoList) {
        this.cartVoList = cartVoList;
    }

}
