package com.weldabex.qdjy.taobao.model;

/**
 * One spec value offered in the add-to-cart popup: key is the ItemValInfo Id, value the text shown
 * (AttrValue).
 */
public class Spec {
    private String key;
    private String value;

    public Spec(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
