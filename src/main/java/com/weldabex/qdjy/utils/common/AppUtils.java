/*
 * Prepares a shared image loader whose loading placeholder and failure image are the same
 * resource.
 */
package com.weldabex.qdjy.utils.common;

import android.app.Activity;

import com.lidroid.xutils.BitmapUtils;

/**
 * 应用工具
 */
public class AppUtils {

    /**
     * 图片加载工具：加载中和加载失败时显示 imageid 指定的图片
     */
    public static BitmapUtils getBitUtil(Activity activity, int imageid) {
        // The loader is built from the application context; the activity itself is not passed on.
        BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(activity.getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(imageid);
        bitmapUtils.configDefaultLoadFailedImage(imageid);
        return bitmapUtils;
    }
}
