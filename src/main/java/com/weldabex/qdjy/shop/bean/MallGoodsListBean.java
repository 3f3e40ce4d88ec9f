/*
 * Holds one shop goods record with a plain getter and setter for each of its fields, with no
 * checks or conversions. RecyShopAdapter reads the name, info, first tag, logo path, sales price,
 * coin value, stock and id to fill a card, and passes the id, Key1 and Key2 on to the details
 * screen. Prices come as a text old price and a boxed Double sales price.
 */
package com.weldabex.qdjy.shop.bean;

public class MallGoodsListBean {

    /**
     * Goods id, sent as the "goodsId" extra when a card is tapped.
     */
    private int Id;
    private int BuildGoodsId;
    private String CreateTime;
    private String GoodsInfo;
    private String LastBuildTime;
    private int MallGoodsOwnerId;
    private int MallGoodsCategoriesId;
    private String Name;
    /**
     * A non-empty value shows the tag view on the card; null or "" hides it.
     */
    private String Key1;
    /**
     * Relative path that the adapter appends to HttpCode.IMAGE_URL before loading the image.
     */
    private String LogoPic;
    private String GoodsPic;
    private String GoodsDetails;
    /**
     * Held as text, unlike SalesPrice, and not read by the adapter.
     */
    private String OldPrice;
    /**
     * Boxed, so it can hold null. The adapter hides the price at exactly 0 and otherwise shows two
     * decimals, so 12.5 becomes "¥12.50元".
     */
    private Double SalesPrice;
    /**
     * Coin value, also boxed. At 0 the adapter hides it; otherwise "#.##" formatting prints 8.0 as
     * "8金币".
     */
    private Double Integral;
    private String Key2;
    private String Key3;
    /**
     * Shown on the card as "库存:" followed by the number.
     */
    private int StorageQty;
    private String CategoryName;
    private String OwnerName;
    /**
     * Its getter is named isIsUp, following the capitalized field name.
     */
    private boolean IsUp;

    public String getLogoPic() {
        return LogoPic;
    }

    public void setLogoPic(String logoPic) {
        LogoPic = logoPic;
    }

    public int getBuildGoodsId() {
        return BuildGoodsId;
    }

    public void setBuildGoodsId(int buildGoodsId) {
        BuildGoodsId = buildGoodsId;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(String oldPrice) {
        OldPrice = oldPrice;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public Double getIntegral() {
        return Integral;
    }

    public void setIntegral(Double integral) {
        Integral = integral;
    }

    public boolean isIsUp() {
        return IsUp;
    }

    public void setIsUp(boolean isUp) {
        IsUp = isUp;
    }

    public String getLastBuildTime() {
        return LastBuildTime;
    }

    public void setLastBuildTime(String lastBuildTime) {
        LastBuildTime = lastBuildTime;
    }


    public String getGoodsPic() {
        return GoodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        GoodsPic = goodsPic;
    }

    public String getGoodsDetails() {
        return GoodsDetails;
    }

    public void setGoodsDetails(String goodsDetails) {
        GoodsDetails = goodsDetails;
    }

    public Double getSalesPrice() {
        return SalesPrice;
    }

    public void setSalesPrice(Double salesPrice) {
        SalesPrice = salesPrice;
    }

    public int getMallGoodsOwnerId() {
        return MallGoodsOwnerId;
    }

    public void setMallGoodsOwnerId(int mallGoodsOwnerId) {
        MallGoodsOwnerId = mallGoodsOwnerId;
    }


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getKey2() {
        return Key2;
    }

    public void setKey2(String key2) {
        Key2 = key2;
    }

    public String getKey1() {
        return Key1;
    }

    public void setKey1(String key1) {
        Key1 = key1;
    }

    public int getStorageQty() {
        return StorageQty;
    }

    public void setStorageQty(int storageQty) {
        StorageQty = storageQty;
    }

    public String getKey3() {
        return Key3;
    }

    public void setKey3(String key3) {
        Key3 = key3;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getGoodsInfo() {
        return GoodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        GoodsInfo = goodsInfo;
    }

    public int getMallGoodsCategoriesId() {
        return MallGoodsCategoriesId;
    }

    public void setMallGoodsCategoriesId(int mallGoodsCategoriesId) {
        MallGoodsCategoriesId = mallGoodsCategoriesId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

}
