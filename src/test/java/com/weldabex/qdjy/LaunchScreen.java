/*
 * Starts the app's API server, builds the activity named by the package's launch intent, and lets
 * the looper run past its timed welcome page. It then walks every window root and prints the
 * visible texts of each. Finally it renders the last root into target/launch-screen.png.
 * printTexts is the recursive helper for the text walk.
 */
package com.weldabex.qdjy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of the start: the stand-in API server, then the manifest's launcher activity; prints the
 * visible texts of every window and saves the screen as target/launch-screen.png. Run by {@link Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent's component names the launcher activity; it is loaded by class name,
        // so the test follows whatever the manifest declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> activity = Class.forName(launch.getComponent().getClassName());
        // setup() runs the activity through create, start, resume and visible before the looper is
        // settled.
        Robolectric.buildActivity(activity.asSubclass(android.app.Activity.class), launch).setup();
        // The welcome page stays for three seconds, on a timer thread of the app's own.
        AppHost.settle(4000);

        View top = null;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            System.out.println("== window " + name);
            printTexts(root);
            // top ends as the last root in getViewRootNames order, and only that window is drawn.
            top = root;
        }
        // Skipped when no window exists or the root was never laid out, because createBitmap
        // rejects a width or height of zero.
        if (top != null && top.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
            top.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/launch-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/launch-screen.png");
        }
    }

    private static void printTexts(View view) {
        // isShown also checks ancestors, so a hidden group prunes its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty inputs print their placeholder.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println(shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
