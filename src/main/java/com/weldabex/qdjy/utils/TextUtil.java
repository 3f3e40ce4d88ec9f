/*
 * Small string helpers: a fallback for null or empty text, and a mobile-number check.
 */
package com.weldabex.qdjy.utils;

import java.util.regex.Pattern;

/**
 * 文本工具
 */
public class TextUtil {

    /**
     * 为null或空串时返回 defaultValue
     */
    public static String getUnNullString(String value, String defaultValue) {
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        return value;
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        // After trimming, the text must be a 1, a digit from 3 to 9, then nine more digits, eleven
        // in all.
        return Pattern.matches("^1[3-9]\\d{9}$", mobile.trim());
    }
}
