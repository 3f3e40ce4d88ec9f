/*
 * Robolectric tests of the login screen (UserLoginActivity) against the ApiServer that
 * AppHost.startServer starts before each test. They cover the welcome image and service phone on
 * launch, sign-in from stored credentials, and where sign-in leads for each kind of account.
 * Sign-ins go through AppHost.signIn, whose returned intent names the next screen. The screen
 * helper turns such intents into class names, and stored reads the "user_login_file" preferences
 * the app writes. Each test checks what the screens show against what the server recorded in
 * server.requests() and holds in server.db(); the RealTabHost shadows let MainActivity's real
 * TabHost run so its tab widget can be inspected.
 */
package com.weldabex.qdjy.start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldabex.qdjy.AppHost;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.UserInfoActivty;
import com.weldabex.qdjy.activity.myself.UserLoginActivity;
import com.weldabex.qdjy.home.FragmentMyself;
import com.weldabex.qdjy.home.ZHFragmentHome;
import com.weldabex.qdjy.stub.ApiServer;
import com.weldabex.qdjy.stub.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.weldabex.qdjy.AppHost.click;
import static com.weldabex.qdjy.AppHost.launch;
import static com.weldabex.qdjy.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen's jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LoginTest {
    private ApiServer server;
    private Application app;

    @Before
    public void start() {
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void welcomeImageShowsThenGivesWayAndServicePhoneIsKept() {
        // The launcher intent as the platform builds it, so the login screen takes its welcome
        // path rather than the bare form that the last test opens with ISSHOW_WELCOME false.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        UserLoginActivity login = launch(UserLoginActivity.class, launch);
        // The image, then 1 s, then the app's 3 s timer thread: with no stored account the welcome layer hides.
        View welcome = login.findViewById(R.id.layout_welcome);
        // 4500 ms covers the 1 s plus 3 s named above with 500 ms to spare. The loop then polls up
        // to 50 more times at 200 ms, at most 10 s more, and stops as soon as the layer is GONE.
        AppHost.settle(4500);
        for (int i = 0; i < 50 && welcome.getVisibility() != View.GONE; i++) AppHost.settle(200);

        assertTrue(server.requests().contains("GET /api/app/GetFirstImage"));
        assertNotNull(((ImageView) login.findViewById(R.id.img_welcome)).getDrawable());
        assertEquals(View.GONE, login.findViewById(R.id.img_default).getVisibility());
        assertEquals(View.GONE, welcome.getVisibility());
        assertTrue(login.findViewById(R.id.login_btn_login).isShown());
        // With no stored account nothing is started, so the user stays on the visible login form.
        assertNull(screen(shadowOf(login).getNextStartedActivity()));

        // The settings row's servicephone must end up in the "phone" preferences under "phone_no";
        // the expected value is read from the server's data, not written out.
        assertTrue(server.requests().contains("GET /api/App/GetServicePhone"));
        String phone = Db.str(server.db().table("settings").get(0), "servicephone");
        assertEquals(phone, app.getSharedPreferences("phone", Context.MODE_PRIVATE).getString("phone_no", null));
    }

    @Test
    public void withNoWelcomeImageTheStoredLoginStillLogsIn() {
        // With the image missing, this test shows the stored-login path still runs to its end.
        server.db().table("settings").get(0).remove("welcome"); // the server then answers no image data
        // commit() writes before the launch, so the screen finds a stored account when it starts.
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("username", "13800000001").putString("password", "123456").commit();
        UserLoginActivity login = launch(UserLoginActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Waits until the login screen is finishing; the intent it started is then read from its
        // shadow.
        AppHost.settleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), screen(shadowOf(login).getNextStartedActivity()));
        assertEquals("1", stored("current_user_id"));
    }

    @Test
    public void userLogsInToMainActivityWithFiveTabs() {
        // ret 0 marks an ordinary user, while the shop sign-in below gets 1 and lands in shop
        // mode.
        Intent next = AppHost.signIn("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("ret", -1));
        assertEquals("1", stored("current_user_id"));
        // is_seller is "0" for this user and "2" for the market staff account further down.
        assertEquals("0", stored("is_seller"));
        assertEquals("13800000001", app.getSharedPreferences("login", Context.MODE_PRIVATE).getString("username", null));

        MainActivity main = launch(MainActivity.class, next);
        assertTrue(main.mTabhost.isShown());
        String[] titles = {"首页", "金店", "商城", "购物车", "我的"};
        // The tab count is checked first, so a missing tab fails here rather than as a null view
        // inside the loop.
        assertEquals(titles.length, main.mTabhost.getTabWidget().getTabCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = main.mTabhost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.txt_indicator);
            assertEquals(titles[i], title.getText().toString());
        }
        // The first tab is selected after launch and the content frame holds the home fragment.
        assertEquals(0, main.mTabhost.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flayout_content) instanceof ZHFragmentHome);
    }

    @Test
    public void shopLogsInToMainActivityInShopMode() {
        Intent next = AppHost.signIn("13800000002", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ret", -1));
        assertEquals("2", stored("current_user_id"));
        assertEquals("1", stored("shop_id"));

        MainActivity main = launch(MainActivity.class, next);
        // Lets the shop-mode setup and the requests it makes finish before the checks.
        AppHost.settle(1000);
        // The tab bar is hidden and tab 4 is selected, so the shop sees only FragmentMyself with
        // its shop block.
        assertEquals(View.GONE, main.mTabhost.getVisibility());
        assertEquals(4, main.mTabhost.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flayout_content) instanceof FragmentMyself);
        assertTrue(main.findViewById(R.id.ll_shop).isShown());
        assertFalse(main.findViewById(R.id.my_user).isShown());
        // Shop mode reads the shop's own account: Shop/GetUser gives its user name, Shop/GetBalance its balance.
        assertTrue(server.requests().contains("GET /api/Shop/GetUser?id=2"));
        com.google.gson.JsonObject shop = server.db().find("users", "id", 2);
        // The name label is the prefix plus user 2's phone. The balance uses two decimals, e.g. a
        // balance of 3200 shows as "3200.00".
        assertEquals("用户名:" + Db.str(shop, "phone"), text(main, R.id.fr_myself_tv_nm));
        assertEquals(String.format("%.2f", Db.num(shop, "balance")), text(main, R.id.fr_myself_tv_det));
    }

    @Test
    public void marketStaffLogsInToUserInfo() {
        Intent next = AppHost.signIn("13800000003", "123456");
        // Market staff go to UserInfoActivty instead of MainActivity.
        assertEquals(UserInfoActivty.class.getName(), next.getComponent().getClassName());
        assertEquals("2", stored("is_seller"));

        UserInfoActivty info = launch(UserInfoActivty.class, next);
        // The work number label carries the account's user id, 3.
        assertEquals("工作号 ： 3", text(info, R.id.work_no_tv));
        assertEquals(Db.str(server.db().find("users", "id", 3), "level"), text(info, R.id.maket_name_tv));
    }

    @Test
    public void frozenAccountIsRefused() {
        // A username is stored beforehand so the test can see that the refusal empties the "login"
        // preferences.
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("username", "13800000004").commit();
        // screen() gives null when sign-in started no screen.
        assertNull(screen(AppHost.signIn("13800000004", "123456")));
        assertEquals("登录失败,该帐号已被冻结", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
        // The server's row stays frozen; the refusal changes nothing there.
        assertEquals("冻结", Db.str(server.db().find("users", "id", 4), "status"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        assertNull(screen(AppHost.signIn("13800000001", "654321")));
        assertEquals("账号或密码输入错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        // The last request is the login POST, so the wrong password was judged by the server and
        // not on the device.
        assertTrue(server.requests().get(server.requests().size() - 1).startsWith("POST /api/User/PostLoginUser"));
        // stored() falls back to "", so this holds whether the id was never written or was written
        // empty.
        assertEquals("", stored("current_user_id"));
    }

    @Test
    public void emptyPhoneEmptyPasswordAndShortPasswordAreRefusedBeforeAnyRequest() {
        // Each case is phone, password and expected toast. "12345" has 5 characters, one under the
        // 6 to 13 range.
        String[][] cases = {{"", "123456", "请输入手机号"}, {"13800000001", "", "请输入密码"},
                {"13800000001", "12345", "请输入6到13位密码"}};
        for (String[] c : cases) {
            // ISSHOW_WELCOME false skips the welcome layer, so the form can be used at once.
            Intent intent = new Intent(app, UserLoginActivity.class).putExtra("ISSHOW_WELCOME", false);
            // A fresh screen per case, so text typed in one case cannot carry into the next.
            UserLoginActivity login = launch(UserLoginActivity.class, intent);
            type(login, R.id.user_login_et_phone, c[0]);
            type(login, R.id.user_login_et_password, c[1]);
            click(login, R.id.login_btn_login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(screen(shadowOf(login).getNextStartedActivity()));
        }
        // Checked after all three cases: none of them sent the login POST. The request string is
        // the failure message, so it names the one that did.
        for (String request : server.requests()) assertFalse(request, request.contains("PostLoginUser"));
    }

    /** The app screen an intent opens; the platform's permission request (the screens ask on create) is none. */
    private static String screen(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    private String stored(String key) {
        // Missing keys read as "", which the wrong-password test relies on.
        return app.getSharedPreferences("user_login_file", Context.MODE_PRIVATE).getString(key, "");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
