/*
 * Common checks: blank strings, null intents, empty JSON objects, mobile numbers, and a random
 * integer in a range.
 */
package com.weldabex.qdjy.utils.common;

import android.content.Intent;

import org.json.JSONObject;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * 常用校验
 */
public class ValidationUtils {

    /**
     * 字符串为null或去掉空白后为空
     */
    public static boolean isEmpty(String str) {
        // A string of only whitespace counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(Intent intent) {
        return intent == null;
    }

    public static boolean isEmpty(JSONObject jsonObject) {
        return jsonObject == null || jsonObject.length() == 0;
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobile(String mobile) {
        if (mobile == null) {
            return false;
        }
        return Pattern.matches("^1[3-9]\\d{9}$", mobile.trim());
    }

    /**
     * 取 [min, max) 之间的随机数
     */
    public static int getRandNum(int min, int max) {
        // nextInt needs a positive bound, so max must exceed min; for example min 5 and max 8 give
        // nextInt(3), which is 0 to 2, so the result is 5 to 7.
        return min + new Random().nextInt(max - min);
    }
}
