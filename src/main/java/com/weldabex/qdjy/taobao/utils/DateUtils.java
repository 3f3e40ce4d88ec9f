package com.weldabex.qdjy.taobao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text for the goods comments.
 */
public class DateUtils {

    /**
     * Formats a comment's add time, given in seconds since 1970 as the comment model holds it, as
     * yyyy-MM-dd HH:mm:ss in the default time zone.
     */
    public static String transferLongToDate(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(seconds * 1000));
    }
}
