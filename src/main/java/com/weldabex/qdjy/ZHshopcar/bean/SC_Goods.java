package com.weldabex.qdjy.ZHshopcar.bean;

import java.io.Serializable;

/**
 * 结算商品：SC_Shop 商品集合里的一项。No field of it is read anywhere.
 */
public class SC_Goods implements Serializable {
    private static final long serialVersionUID = 1L;
}
