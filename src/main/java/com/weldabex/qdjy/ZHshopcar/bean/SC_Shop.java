/*
 * Groups the goods of one store at checkout: store identity, its goods list, express options and
 * totals, plus a checked flag that defaults to true. It computes nothing. goodsTotalPrice is
 * stored rather than derived from the list, so whoever changes the goods must set the total again.
 */
package com.weldabex.qdjy.ZHshopcar.bean;

import java.io.Serializable;
import java.util.List;

public class SC_Shop implements Serializable {
    /**
     * A fixed value, so serialized instances stay readable after compatible class changes;
     * changing it makes data serialized earlier fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 1012327187131867040L;
    /**
     * 结算商品实体
     */
    // 购物车id
    private String cartIds;
    // 商家名称
    private String storeName;
    // 商品总的运费
    private String goodsTotalFreight;
    // 商品集合
    private List<SC_Goods> list;
    //店铺id
    private String storeId;
    //商品数量
    private String goodsNum;
    private boolean isChecked = true;//店铺是否被选中
    private boolean isAddShipping = false;
    /**
     * A double, while goodsTotalFreight and goodsNum are Strings, so adding freight to this price
     * needs parsing first.
     */
    private double goodsTotalPrice;//店铺内商品的总价
    /**
     * This list and the goods list are stored by reference. Serializing the shop serializes their
     * elements too, and fails if any element is not Serializable.
     */
    private List<Express> express;


    public List<Express> getExpress() {
        return express;
    }

    public void setExpress(List<Express> express) {
        this.express = express;
    }

    public double getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(double goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public boolean isAddShipping() {
        return isAddShipping;
    }

    public void setIsAddShipping(boolean addShipping) {
        isAddShipping = addShipping;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCartIds() {
        return cartIds;
    }

    public void setCartIds(String cartIds) {
        this.cartIds = cartIds;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getGoodsTotalFreight() {
        return goodsTotalFreight;
    }

    public void setGoodsTotalFreight(String goodsTotalFreight) {
        this.goodsTotalFreight = goodsTotalFreight;
    }

    public List<SC_Goods> getList() {
        return list;
    }

    public void setList(List<SC_Goods> list) {
        this.list = list;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }


}
