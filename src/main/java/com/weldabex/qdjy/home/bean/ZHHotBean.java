/*
 * Holds one product list response: a total count and rows of goods, each row being one SKU with
 * its names, images, price, coin amount and stock. Both adapters read the rows; ZHHotAdapter uses
 * GoodsPic and ZHMoreAdapter uses LogoPic and SkuPathName. Field names match the capitalized keys
 * of the sample JSON exactly.
 */
package com.weldabex.qdjy.home.bean;

import java.util.List;

/**
 中惠特产--热销产品JavaBean
 */

public class ZHHotBean {

    /**
     * total : 2
     * rows : [{"Name":"顶着既举动23","GoodsPic":"/","LogoPic":"/","GoodsInfo":"详情","Price":0,"Stock":15,"Integral":0,"GoodsId":14,"SkuId":2,"SkuPathName":"#3风格 #2炭烧","Index":"A"},{"Name":"顶着既举动","GoodsPic":"/","LogoPic":"/","GoodsInfo":"详情","Price":0,"Stock":15,"Integral":0,"GoodsId":14,"SkuId":1,"SkuPathName":"#3风格 #1传统","Index":"A"}]
     */

    private int total;
    /**
     * Stays null until set; total is stored separately and nothing here keeps it equal to
     * rows.size().
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * A static nested class, so rows can be created without an enclosing ZHHotBean.
     */
    public static class RowsBean {
        /**
         * Name : 顶着既举动23
         * GoodsPic : /
         * LogoPic : /
         * GoodsInfo : 详情
         * Price : 0
         * Stock : 15
         * Integral : 0
         * GoodsId : 14
         * SkuId : 2
         * SkuPathName : #3风格 #2炭烧
         * Index : A
         * AttrSpecPath : 1.4;2.5
         */

        private String Name;      //原始热销产品名字
        private String GoodsPic;  //原始热销产品图片
        /**
         * Both image paths are relative and are appended to HttpCode.IMAGE_URL by the adapters.
         */
        private String LogoPic; //不限产品基于中惠设计，包含图标和标题
        private String GoodsInfo;
        /**
         * Boxed so that a missing value stays null; the adapters hide the price and coin views
         * when the value is null or 0.0.
         */
        private Double Price;
        /**
         * Primitive ints default to 0 when not set.
         */
        private int Stock;
        private Double Integral;         //积分
        private int GoodsId;              //物品的Id
        /**
         * Several rows can share a GoodsId and differ by SkuId, as in the sample, where GoodsId 14
         * has SkuId 1 and 2.
         */
        private int SkuId;
        /**
         * Shown as the SKU label in the grid and sent to the detail screen as key1.
         */
        private String SkuPathName;
        private String Index;

        /**
         * Sent to the detail screen as key2, in the sample form "1.4;2.5".
         */
        private String AttrSpecPath;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getGoodsPic() {
            return GoodsPic;
        }

        public void setGoodsPic(String GoodsPic) {
            this.GoodsPic = GoodsPic;
        }

        public String getLogoPic() {
            return LogoPic;
        }

        public void setLogoPic(String LogoPic) {
            this.LogoPic = LogoPic;
        }

        public String getGoodsInfo() {
            return GoodsInfo;
        }

        public void setGoodsInfo(String GoodsInfo) {
            this.GoodsInfo = GoodsInfo;
        }

        public Double getPrice() {
            return Price;
        }

        public void setPrice(Double Price) {
            this.Price = Price;
        }

        public int getStock() {
            return Stock;
        }

        public void setStock(int Stock) {
            this.Stock = Stock;
        }

        public Double getIntegral() {
            return Integral;
        }

        public void setIntegral(Double Integral) {
            this.Integral = Integral;
        }

        public int getGoodsId() {
            return GoodsId;
        }

        public void setGoodsId(int GoodsId) {
            this.GoodsId = GoodsId;
        }

        public int getSkuId() {
            return SkuId;
        }

        public void setSkuId(int SkuId) {
            this.SkuId = SkuId;
        }

        public String getSkuPathName() {
            return SkuPathName;
        }

        public void setSkuPathName(String SkuPathName) {
            this.SkuPathName = SkuPathName;
        }

        public String getIndex() {
            return Index;
        }

        public void setIndex(String Index) {
            this.Index = Index;
        }



        public String getAttrSpecPath() {
            return AttrSpecPath;
        }

        public void setAttrSpecPath(String AttrSpecPath) {
            this.AttrSpecPath = AttrSpecPath;
        }
    }
}
