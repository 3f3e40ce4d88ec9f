package com.weldabex.qdjy.taobao.utils;

/**
 * String checks for the goods detail screens.
 */
public class StringUtil {

    /**
     * True for null, blank text or the text "null" (a missing value turned into text).
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || str.trim().equalsIgnoreCase("null");
    }
}
