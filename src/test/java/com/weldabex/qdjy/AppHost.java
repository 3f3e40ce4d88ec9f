package com.weldabex.qdjy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.weldabex.qdjy.activity.myself.UserLoginActivity;
import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.stub.ApiServer;
import com.weldabex.qdjy.stub.Route;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's side for the launcher and the tests: starts the stand-in API server, points the app at it, lets
 * the main looper run while the app's requests are answered, and drives screens as a person would.
 */
public final class AppHost {
    private static ApiServer server;

    private AppHost() {
    }

    /** Starts (once) and resets the stand-in server, and points the app and the JVM's HTTP proxy at it. */
    public static ApiServer startServer() {
        androidUrls();
        server = ApiServer.start();
        server.reset();
        BaseUrl.baseUrl = server.baseUrl();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public static ApiServer server() {
        return server;
    }

    /** Runs the block, then settles, while the stand-in has no answer for the path (404, a network error to the app). */
    public static void offline(String key, Runnable block) {
        answering(key, null, block);
    }

    /** Runs the block, then settles, while the stand-in answers the path with the route (null: no answer at all). */
    public static void answering(String key, Route route, Runnable block) {
        Map<String, Route> routes = ReflectionHelpers.getField(server, "routes");
        Route saved = route == null ? routes.remove(key) : routes.put(key, route);
        try {
            block.run();
            settle();
        } finally {
            routes.put(key, saved);
        }
    }

    /** Runs the main looper until neither it nor the server has had work for a while. */
    public static void settle() {
        settle(0);
    }

    /**
     * As {@link #settle()}, running for at least the given time. The main looper's clock follows the real one, so
     * the app's delayed tasks and its own timer threads run as they would on a device.
     */
    public static void settle(long atLeastMillis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        long last = start;
        long quietSince = start;
        while (System.currentTimeMillis() - start < 20000) {
            long now = System.currentTimeMillis();
            if (!main.isIdle() || (server != null && server.busy()) || requestsInFlight() > 0) {
                quietSince = now;
            } else if (now - quietSince > 300 && now - start >= atLeastMillis) {
                return;
            }
            main.idleFor(Duration.ofMillis(Math.max(0, now - last)));
            last = now;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Settles until the condition holds (at most 15 s), then settles once more. */
    public static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) settle(100);
        settle();
    }

    /** The app's Volley requests not yet finished (a request finishes once its answer is delivered). */
    private static int requestsInFlight() {
        final int[] count = {0};
        LocationApplication.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                count[0]++;
                return false;
            }
        });
        return count[0];
    }

    /** Creates, starts and resumes the activity with the intent, then settles. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Types into an EditText of the activity. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view of the activity, then settles. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Logs in through the login screen (no welcome page) as a person would and returns the intent of the screen
     * it opened, or null.
     */
    public static Intent signIn(String phone, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class);
        intent.putExtra("ISSHOW_WELCOME", false);
        UserLoginActivity login = launch(UserLoginActivity.class, intent);
        type(login, R.id.user_login_et_phone, phone);
        type(login, R.id.user_login_et_password, password);
        click(login, R.id.login_btn_login);
        Intent next = shadowOf(login).getNextStartedActivity();
        while (next != null && next.getComponent() == null) { // the platform's permission request is no screen
            next = shadowOf(login).getNextStartedActivity();
        }
        return next;
    }

    /** Grants the storage permission the login screen asks for on create, as the person has. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Each row's shown texts (see {@link #texts}), as the list's adapter makes it; header and footer rows left out. */
    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The visible texts of the view and the views in it, joined with single spaces. */
    public static String texts(View v) {
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = texts(g.getChildAt(i));
                if (!t.isEmpty()) b.append(b.length() > 0 ? " " : "").append(t);
            }
        }
        return b.toString();
    }

    /** The centre colour of the image the me tab's avatar view shows (the loaded layer once Glide has faded it in). */
    public static int avatarCentre(MainActivity main) {
        return shownCentre(main.findViewById(R.id.fr_myself_iv_img));
    }

    /** The centre colour of the image the view shows (the loaded layer once Glide has faded it in). */
    public static int shownCentre(ImageView view) {
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 100, 100);
        d.draw(new Canvas(b));
        return b.getPixel(50, 50);
    }

    /** The image the stand-in server serves at the path. */
    public static Bitmap served(String path) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + "/" + path).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The bitmap's centre colour. */
    public static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Whether the colours are alike (each channel within 24). */
    public static boolean near(int want, int got) {
        return Math.abs(Color.red(want) - Color.red(got)) < 24 && Math.abs(Color.green(want) - Color.green(got)) < 24
                && Math.abs(Color.blue(want) - Color.blue(got)) < 24;
    }

    private static boolean androidUrls;

    /**
     * Android's HttpURLConnection (OkHttp) percent-encodes what a URL may not
     * hold raw (non-ASCII, spaces, a '%' not starting an escape) before sending; the JVM's sends the raw bytes,
     * which the JDK's HTTP server refuses (400). This makes the JVM's http URLs behave as Android's.
     */
    private static synchronized void androidUrls() {
        if (androidUrls) return;
        androidUrls = true;
        try {
            final URL jdk = new URL("http://127.0.0.1/"); // carries the JDK's own http handler
            URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return android(u).openConnection();
                }

                @Override
                protected URLConnection openConnection(URL u, java.net.Proxy p) throws IOException {
                    return android(u).openConnection(p);
                }

                @Override
                protected int getDefaultPort() {
                    return 80;
                }

                private URL android(URL u) throws IOException {
                    return new URL(jdk, "http://" + u.getAuthority() + canonical(u.getFile()) + (u.getRef() == null ? "" : "#" + u.getRef()));
                }
            });
        } catch (IOException | Error e) {
            // another part of the host installed it already
        }
    }

    private static String canonical(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            int c = b[i] & 0xff;
            boolean escape = c == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0;
            if (c <= 0x20 || c >= 0x7f || c == '"' || c == '<' || c == '>' || (c == '%' && !escape)) {
                out.writeBytes(String.format("%%%02X", c).getBytes(StandardCharsets.US_ASCII));
            } else {
                out.write(c);
            }
        }
        return out.toString(StandardCharsets.US_ASCII);
    }
}
