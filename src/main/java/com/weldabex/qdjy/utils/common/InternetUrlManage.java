/*
 * Holds one relative request path, written without a leading slash.
 */
package com.weldabex.qdjy.utils.common;

public class InternetUrlManage {

    /**
     * 获取数字信息
     */
    public static final String ORDER_COUNT = "mobile/mgt/order/count";

}
