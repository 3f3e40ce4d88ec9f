/*
 * Holds an order-confirmation result: totals as text, a delivery address, and a list of bought
 * lines, each carrying its cart row, main goods data and SKU. Every type here implements
 * Serializable, so the whole tree can be written and read by Java serialization. That also
 * requires each non-null field, including the Object-typed ones, to be serializable. The beans are
 * plain getters and setters with no checks, so unset fields stay null, 0 or false.
 */
package com.weldabex.qdjy.ZHshopcar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or changing
 * fields changes that value, and data serialized before the change then fails to read back with
 * InvalidClassException.
 */
public class Confirm implements Serializable{

    /**
     * The totals and prices are Strings, so nothing here computes or checks them. Callers must
     * parse them, for example "12.50" to a number, and handle null or non-numeric text.
     */
    private String TotalIntegral;
    private String Freight;
    /**
     * Null until set, so readers of the address must check it first.
     */
    private AddressInfoBean AddressInfo;
    private String Price;
    private String TotalPrice;
    /**
     * The getter returns this list itself, not a copy, and it is null until set.
     */
    private List<BuyListInfoBean> BuyListInfo;

    public String getTotalIntegral() {
        return TotalIntegral;
    }

    public void setTotalIntegral(String TotalIntegral) {
        this.TotalIntegral = TotalIntegral;
    }

    public String getFreight() {
        return Freight;
    }

    public void setFreight(String Freight) {
        this.Freight = Freight;
    }

    public AddressInfoBean getAddressInfo() {
        return AddressInfo;
    }

    public void setAddressInfo(AddressInfoBean AddressInfo) {
        this.AddressInfo = AddressInfo;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public List<BuyListInfoBean> getBuyListInfo() {
        return BuyListInfo;
    }

    public void setBuyListInfo(List<BuyListInfoBean> BuyListInfo) {
        this.BuyListInfo = BuyListInfo;
    }

    /**
     * Delivery address. Its setters take lower-case parameter names and assign the capitalized
     * fields without this.
     */
    public static class AddressInfoBean implements Serializable{

        private String Remark;
        private String Tel;
        /**
         * Id and UserId are ints and read as 0 when never set.
         */
        private int Id;
        private int UserId;
        private String Name;
        private String Phone;
        private String District;
        /**
         * IsDefault and IsDel default to false when never set.
         */
        private boolean IsDefault;
        private String Address;
        private boolean IsDel;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public boolean isIsDel() {
            return IsDel;
        }

        public void setIsDel(boolean isDel) {
            IsDel = isDel;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getDistrict() {
            return District;
        }

        public void setDistrict(String district) {
            District = district;
        }

        public boolean isIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(boolean aDefault) {
            IsDefault = aDefault;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            Tel = tel;
        }
    }

    /**
     * One bought line; each of its three parts may be null until set.
     */
    public static class BuyListInfoBean implements Serializable{

        private CartInfoBean CartInfo;
        private MainGoodsInfoBean MainGoodsInfo;
        private SkuInfoBean SkuInfo;

        public SkuInfoBean getSkuInfo() {
            return SkuInfo;
        }

        public void setSkuInfo(SkuInfoBean SkuInfo) {
            this.SkuInfo = SkuInfo;
        }

        public MainGoodsInfoBean getMainGoodsInfo() {
            return MainGoodsInfo;
        }

        public void setMainGoodsInfo(MainGoodsInfoBean MainGoodsInfo) {
            this.MainGoodsInfo = MainGoodsInfo;
        }

        public CartInfoBean getCartInfo() {
            return CartInfo;
        }

        public void setCartInfo(CartInfoBean CartInfo) {
            this.CartInfo = CartInfo;
        }

        /**
         * Cart row as carried in the confirmation. Its Id is an int, unlike the String Id in
         * CartBean's CartsBean.
         */
        public static class CartInfoBean implements Serializable{

            private int GoodsId;
            private String CreateTime;
            private int GoodsSkuId;
            private int Id;
            private int UserId;
            private boolean IsChecked;
            /**
             * Stored as given; no lower bound is checked.
             */
            private int GoodsNum;

            public boolean isIsChecked() {
                return IsChecked;
            }

            public void setIsChecked(boolean IsChecked) {
                this.IsChecked = IsChecked;
            }

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public int getGoodsNum() {
                return GoodsNum;
            }

            public void setGoodsNum(int GoodsNum) {
                this.GoodsNum = GoodsNum;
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

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public int getGoodsSkuId() {
                return GoodsSkuId;
            }

            public void setGoodsSkuId(int GoodsSkuId) {
                this.GoodsSkuId = GoodsSkuId;
            }
        }

        /**
         * Carries four goods fields, far fewer than CartBean's GoodsBean, so fields such as prices
         * are not available from it.
         */
        public static class MainGoodsInfoBean implements Serializable{

            private String GoodsPic;
            private String Name;
            private int Id;
            private String LogoPic;

            public String getLogoPic() {
                return LogoPic;
            }

            public void setLogoPic(String LogoPic) {
                this.LogoPic = LogoPic;
            }


            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getGoodsPic() {
                return GoodsPic;
            }

            public void setGoodsPic(String GoodsPic) {
                this.GoodsPic = GoodsPic;
            }

        }

        /**
         * SKU data for a bought line.
         */
        public static class SkuInfoBean implements Serializable{

            private int Index;
            private boolean IsUp;
            /**
             * Price and Integral are boxed Doubles and may be null, and unboxing a null one throws
             * NullPointerException.
             */
            private Double Price;
            /**
             * An int here but a Double in CartBean's SkuBean. Copying between them needs a
             * conversion that drops fractions; for example, 3.8 cast to int gives 3.
             */
            private int Freight;
            private boolean IsDel;

            private String AttrSpecPath;
            /**
             * Stock reads 0 when never set, the same as a real stock of 0.
             */
            private int Stock;
            private String Key1;
            private String Key2;
            /**
             * Key3 to Key5 are Object-typed. Serializing this bean throws NotSerializableException
             * if any of them holds an object that is not Serializable.
             */
            private Object Key3;
            private Object Key4;
            private Object Key5;
            private int ItemId;
            private Double Integral;

            public int getItemId() {
                return ItemId;
            }

            public void setItemId(int itemId) {
                ItemId = itemId;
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

            public int getFreight() {
                return Freight;
            }

            public void setFreight(int freight) {
                Freight = freight;
            }

            public String getAttrSpecPath() {
                return AttrSpecPath;
            }

            public void setAttrSpecPath(String attrSpecPath) {
                AttrSpecPath = attrSpecPath;
            }

            public int getStock() {
                return Stock;
            }

            public void setStock(int stock) {
                Stock = stock;
            }

            public boolean isIsDel() {
                return IsDel;
            }

            public void setIsDel(boolean isDel) {
                IsDel = isDel;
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

            public int getIndex() {
                return Index;
            }

            public void setIndex(int index) {
                Index = index;
            }

            public Object getKey4() {
                return Key4;
            }

            public void setKey4(Object key4) {
                Key4 = key4;
            }

            public Object getKey3() {
                return Key3;
            }

            public void setKey3(Object key3) {
                Key3 = key3;
            }

            public Object getKey5() {
                return Key5;
            }

            public void setKey5(Object key5) {
                Key5 = key5;
            }

            public Double getPrice() {
                return Price;
            }

            public void setPrice(Double price) {
                Price = price;
            }

            /**
             * Declared after the methods; where a field sits has no effect on access or on which
             * fields serialization writes.
             */
            private int Id;

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }
        }




    }
}
