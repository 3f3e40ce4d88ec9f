/*
 * Holds one coupon record as plain fields with a getter and a setter each, and does no calculation
 * or validation of its own. Every field is a primitive or a String, so an instance can go through
 * Java serialization as it is. Values come in only through the setters. Each getter returns
 * exactly what was last stored, or the type default (0, 0.0, null) if nothing was set. The one
 * exception is cm_id, which starts at -1.
 */
package com.weldabex.qdjy.ZHshopcar.bean;

import java.io.Serializable;

/**
 * 优惠券
 *
 */
public class Coupon implements Serializable {


    private int freceive_number;
    /**
     * A String rather than a boolean, so callers compare its text instead of testing a flag; it is
     * null until set.
     */
    private String is_have_coupon;
    private int coupon_id;
    private int coupon_member_id;
    private String voucher_number;// 优惠券码
    private String coupon_title;
    private String coupon_pic;
    private int coupon_storage;

    private int coupon_usage;// 优惠券类型
    /**
     * Kept as a raw long, like start_time. No method here compares the two, so any check of
     * whether a coupon is current is left to callers, who must use the same unit the values were
     * stored in.
     */
    private long end_time;// 结束时间
    private long start_time;// 开始时间
    private int coupon_isused;// 是否已使用
    private int coupon_isline;// 是否上架
    /**
     * Starts at -1 rather than 0, so a coupon whose setCm_id was never called reads -1. Code
     * testing for "not set" must check -1, not 0.
     */
    private int cm_id= -1;

    /**
     * Held as a double, so sums of prices can carry binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004; round before display or comparison.
     */
    private double coupon_price;
    private int coupon_limit;
    private String store_name;
    private String coupon_desc;
    private int store_id;
    private int isoverdue;
    private String coupon_member_state_name;

    public int getFreceive_number() {
        return freceive_number;
    }

    public void setFreceive_number(int freceive_number) {
        this.freceive_number = freceive_number;
    }

    public String getIs_have_coupon() {
        return is_have_coupon;
    }

    public void setIs_have_coupon(String is_have_coupon) {
        this.is_have_coupon = is_have_coupon;
    }

    public int getCoupon_storage() {
        return coupon_storage;
    }

    public void setCoupon_storage(int coupon_storage) {
        this.coupon_storage = coupon_storage;
    }

    public int getIsoverdue() {
        return isoverdue;
    }

    public void setIsoverdue(int isoverdue) {
        this.isoverdue = isoverdue;
    }

    /**
     * Reads coupon_member_state, which is declared further down; in Java every method can see
     * every field whatever its position in the class.
     */
    public int getCoupon_member_state() {
        return coupon_member_state;
    }

    public void setCoupon_member_state(int coupon_member_state) {
        this.coupon_member_state = coupon_member_state;
    }

    /**
     * Declared after its own accessors; moving it changes nothing. Its text counterpart is
     * coupon_member_state_name, and nothing in this class keeps the two in step, so a setter call
     * on one leaves the other as it was.
     */
    private int coupon_member_state;

    public String getCoupon_pic() {
        return coupon_pic;
    }

    public void setCoupon_pic(String coupon_pic) {
        this.coupon_pic = coupon_pic;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public int getCm_id() {
        return cm_id;
    }

    public void setCm_id(int cm_id) {
        this.cm_id = cm_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public int getCoupon_limit() {
        return coupon_limit;
    }

    public void setCoupon_limit(int coupon_limit) {
        this.coupon_limit = coupon_limit;
    }

    public String getCoupon_member_state_name() {
        return coupon_member_state_name;
    }

    public void setCoupon_member_state_name(String coupon_member_state_name) {
        this.coupon_member_state_name = coupon_member_state_name;
    }

    public double getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(double coupon_price) {
        this.coupon_price = coupon_price;
    }

    public int getCoupon_member_id() {
        return coupon_member_id;
    }

    public void setCoupon_member_id(int coupon_member_id) {
        this.coupon_member_id = coupon_member_id;
    }

    public String getVoucher_number() {
        return voucher_number;
    }

    public void setVoucher_number(String voucher_number) {
        this.voucher_number = voucher_number;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public int getCoupon_usage() {
        return coupon_usage;
    }

    public void setCoupon_usage(int coupon_usage) {
        this.coupon_usage = coupon_usage;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getCoupon_isused() {
        return coupon_isused;
    }

    public void setCoupon_isused(int coupon_isused) {
        this.coupon_isused = coupon_isused;
    }

    public int getCoupon_isline() {
        return coupon_isline;
    }

    public void setCoupon_isline(int coupon_isline) {
        this.coupon_isline = coupon_isline;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

}
