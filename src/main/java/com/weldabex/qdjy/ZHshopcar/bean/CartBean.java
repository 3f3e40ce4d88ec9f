/*
 * Holds one shopping-cart group: a group name and id plus a list of line items. Each line combines
 * its cart row, goods record, SKU and owner. All types are plain mutable holders with no logic
 * beyond getters and setters, so every field keeps its Java default (null, 0 or false) until a
 * setter fills it. Each line carries two selection flags, CartsBean.IsChecked and
 * GoodsBean.isChecked, and nothing here keeps them in step with each other or with the group flag.
 * Field names keep their capitalized form, and any mapper that binds by field name depends on them
 * exactly.
 */
package com.weldabex.qdjy.ZHshopcar.bean;

import java.util.List;

public class CartBean {

    /**
     * Null until set. Nothing here checks that it is non-empty.
     */
    private String GroupName;
    /**
     * Defaults to 0 when never set, so an unset id cannot be told apart from an id of 0.
     */
    private int GroupId;
    /**
     * The getter returns this very list, so changes a caller makes to it change the group
     * directly. It is null until set, so loops over it need a null check first.
     */
    private List<ListInfoBean> ListInfo;
    /**
     * The shop box's state: set when the box is tapped and then copied to each line's
     * CartsBean.IsChecked. GoodsBean.isChecked starts false and is separate.
     */
    private boolean isChecked = true;

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Changes only this group's flag; no line's CartsBean or GoodsBean flag is touched here.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int GroupId) {
        this.GroupId = GroupId;
    }

    public List<ListInfoBean> getListInfo() {
        return ListInfo;
    }

    public void setListInfo(List<ListInfoBean> ListInfo) {
        this.ListInfo = ListInfo;
    }

    /**
     * One cart line. Each of its four parts stays null until set, so a line filled only partly
     * returns null from the other getters.
     */
    public static class ListInfoBean {

        private CartsBean carts;
        private GoodsBean goods;


        private SkuBean sku;
        private OwnBean own;

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public SkuBean getSku() {
            return sku;
        }

        public void setSku(SkuBean sku) {
            this.sku = sku;
        }

        public CartsBean getCarts() {
            return carts;
        }

        public void setCarts(CartsBean carts) {
            this.carts = carts;
        }

        public OwnBean getOwn() {
            return own;
        }

        public void setOwn(OwnBean own) {
            this.own = own;
        }

        /**
         * Owner record for a line, holding plain values with no checks or parsing.
         */
        public static class OwnBean {

            /**
             * Int id that defaults to 0 when never set.
             */
            private int Id;
            private String Name;
            private String FullName;
            private String Address;
            private String Contacts;
            private boolean IsDel;
            private String Key1;
            private String Key2;
            /**
             * Typed Object, unlike Key1 and Key2, so it takes any value and callers must cast what
             * they read.
             */
            private Object Key3;
            private String Tel;
            private String CellPhone;
            /**
             * Kept as text; no date parsing or format check happens here.
             */
            private String CreateDate;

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

            public String getFullName() {
                return FullName;
            }

            public void setFullName(String FullName) {
                this.FullName = FullName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getContacts() {
                return Contacts;
            }

            public void setContacts(String Contacts) {
                this.Contacts = Contacts;
            }

            /**
             * Named isIsDel after the field IsDel, so callers must use that exact name.
             */
            public boolean isIsDel() {
                return IsDel;
            }

            public void setIsDel(boolean IsDel) {
                this.IsDel = IsDel;
            }

            public String getKey1() {
                return Key1;
            }

            public void setKey1(String Key1) {
                this.Key1 = Key1;
            }

            public String getKey2() {
                return Key2;
            }

            public void setKey2(String Key2) {
                this.Key2 = Key2;
            }

            public Object getKey3() {
                return Key3;
            }

            public void setKey3(Object Key3) {
                this.Key3 = Key3;
            }

            public String getTel() {
                return Tel;
            }

            public void setTel(String Tel) {
                this.Tel = Tel;
            }

            public String getCellPhone() {
                return CellPhone;
            }

            public void setCellPhone(String CellPhone) {
                this.CellPhone = CellPhone;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }
        }

        /**
         * The stored cart row for a line: which goods and SKU, how many, and whether the row is
         * selected.
         */
        public static class CartsBean {

            /**
             * A String here, while Confirm's CartInfoBean keeps Id as an int. Moving an id between
             * the two needs a conversion, for example the text "42" parsed to 42.
             */
            private String Id;
            /**
             * UserId, GoodsId and GoodsSkuId are ints and read as 0 when never set.
             */
            private int UserId;
            private int GoodsId;
            private int GoodsSkuId;
            /**
             * Quantity as an int with no lower bound checked here, so 0 or negative values are
             * stored as given.
             */
            private int GoodsNum;
            private String CreateTime;
            /**
             * Defaults to false, unlike the group flag, which starts true.
             */
            private boolean IsChecked;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public int getGoodsId() {
                return GoodsId;
            }

            public void setGoodsId(int GoodsId) {
                this.GoodsId = GoodsId;
            }

            public int getGoodsSkuId() {
                return GoodsSkuId;
            }

            public void setGoodsSkuId(int GoodsSkuId) {
                this.GoodsSkuId = GoodsSkuId;
            }

            public int getGoodsNum() {
                return GoodsNum;
            }

            public void setGoodsNum(int GoodsNum) {
                this.GoodsNum = GoodsNum;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public boolean isIsChecked() {
                return IsChecked;
            }

            public void setIsChecked(boolean IsChecked) {
                this.IsChecked = IsChecked;
            }
        }

        /**
         * SKU record for a line.
         */
        public static class SkuBean {

            private int Id;
            private int ItemId;
            /**
             * Kept as an opaque string; nothing here splits or checks it.
             */
            private String AttrSpecPath;
            /**
             * Boxed Double, so it can be null. Unboxing a null, as in double p = sku.getPrice(),
             * throws NullPointerException, so check it first when the value may be absent.
             */
            private Double Price;
            private Double Freight;
            /**
             * An int that reads 0 when never set, the same as a real stock of 0.
             */
            private int Stock;
            private boolean IsDel;
            private int Index;
            private String Key1;
            private String Key2;
            /**
             * Key3 to Key5 are Object-typed and need a cast when read.
             */
            private Object Key3;
            private Object Key4;
            private Object Key5;
            /**
             * Integral and Freight are boxed Doubles, so the same null rule as Price applies
             * before unboxing.
             */
            private Double Integral;
            private boolean IsUp;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public int getItemId() {
                return ItemId;
            }

            public void setItemId(int ItemId) {
                this.ItemId = ItemId;
            }

            public String getAttrSpecPath() {
                return AttrSpecPath;
            }

            public void setAttrSpecPath(String AttrSpecPath) {
                this.AttrSpecPath = AttrSpecPath;
            }

            public Double getPrice() {
                return Price;
            }

            public void setPrice(Double Price) {
                this.Price = Price;
            }

            public Double getFreight() {
                return Freight;
            }

            public void setFreight(Double Freight) {
                this.Freight = Freight;
            }

            public int getStock() {
                return Stock;
            }

            public void setStock(int Stock) {
                this.Stock = Stock;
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

            public String getKey1() {
                return Key1;
            }

            public void setKey1(String Key1) {
                this.Key1 = Key1;
            }

            public String getKey2() {
                return Key2;
            }

            public void setKey2(String Key2) {
                this.Key2 = Key2;
            }

            public Object getKey3() {
                return Key3;
            }

            public void setKey3(Object Key3) {
                this.Key3 = Key3;
            }

            public Object getKey4() {
                return Key4;
            }

            public void setKey4(Object Key4) {
                this.Key4 = Key4;
            }

            public Object getKey5() {
                return Key5;
            }

            public void setKey5(Object Key5) {
                this.Key5 = Key5;
            }

            public Double getIntegral() {
                return Integral;
            }

            public void setIntegral(Double Integral) {
                this.Integral = Integral;
            }

            public boolean isIsUp() {
                return IsUp;
            }

            public void setIsUp(boolean IsUp) {
                this.IsUp = IsUp;
            }
        }

        /**
         * Goods record for a line, with its own selection flag alongside the catalogue fields.
         */
        public static class GoodsBean {
            private boolean isChecked = false;

            public boolean isChecked() {
                return isChecked;
            }

            /**
             * Changes only this flag; the line's CartsBean.IsChecked and the group flag keep their
             * own values.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            /**
             * Int id, 0 when never set; it sits apart from CartsBean.GoodsId, and nothing here
             * checks that the two match.
             */
            private int Id;
            private String Name;
            private int MallGoodsOwnerId;
            /**
             * Kept apart from SkuBean.Stock; nothing here keeps the two counts in step.
             */
            private int StorageQty;
            private String GoodsInfo;
            private String GoodsDetails;
            private String LogoPic;
            /**
             * A primitive double, so it reads 0.0 when never set rather than null.
             */
            private double SalesPrice;
            /**
             * An int while SalesPrice is a double, so an old price such as 19.9 cannot be held
             * exactly. It must become 19 or 20 before setOldPrice.
             */
            private int OldPrice;
            /**
             * An int here but a boxed Double in SkuBean. Copying a value such as 2.5 into this
             * field with a cast gives 2.
             */
            private int Integral;
            private boolean IsUp;
            private String GoodsPic;
            private int MallGoodsCategoriesId;
            private int BuildGoodsId;
            private String Key1;
            private String Key2;
            private String Key3;
            /**
             * Time values here are kept as unparsed text.
             */
            private String LastBuildTime;
            private String CreateTime;
            private int GoodsIndex;
            /**
             * Freight and SubFreight are ints here, while SkuBean keeps Freight as a Double. A
             * cast from 5.5 gives 5, so fractions are lost moving into these fields.
             */
            private int Freight;
            private int SubFreight;
            private String CategoryName;
            private String OwnerName;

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

            public double getSalesPrice() {
                return SalesPrice;
            }

            public void setSalesPrice(double SalesPrice) {
                this.SalesPrice = SalesPrice;
            }

            public int getOldPrice() {
                return OldPrice;
            }

            public void setOldPrice(int OldPrice) {
                this.OldPrice = OldPrice;
            }

            public int getIntegral() {
                return Integral;
            }

            public void setIntegral(int Integral) {
                this.Integral = Integral;
            }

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

            public String getKey1() {
                return Key1;
            }

            public void setKey1(String Key1) {
                this.Key1 = Key1;
            }

            public String getKey2() {
                return Key2;
            }

            public void setKey2(String Key2) {
                this.Key2 = Key2;
            }

            public String getKey3() {
                return Key3;
            }

            public void setKey3(String Key3) {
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

            public int getFreight() {
                return Freight;
            }

            public void setFreight(int Freight) {
                this.Freight = Freight;
            }

            public int getSubFreight() {
                return SubFreight;
            }

            public void setSubFreight(int SubFreight) {
                this.SubFreight = SubFreight;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            /**
             * The parameter differs from the field only in case, so the assignment reaches the
             * field without this.
             */
            public void setCategoryName(String categoryName) {
                CategoryName = categoryName;
            }

            public String getOwnerName() {
                return OwnerName;
            }

            public void setOwnerName(String ownerName) {
                OwnerName = ownerName;
            }
        }
    }
}
