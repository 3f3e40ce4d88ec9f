/*
 * Shows one toast at a time for a chosen number of milliseconds: each call reuses or creates the
 * shared toast and schedules its cancel on the main thread.
 */
package com.weldabex.qdjy.utils.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可指定显示时长的Toast：同一时刻只显示一个，新内容替换旧内容
 */
public class CustomToast {
    private static Toast mToast;
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static Runnable cancelToast = new Runnable() {
        public void run() {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
        }
    };

    /**
     * @param context
     * @param text     内容
     * @param duration 显示时长（毫秒）
     */
    public static void showToast(Context context, String text, int duration) {
        // Dropping the pending cancel keeps an earlier call's shorter duration from ending the new
        // text early.
        mHandler.removeCallbacks(cancelToast);
        if (mToast != null) {
            mToast.setText(text);
        } else {
            // The application context keeps the static toast from holding on to an activity.
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        }
        mHandler.postDelayed(cancelToast, duration);
        mToast.show();
    }
}
