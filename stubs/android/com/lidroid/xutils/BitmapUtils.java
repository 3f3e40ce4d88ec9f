package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Stand-in for xUtils 2's BitmapUtils (xUtils is not served by any registry): it hands on to Glide
 * 3.7.0, which loads the URL into the ImageView and keeps its own memory and disk caches (the
 * disk cache path given here is not used).
 */
public class BitmapUtils {

    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context, String diskCachePath) {
    }

    /** Drawable resource shown while loading (0: none). */
    public BitmapUtils configDefaultLoadingImage(int resId) {
        this.loadingImage = resId;
        return this;
    }

    /** Drawable resource shown when loading fails (0: none). */
    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        this.loadFailedImage = resId;
        return this;
    }

    /** Loads {@code uri} into {@code container}. */
    public void display(ImageView container, String uri) {
        DrawableRequestBuilder<String> request = Glide.with(container.getContext()).load(uri);
        if (loadingImage != 0) {
            request = request.placeholder(loadingImage);
        }
        if (loadFailedImage != 0) {
            request = request.error(loadFailedImage);
        }
        request.into(container);
    }
}
