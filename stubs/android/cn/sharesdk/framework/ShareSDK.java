package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry class (ShareSDK is not served by any registry). There is no share
 * service to set up; getPlatform hands out a {@link Platform} of the given name whose shares are
 * reported as errors.
 */
public final class ShareSDK {
    private ShareSDK() {
    }

    /** Nothing to set up. */
    public static void initSDK(Context context) {
    }

    /** Nothing to set up; the app key is not needed. */
    public static void initSDK(Context context, String appKey) {
    }

    public static Platform getPlatform(String name) {
        return name == null ? null : new Platform(name);
    }
}
