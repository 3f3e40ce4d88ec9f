/*
 * Serializable holder of one delivery option's name, so it can travel in an Intent or Bundle as a
 * Serializable extra.
 */
package com.weldabex.qdjy.ZHshopcar.bean;

import java.io.Serializable;

/**
 * 配送方式：一个可选的快递/物流选项，列表里显示它的名称
 */
public class Express implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
