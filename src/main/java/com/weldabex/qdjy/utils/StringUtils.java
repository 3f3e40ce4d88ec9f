/*
 * Rounds a numeric string to two decimal places, half up.
 */
package com.weldabex.qdjy.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    /**
     * 保留两位小数
     */
    public static String formatTwoDecimals(String value) {

        double v = Double.parseDouble(value);
        BigDecimal bd = BigDecimal.valueOf(v);
        // BigDecimal.valueOf keeps 2.675 exactly, so it rounds to 2.68.
        return bd.setScale(2, RoundingMode.HALF_UP).toString();
    }
}
