package com.weldabex.qdjy.System;

/**
 * 网络请求地址参数
 */
public class SystemConst {
    /**
     * 获取资金流水接口
     */
    public static String GetUserCapitalDetail = "User/GetUserCapitalDetail";
}
