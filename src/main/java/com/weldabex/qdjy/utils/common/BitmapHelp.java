/*
 * Lazily builds one BitmapUtils that caches under MobileConstants.CACHES_PATH and returns that
 * same instance to every caller.
 */
package com.weldabex.qdjy.utils.common;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.weldabex.qdjy.constans.MobileConstants;

/**
 * 加载图片工具类
 *
 */
public class BitmapHelp {
    private static BitmapUtils bitmapUtils;

    private BitmapHelp() {

    }

    public static BitmapUtils getBitmapUtils(Context appContext) {
        // Only the first call's Context is used; later ones are ignored.
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(appContext, MobileConstants.CACHES_PATH);
        }
        return bitmapUtils;
    }

}
