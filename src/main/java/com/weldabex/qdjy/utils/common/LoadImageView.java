/*
 * Loads images into ImageViews and sets up the Universal Image Loader singleton. showImage falls
 * back to a drawable resource when no path is given. Otherwise it fetches HttpCode.IMAGE_URL plus
 * the path through a BitmapUtils obtained from AppUtils. initImageLoader has to run once before
 * ImageLoader.getInstance() is used to display anything.
 */
package com.weldabex.qdjy.utils.common;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.weldabex.qdjy.utils.internet.HttpCode;

public class LoadImageView {

    /** 显示图片 */
    public static void showImage(Context context, String image_path,
                                 ImageView imageview, int imageid) {
        if (ValidationUtils.isEmpty(image_path)) {

            imageview.setImageResource(imageid);

        } else {
            // The cast requires context to be an Activity; an application or service context
            // throws ClassCastException here.
            BitmapUtils bitmapUtils = AppUtils
                    .getBitUtil((Activity) context, imageid);
            bitmapUtils.display(imageview, HttpCode.IMAGE_URL + image_path);
        }
    }

    // 初始化缓存文件，防止程序内存过大
    public static void initImageLoader(Context context) {

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }
}
