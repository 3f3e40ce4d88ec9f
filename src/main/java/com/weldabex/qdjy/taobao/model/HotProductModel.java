/*
 * Holds one goods record with its attribute keys and attribute values, kept as two lists of nested
 * beans. All three classes implement Serializable and are plain field holders, so a whole record
 * with both lists can be written by Java serialization or filled by a mapper. Field names begin
 * with a capital, so a mapper that reads fields directly expects keys such as Id and SalesPrice.
 * One that goes through the accessors sees properties such as id and salesPrice instead.
 */
package com.weldabex.qdjy.taobao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable covers the whole object graph because the nested beans implement it too. The four
 * Object fields must still hold serializable values at run time, or writing the record throws
 * NotSerializableException.
 */
public class HotProductModel implements Serializable {

    /**
     * The SkuIsUp accessors sit above the field list but behave like the others. The field is a
     * primitive boolean, so it reads false until set.
     */
    public boolean isSkuIsUp() {
        return SkuIsUp;
    }

    public void setSkuIsUp(boolean skuIsUp) {
        SkuIsUp = skuIsUp;
    }

    private int Id;
    private String Name;
    private int MallGoodsOwnerId;
    private int StorageQty;
    private String GoodsInfo;
    private String GoodsDetails;
    private String LogoPic;
    /**
     * The three prices are boxed Double, so each can be null. Unboxing a null one in arithmetic or
     * a comparison throws NullPointerException, unlike the int fields, which default to 0.
     */
    private Double SalesPrice;
    private Double OldPrice;
    private Double Integral;
    private boolean IsUp;
    private String GoodsPic;
    private int MallGoodsCategoriesId;
    private int BuildGoodsId;
    /**
     * Key1 to Key3 are typed Object, so any value type may be stored, and callers must check and
     * cast before use.
     */
    private Object Key1;
    private Object Key2;
    private Object Key3;
    private String LastBuildTime;
    private String CreateTime;
    private int GoodsIndex;
    /**
     * Freight is text while SubFreight below is an int, and nothing here converts between them.
     */
    private String Freight;
    private int SubFreight;
    private Object CategoryName;
    private String OwnerName;
    private boolean SkuIsUp;
    /**
     * Both lists are stored and returned as the same reference given to the setter, so changes
     * made through either getter alter this record. Both stay null until set.
     */
    private List<ItemKeyInfoBean> ItemKeyInfo;
    private List<ItemValInfoBean> ItemValInfo;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getMallGoodsOwnerId() {
        return MallGoodsOwnerId;
    }

    public void setMallGoodsOwnerId(int MallGoodsOwnerId) {
        this.MallGoodsOwnerId = MallGoodsOwnerId;
    }

    public int getStorageQty() {
        return StorageQty;
    }

    public void setStorageQty(int StorageQty) {
        this.StorageQty = StorageQty;
    }

    public String getGoodsInfo() {
        return GoodsInfo;
    }

    public void setGoodsInfo(String GoodsInfo) {
        this.GoodsInfo = GoodsInfo;
    }

    public String getGoodsDetails() {
        return GoodsDetails;
    }

    public void setGoodsDetails(String GoodsDetails) {
        this.GoodsDetails = GoodsDetails;
    }

    public String getLogoPic() {
        return LogoPic;
    }

    public void setLogoPic(String LogoPic) {
        this.LogoPic = LogoPic;
    }

    public Double getSalesPrice() {
        return SalesPrice;
    }

    public void setSalesPrice(Double SalesPrice) {
        this.SalesPrice = SalesPrice;
    }

    public Double getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(Double OldPrice) {
        this.OldPrice = OldPrice;
    }

    public Double getIntegral() {
        return Integral;
    }

    public void setIntegral(Double Integral) {
        this.Integral = Integral;
    }

    /**
     * With the field named IsUp, the accessor pair is isIsUp and setIsUp, which introspection
     * reads as a property named isUp rather than IsUp.
     */
    public boolean isIsUp() {
        return IsUp;
    }

    public void setIsUp(boolean IsUp) {
        this.IsUp = IsUp;
    }

    public String getGoodsPic() {
        return GoodsPic;
    }

    public void setGoodsPic(String GoodsPic) {
        this.GoodsPic = GoodsPic;
    }

    public int getMallGoodsCategoriesId() {
        return MallGoodsCategoriesId;
    }

    public void setMallGoodsCategoriesId(int MallGoodsCategoriesId) {
        this.MallGoodsCategoriesId = MallGoodsCategoriesId;
    }

    public int getBuildGoodsId() {
        return BuildGoodsId;
    }

    public void setBuildGoodsId(int BuildGoodsId) {
        this.BuildGoodsId = BuildGoodsId;
    }

    public Object getKey1() {
        return Key1;
    }

    public void setKey1(Object Key1) {
        this.Key1 = Key1;
    }

    public Object getKey2() {
        return Key2;
    }

    public void setKey2(Object Key2) {
        this.Key2 = Key2;
    }

    public Object getKey3() {
        return Key3;
    }

    public void setKey3(Object Key3) {
        this.Key3 = Key3;
    }

    public String getLastBuildTime() {
        return LastBuildTime;
    }

    public void setLastBuildTime(String LastBuildTime) {
        this.LastBuildTime = LastBuildTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getGoodsIndex() {
        return GoodsIndex;
    }

    public void setGoodsIndex(int GoodsIndex) {
        this.GoodsIndex = GoodsIndex;
    }

    public String getFreight() {
        return Freight;
    }

    public void setFreight(String Freight) {
        this.Freight = Freight;
    }

    public int getSubFreight() {
        return SubFreight;
    }

    public void setSubFreight(int SubFreight) {
        this.SubFreight = SubFreight;
    }

    public Object getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(Object CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String OwnerName) {
        this.OwnerName = OwnerName;
    }

    public List<ItemKeyInfoBean> getItemKeyInfo() {
        return ItemKeyInfo;
    }

    public void setItemKeyInfo(List<ItemKeyInfoBean> ItemKeyInfo) {
        this.ItemKeyInfo = ItemKeyInfo;
    }

    public List<ItemValInfoBean> getItemValInfo() {
        return ItemValInfo;
    }

    public void setItemValInfo(List<ItemValInfoBean> ItemValInfo) {
        this.ItemValInfo = ItemValInfo;
    }

    /**
     * One attribute key of the record. Its Id is a String, not an int like ItemId, and IsDel is a
     * primitive flag that reads false until set.
     */
    public static class ItemKeyInfoBean implements Serializable {

        private String AttrName;
        private boolean IsDel;
        private int ItemId;
        private String Id;
        private int Index;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public int getItemId() {
            return ItemId;
        }

        public void setItemId(int ItemId) {
            this.ItemId = ItemId;
        }

        public boolean isIsDel() {
            return IsDel;
        }

        public void setIsDel(boolean IsDel) {
            this.IsDel = IsDel;
        }

        public int getIndex() {
            return Index;
        }

        public void setIndex(int Index) {
            this.Index = Index;
        }

        public String getAttrName() {
            return AttrName;
        }

        public void setAttrName(String AttrName) {
            this.AttrName = AttrName;
        }
    }

    /**
     * One attribute value of the record. AttrKeyId has the same String type as ItemKeyInfoBean's
     * Id, so any match between the two needs equals rather than ==.
     */
    public static class ItemValInfoBean implements Serializable {

        private String AttrKeyId;
        private boolean IsDel;
        private String Id;
        /**
         * Index and ItemId are primitives that read 0 until set, so 0 cannot be told apart from a
         * missing value.
         */
        private int Index;
        private int ItemId;
        private String AttrValue;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getAttrKeyId() {
            return AttrKeyId;
        }

        public void setAttrKeyId(String AttrKeyId) {
            this.AttrKeyId = AttrKeyId;
        }

        public boolean isIsDel() {
            return IsDel;
        }

        public void setIsDel(boolean IsDel) {
            this.IsDel = IsDel;
        }


        public int getItemId() {
            return ItemId;
        }

        public void setItemId(int ItemId) {
            this.ItemId = ItemId;
        }

        public int getIndex() {
            return Index;
        }

        public void setIndex(int Index) {
            this.Index = Index;
        }

        public String getAttrValue() {
            return AttrValue;
        }

        public void setAttrValue(String AttrValue) {
            this.AttrValue = AttrValue;
        }
    }
}
