package com.weldabex.qdjy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.weldabex.qdjy.activity.myself.UserLoginActivity;
import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.stub.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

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
            if (!main.isIdle() || (server != null && server.busy())) {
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
        View view = activity.findViewById(id);
        view.performClick();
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
        return shadowOf(login).getNextStartedActivity();
    }
}
