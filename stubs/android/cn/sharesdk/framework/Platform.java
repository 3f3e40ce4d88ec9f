package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (ShareSDK and the share services behind it are not served by
 * any registry). A named share target. There is no share service here: every share is reported
 * to the listener as an error (onError), on the main thread; it never reports success.
 */
public class Platform {

    public static final int SHARE_IMAGE = 2;
    /** The action code reported with the outcome of share(). */
    public static final int ACTION_SHARE = 9;

    /** What to share. */
    public static class ShareParams {
        final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Reports an error to the listener: there is no share service. */
    public void share(ShareParams params) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, ACTION_SHARE,
                        new IllegalStateException("此环境没有分享服务：" + name));
            }
        });
    }
}
