package com.weldabex.qdjy.shop.bean;

/**
 * One mall goods category from v1/mallgoods/MallGoodsCategoryList. Id is sent back as the
 * categoryId of the goods list; Name is the text shown in the category drawer.
 */
public class MallGoodsClassifyBean {

    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
