/*
 * Formats, parses and compares date strings using SimpleDateFormat patterns, and reads fields of
 * the current time from Calendar. getFriendlyDate turns a timestamp string into a relative label
 * such as minutes or hours ago. Each method builds its own formatter, so no formatter state is
 * shared between calls. parse() throws on bad input, but the string helpers catch the failure and
 * return an empty string or -1 instead.
 */
package com.weldabex.qdjy.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间转换类
 */
public final class DateUtil {

    /**
     * Full timestamp pattern; getCommonFormatDate always parses its input with it and compareDate
     * compares with YYYYMMDD.
     */
    public static String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    public static String YYYYMMDD = "yyyy-MM-dd";


    /**
     * 格式化时间
     */
    public static String format(Date date, String dateFormat) {
        // A new SimpleDateFormat per call keeps concurrent callers apart, since one instance
        // cannot be shared across threads; default locale and time zone apply.
        DateFormat format = new SimpleDateFormat(dateFormat);
        return format.format(date);
    }

    /**
     * 解析时间字符串
     */
    public static Date parse(String date, String dateFormat) throws ParseException {
        DateFormat format = new SimpleDateFormat(dateFormat);
        // DateFormat.parse(String) reads from the start of the text and may ignore trailing
        // characters; it throws ParseException only if the start does not match.
        return format.parse(date);
    }


    /**
     * 格式化时间
     *
     * @param date       传入的时间
     * @param dateFormat 格式
     */
    public static String getCommonFormatDate(String date, String dateFormat) {
        String formatTime = "";
        if (date != null && !"".equals(date)) {
            Date d = null;
            try {
                d = DateUtil.parse(date, DateUtil.YYYYMMDDHHMMSS);
            }catch (ParseException e){
                e.printStackTrace();
                return "";
            }
            formatTime = DateUtil.format(d, dateFormat);
        }
        return formatTime;
    }

    /**
     * 获取当前时间的年
     */
    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取当前时间的月
     */
    public static int getNowMonth() {
        // Calendar.MONTH counts from 0, so January is reported as 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前时间的日
     */
    public static int getNowDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前时间的时
     */
    public static int getNowHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取当前时间的分
     */
    public static int getNowMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 获取当前时间的秒
     */
    public static int getNowSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /**
     * 格式化时间
     *
     * @param dateString 时间
     * @param longFormat 长格式
     */
    public static String getFriendlyDate(String dateString, String longFormat) {
        try {

            Date date = DateUtil.parse(dateString, longFormat);
            DateFormat fhhmm = new SimpleDateFormat("HH:mm");
            String hhmm = fhhmm.format(date);
            DateFormat fMMdd = new SimpleDateFormat("MM-dd");
            String MMdd = fMMdd.format(date);
            DateFormat fMMddHHmm = new SimpleDateFormat("MM-dd HH:mm");
            String MMddHHmm = fMMddHHmm.format(date);
            DateFormat fYYYYMMdd = new SimpleDateFormat("yyyy-MM-dd");
            String YYYYMMdd = fYYYYMMdd.format(date);

            // 获取当前时间
            long nowSeconds = System.currentTimeMillis() / 1000;

            // 获取时间
            long dateSeconds = date.getTime() / 1000;

            // 计算时间差
            long diffSeconds = nowSeconds - dateSeconds;
            String myDate = null;

            // A timestamp in the future gives a negative difference, so the month, day and time
            // are shown instead.
            if (diffSeconds < 0) {
                myDate = MMddHHmm;
            } else if (diffSeconds <= 60) {
                myDate = "刚刚";
            } else if (diffSeconds <= 3600) {
                // Integer division truncates: 150 seconds gives 2, and 61 seconds gives 1. Exactly
                // 60 seconds was already caught above as "刚刚".
                myDate = (int) (diffSeconds / 60) + "分钟前";
            } else if (diffSeconds <= 86400) {
                myDate = (int) (diffSeconds / 3600) + "小时前";
            } else if (diffSeconds > 86400 && diffSeconds <= 86400 * 2) {
                // Yesterday and the day before are counted in 86400-second windows back from now,
                // not by calendar day.
                myDate = "昨天 " + hhmm;
            } else if (diffSeconds > 86400 * 2 && diffSeconds <= 86400 * 3) {
                myDate = "前天 " + hhmm;
            } else if (diffSeconds <= 86400 * 365) {
                // Up to 365 days shows month-day and time; anything older shows only the full
                // date.
                myDate = MMddHHmm;
            } else {
                myDate = YYYYMMdd;
            }
            return myDate;
        } catch (Exception e) {
            try {
                e.printStackTrace();
            }catch (Exception e1){
                return "";
            }
            return "";
        }
    }

    //比较时间大小 0.小于 1.等于 2.大于
    public static int compareDate(String time1,String time2){
        int compareResult = -1;
        if(time1!=null && time2!= null){
            Log.e("time1-----",time1);
            Log.e("time2-----",time2);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(YYYYMMDD);
                Date date1 = sdf.parse(time1);
                Date date2 = sdf.parse(time2);
                if(date1.getTime() < date2.getTime()){
                    compareResult = 0;
                }else if(date1.getTime() == date2.getTime()){
                    compareResult = 1;
                }else if(date1.getTime() > date2.getTime()){
                    compareResult = 2;
                }
            }catch (ParseException e){
                e.printStackTrace();
            }
        }
        return compareResult;
    }


    /**
     * 获取当前日期
     */
    public static String getCurrentDay(){
        // Returns date and time in the YYYYMMDDHHMMSS pattern, not the date alone.
        return DateUtil.format(new Date(), DateUtil.YYYYMMDDHHMMSS);
    }


    /**
     * 获取当前日期
     * @param format 格式
     */
    public static String getCurrentDay(String format){
        return DateUtil.format(new Date(), format);
    }

    /**
     * 时间戳转日期
     */
    public static String longToString(long date, String formatString) {

        // date is milliseconds since the epoch; the calendar round trip gives back the same
        // instant before formatting.
        Date dat = new Date(date);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(dat);
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        return format.format(gc.getTime());
    }
}
