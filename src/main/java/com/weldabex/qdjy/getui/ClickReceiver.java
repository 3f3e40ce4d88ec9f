/*
 * Turns a broadcast's type, id and title extras into navigation. When type is 1, which is also the
 * default if the extra is missing, it opens ActGameWeb with that id and title.
 */
package com.weldabex.qdjy.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ClickReceiver extends BroadcastReceiver {
    private int type;
    private int id;
    private String title;

    @Override
    public void onReceive(Context context, Intent intent) {
        type = intent.getIntExtra("type", 1);
        id = intent.getIntExtra("id", 0);
        title = intent.getStringExtra("title");

        if (type == 1) {
            Intent webIntent = new Intent(context, ActGameWeb.class);
            // A receiver's context is not an activity, so starting an activity from it needs a new
            // task.
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webIntent.putExtra("id", id);
            webIntent.putExtra("title", title);
            context.startActivity(webIntent);
        } else if (type == 2) {

        }

    }

}
