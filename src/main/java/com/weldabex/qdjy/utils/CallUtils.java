/*
 * Opens the phone dialer with a number already filled in, through one shared instance created on
 * first use. The user still has to place the call.
 */
package com.weldabex.qdjy.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallUtils {

    private static CallUtils instance = null;

    public static CallUtils getInstance() {
        if (instance == null) {
            instance = new CallUtils();
        }
        return instance;
    }

    public void callPhone(final Context mContext, String num) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+num));
        // NEW_TASK lets a non-Activity context, such as the application context, start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
