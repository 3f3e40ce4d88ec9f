/*
 * Caches the screen size in static fields that checkedPictureHigh fills from the Activity's
 * default display metrics. The getters return 0 until that method has run once.
 */
package com.weldabex.qdjy.utils.common;

import android.app.Activity;
import android.util.DisplayMetrics;

public class MeasurementUtils {
    private static int width;
    private static int height;
    // 实际的高度
    private static int measureHeight;

    public static final int getWidth() {
        return width;
    }

    public static final int getHeight() {
        return height;
    }

    public static final int getMeasureHeight() {
        return measureHeight;
    }

    /** 活动界面显示图片适配 */
    public static void checkedPictureHigh(Activity activity) {

        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
        width = metric.widthPixels;// 屏幕分辨率宽
        measureHeight = metric.heightPixels;// 屏幕分辨率高
        height = measureHeight;

        // height is measureHeight minus a fixed margin. From 1920 pixels up, 430 is taken off
        // (1920 gives 1490); from 960 to 1919, 210 is taken off (1280 gives 1070); below 960
        // nothing changes.
        if (height >= 1920) { // 1920*1080
            height -= 430;
        } else if (height < 1920 && height >= 960) { // 960*720

            height -= 210;
        }

    }

}
