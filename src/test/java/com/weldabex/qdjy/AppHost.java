package com.weldabex.qdjy;

import android.os.Looper;

import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.stub.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's side for the launcher and the tests: starts the stand-in API server, points the app at it, and lets
 * the main looper run while the app's requests are answered.
 */
public final class AppHost {
    private AppHost() {
    }

    public static ApiServer startServer() {
        ApiServer server = ApiServer.start();
        server.reset();
        BaseUrl.baseUrl = server.baseUrl();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper until the app has had no main-thread work for a while (answers arrive on it). */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
