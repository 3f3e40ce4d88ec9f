package com.weldabex.qdjy.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Billing stand-in: the app's code names no payment service, so paying and topping up go here.
 * There is no payment service in this environment: every payment is answered "not paid", on the
 * main thread. Nothing can make it answer "paid".
 */
public final class Billing {

    /** The answer to one payment. */
    public interface Result {
        void onResult(boolean paid, String message);
    }

    private Billing() {
    }

    /** Asks to pay {@code amount} for order {@code orderNo}; the answer is always unpaid. */
    public static void pay(Context context, String orderNo, String amount, final Result result) {
        if (result == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                result.onResult(false, "未支付：此环境没有支付服务");
            }
        });
    }
}
