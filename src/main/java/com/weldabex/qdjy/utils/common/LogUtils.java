/*
 * Routes debug messages to android.util.Log. The static CURRENT_LEVEL picks the single Log method
 * that every call uses; it is not a threshold. Each level constant maps to one method, from
 * I_LEVEL for Log.i through WTF_LEVEL for Log.wtf, and the two overloads differ only in passing a
 * Throwable along.
 */
package com.weldabex.qdjy.utils.common;

import android.util.Log;

/**
 * log调试工具类
 */
public final class LogUtils {

    /**
     * With 10, no case in either switch matches, so log calls print nothing; a value of 3 would
     * send every message through Log.e.
     */
    private static int CURRENT_LEVEL = 10;
    private static final int I_LEVEL = 1;
    private static final int D_LEVEL = 2;
    private static final int E_LEVEL = 3;
    private static final int V_LEVEL = 4;
    private static final int W_LEVEL = 5;
    private static final int WTF_LEVEL = 6;

    public static void log(String tag, String msg) {
        switch (CURRENT_LEVEL) {
            case I_LEVEL:
                Log.i(tag, msg);
                break;
            case D_LEVEL:
                Log.d(tag, msg);
                break;
            case E_LEVEL:
                Log.e(tag, msg);
                break;
            case V_LEVEL:
                Log.v(tag, msg);
                break;
            case W_LEVEL:
                Log.w(tag, msg);
                break;
            case WTF_LEVEL:
                Log.wtf(tag, msg);
                break;
        }
    }

    public static void log(String tag, String msg, Throwable tr) {
        switch (CURRENT_LEVEL) {
            case I_LEVEL:
                Log.i(tag, msg, tr);
                break;
            case D_LEVEL:
                Log.d(tag, msg, tr);
                break;
            case E_LEVEL:
                Log.e(tag, msg, tr);
                break;
            case V_LEVEL:
                Log.v(tag, msg, tr);
                break;
            case W_LEVEL:
                Log.w(tag, msg, tr);
                break;
            case WTF_LEVEL:
                Log.wtf(tag, msg, tr);
                break;
        }
    }
}
