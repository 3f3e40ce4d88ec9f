package com.weldabex.qdjy.shop.event;

/**
 * Posted by SearchActivity with the keyword the user chose; ShopFragment reloads the mall list
 * with it.
 */
public class ShopFragmentEvent {
    private String keyword;

    public ShopFragmentEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
