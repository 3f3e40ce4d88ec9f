/*
 * Drives the account screens end to end under Robolectric against the local ApiServer and its Db.
 * It covers registering and resetting a password through ForgetPwdActivity, the ticket such a
 * screen takes and releases, auto sign-in from a stored login, logging out from two screens, and
 * the update check with download and install. setUp starts the server and grants storage; each
 * test then clicks and types through real views with AppHost helpers. Tests assert on toasts,
 * started intents, the server's request log and Db tables. The helpers at the end open screens,
 * run the two-step code flow, count logged requests and search dialog trees for buttons.
 */
package com.weldabex.qdjy.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.weldabex.qdjy.AppHost;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.ForgetPwdActivity;
import com.weldabex.qdjy.activity.myself.HtmlActivity;
import com.weldabex.qdjy.activity.myself.UserInfoActivty;
import com.weldabex.qdjy.activity.myself.UserLoginActivity;
import com.weldabex.qdjy.activity.myself.XiaoFeiDFActivity;
import com.weldabex.qdjy.controls.CustomDialog;
import com.weldabex.qdjy.controls.CustomProgressDialog;
import com.weldabex.qdjy.start.RealTabHost;
import com.weldabex.qdjy.stub.ApiServer;
import com.weldabex.qdjy.stub.Db;
import com.weldabex.qdjy.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.weldabex.qdjy.AppHost.click;
import static com.weldabex.qdjy.AppHost.launch;
import static com.weldabex.qdjy.AppHost.settle;
import static com.weldabex.qdjy.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, reset the password, tickets, auto-login, log out, the update check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AccountJobsTest {
    // Replaced in setUp before every test; helpers read its db() tables and its requests() log.
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppHost.startServer();
        AppHost.grantStorage(); // the person has granted what the app asks for at start
    }

    @Test
    public void registerUserKindThenLogIn() {
        // Mode 2 is the register form, as the mobile_value extra shows; it has the agreement
        // checkbox that the reset form hides.
        ForgetPwdActivity reg = openFromLogin(R.id.user_login_tv_reg, 2);
        assertEquals("立即注册", text(reg, R.id.content));
        assertTrue(reg.findViewById(R.id.is_selected_btn).isShown());
        // openFromLogin asserted exactly one ticket, so the first key is the ticket this screen
        // took.
        String ticket = server.db().tickets.keySet().iterator().next();
        String phone = "13900000011";
        type(reg, R.id.regester_et_phone_number, phone);
        askCodes(reg, phone);

        // The manual link opens the protocol text of type "0" by default; tapping regester_ll_user
        // switches it to type "1".
        assertEquals(protocol("0"), manual(reg));
        click(reg, R.id.regester_ll_user);
        assertEquals(protocol("1"), manual(reg));
        // The location dialog is accepted at its default, which the test expects to be stored as
        // regionid 370202.
        click(reg, R.id.ll_location);
        clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("山东省青岛市市南区", text(reg, R.id.txt_location));
        type(reg, R.id.regester_et_code, server.db().smsCodes.get(phone));
        type(reg, R.id.regester_et_pwd, "abc123");
        type(reg, R.id.regester_et_next_pwd, "abc123");
        // The test expects this referrer to reach the stored user as parentid 2.
        type(reg, R.id.tuijian_id_edt, "zh2");
        click(reg, R.id.is_selected_btn);
        click(reg, R.id.regester_btn_confirm);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
        JsonObject u = server.db().find("users", "phone", phone);
        assertEquals("0", Db.str(u, "ret"));
        assertEquals("2", Db.str(u, "parentid"));
        assertEquals("370202", Db.str(u, "regionid"));
        // On success the screen deletes its ticket with a logged GET, and afterwards no ticket and
        // no SMS code remain in the Db.
        assertTrue(server.requests().contains("GET /api/v1/app/DeleteTicket?id=" + ticket));
        assertTrue(server.db().tickets.isEmpty());
        assertTrue(server.db().smsCodes.isEmpty());

        // signIn returns the intent the login screen started, or null when the server refuses (see
        // the reset test).
        Intent next = AppHost.signIn(phone, "abc123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void resetPasswordThenNewOneLogsIn() {
        // Mode 1 is the reset form: same activity, different title, with the agreement and
        // user-kind views hidden.
        ForgetPwdActivity reset = openFromLogin(R.id.user_login_tv_forget, 1);
        assertEquals("修改密码", text(reset, R.id.content));
        assertFalse(reset.findViewById(R.id.is_selected_btn).isShown());
        assertFalse(reset.findViewById(R.id.regester_ll_user).isShown());
        String phone = "13800000005";
        type(reset, R.id.regester_et_phone_number, phone);
        askCodes(reset, phone);
        // The reset form asks for its SMS code with type=2 in the query.
        assertTrue(lastRequest("app/GetSMS").contains("type=2&phone=" + phone));
        type(reset, R.id.regester_et_code, server.db().smsCodes.get(phone));
        type(reset, R.id.regester_et_pwd, "654321");
        type(reset, R.id.regester_et_next_pwd, "654321");
        click(reset, R.id.regester_btn_confirm);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        assertEquals("654321", Db.str(server.db().find("users", "phone", phone), "password"));
        assertTrue(server.db().tickets.isEmpty());

        // The old password is now refused: signIn returns null and the error toast shows.
        assertNull(AppHost.signIn(phone, "123456"));
        assertEquals("账号或密码输入错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), AppHost.signIn(phone, "654321").getComponent().getClassName());
    }

    @Test
    public void registerRefusesEachBadInputOnce() {
        ForgetPwdActivity reg = openFromLogin(R.id.user_login_tv_reg, 2);
        // Recorded so the end of the test can prove no user row was added by any refused attempt.
        int users = server.db().table("users").size();
        // Each expectToast demands exactly one new toast, so a click that shows two validation
        // messages fails the test.
        expectToast(reg, R.id.check_btn_get_code, "请输入手机号");
        type(reg, R.id.regester_et_phone_number, "12345678901");
        expectToast(reg, R.id.check_btn_get_code, "请输入正确手机号");
        expectToast(reg, R.id.regester_btn_confirm, "请输入正确电话号码");
        String phone = "13900000012";
        type(reg, R.id.regester_et_phone_number, phone);
        type(reg, R.id.check_et_code, "12345");
        expectToast(reg, R.id.regester_btn_get_code, "请输入6位校验码");
        // An image code is requested first, so the SMS button reaches the server; the wrong value
        // there yields the error toast and no SMS code.
        type(reg, R.id.check_et_code, "ABCDEF");
        click(reg, R.id.check_btn_get_code);
        expectToast(reg, R.id.regester_btn_get_code, "图形校验码错误");
        assertNull(server.db().smsCodes.get(phone));

        // From here the confirm button's checks fire in this order: SMS code, password, repeat,
        // equality, location, referrer, agreement.
        expectToast(reg, R.id.regester_btn_confirm, "请输入验证码");
        type(reg, R.id.regester_et_code, "000000");
        expectToast(reg, R.id.regester_btn_confirm, "请输入密码");
        type(reg, R.id.regester_et_pwd, "abc123");
        expectToast(reg, R.id.regester_btn_confirm, "请再次输入密码");
        type(reg, R.id.regester_et_next_pwd, "abc124");
        expectToast(reg, R.id.regester_btn_confirm, "请输入相同密码");
        type(reg, R.id.regester_et_next_pwd, "abc123");
        expectToast(reg, R.id.regester_btn_confirm, "请输入注册地");
        click(reg, R.id.ll_location);
        clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The referrer check is reached only after the user kind is switched here.
        click(reg, R.id.regester_ll_user);
        expectToast(reg, R.id.regester_btn_confirm, "请输入推荐人ID");
        type(reg, R.id.tuijian_id_edt, "demo001");
        expectToast(reg, R.id.regester_btn_confirm, "请接受示例学堂用户注册手册");
        click(reg, R.id.is_selected_btn);
        // Every local check passes, so the server's SMS check rejects "000000"; the screen stays
        // open and the user table keeps its size.
        expectToast(reg, R.id.regester_btn_confirm, "短信验证码错误");
        assertFalse(reg.isFinishing());
        assertEquals(users, server.db().table("users").size());
    }

    @Test
    public void payOnBehalfScreenDropsItsTicketOnClose() {
        // The stored login lets the pay screen take a ticket on start, and exactly one is asserted
        // next.
        AppHost.signIn("13800000002", "123456");
        XiaoFeiDFActivity pay = launch(XiaoFeiDFActivity.class);
        assertEquals(1, server.db().tickets.size());
        String ticket = server.db().tickets.keySet().iterator().next();
        click(pay, R.id.back);
        assertTrue(pay.isFinishing());
        assertTrue(server.requests().contains("GET /api/v1/app/DeleteTicket?id=" + ticket));
        assertTrue(server.db().tickets.isEmpty());
    }

    @Test
    public void welcomeScreenLogsInWithStoredLogin() {
        // Without a stored login the welcome page hides by itself, nothing is started and no login
        // request is sent.
        UserLoginActivity first = launch(UserLoginActivity.class);
        AppHost.settleUntil(() -> !first.findViewById(R.id.layout_welcome).isShown());
        assertFalse(first.findViewById(R.id.layout_welcome).isShown());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals(0, count("User/PostLoginUser"));

        // signIn leaves the username and password stored, so this second login screen signs in
        // automatically behind the welcome page.
        AppHost.signIn("13800000001", "123456");
        UserLoginActivity login = launch(UserLoginActivity.class);
        assertTrue(login.findViewById(R.id.layout_welcome).isShown());
        AppHost.settleUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("ret", -1));
        // Two login requests: one from signIn and one from the automatic login.
        assertEquals(2, count("User/PostLoginUser"));
        assertTrue(lastRequest("User/PostLoginUser").contains("\"UserName\":\"13800000001\",\"Password\":\"123456\""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void logOutFromMeTab() throws Exception {
        MainActivity main = launch(MainActivity.class, AppHost.signIn("13800000001", "123456"));
        // pushOn reads PushManager's private flag; signing in switches it on and logging out must
        // switch it off.
        assertTrue(pushOn());
        // Tab 4 holds the fragment with the fragment_myself_btn_excel log-out button.
        main.mTabhost.setCurrentTab(4);
        settle();
        click(main, R.id.fragment_myself_btn_excel);
        assertTrue(main.isFinishing());
        assertLoggedOut(shadowOf(main).getNextStartedActivity());
        assertFalse(pushOn());
    }

    @Test
    public void logOutFromMarketStaffScreen() {
        // This account's login opens UserInfoActivty rather than MainActivity.
        Intent info = AppHost.signIn("13800000003", "123456");
        assertEquals(UserInfoActivty.class.getName(), info.getComponent().getClassName());
        UserInfoActivty staff = launch(UserInfoActivty.class, info);
        click(staff, R.id.signout_btn);
        assertTrue(staff.isFinishing());
        assertLoggedOut(shadowOf(staff).getNextStartedActivity());
    }

    @Test
    public void noUpdateDialogWhenCurrent() {
        // With the server's default version no CustomDialog appears, and GetVersion is asked
        // exactly once.
        launch(MainActivity.class, AppHost.signIn("13800000001", "123456"));
        assertNull(updateDialog());
        assertEquals(1, count("app/GetVersion"));
    }

    @Test
    public void optionalUpdateDownloadsAndAsksToInstall() throws Exception {
        // Raising serverVersion to 2 makes the start-up check show the optional dialog, which
        // keeps its negative button.
        server.db().serverVersion = 2;
        MainActivity main = launch(MainActivity.class, AppHost.signIn("13800000001", "123456"));
        CustomDialog dialog = updateDialog();
        assertEquals("新版本_2上线了,请下载更新\n修复已知问题,提升稳定性", text(dialog, R.id.custom_dialog_message));
        assertTrue(dialog.findViewById(R.id.custom_dialog_negtive).isShown());
        // The host: this app installed, and the package manager reading the downloaded file as this app
        // signed with the same key (Robolectric does not read signatures from an archive).
        File apk = new File(Environment.getExternalStorageDirectory(), "zhonghou_2.apk");
        Signature key = new Signature("0123456789abcdef");
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures =
                new Signature[] {key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = main.getPackageName();
        archive.signatures = new Signature[] {key};
        // Registered under the download path, so reading archive info for that file returns the
        // same package name and signature as the installed app.
        shadowOf(main.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        Intent install = downloadAndInstall(dialog, apk, 2);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the file through the app's FileProvider content URI, not a
        // file path.
        assertEquals("content://com.weldabex.qdjy.fileprovider/external/zhonghou_2.apk", install.getData().toString());
    }

    @Test
    public void forcedUpdateHasOneButtonAndRefusesAForeignPackage() throws Exception {
        server.db().serverVersion = 3;
        // forceupdate "True" on the first settings row makes the dialog hide its negative button.
        server.db().table("settings").get(0).addProperty("forceupdate", "True");
        launch(MainActivity.class, AppHost.signIn("13800000001", "123456"));
        CustomDialog dialog = updateDialog();
        assertFalse(dialog.findViewById(R.id.custom_dialog_negtive).isShown());
        File apk = new File(Environment.getExternalStorageDirectory(), "zhonghou_3.apk");
        // No archive info is registered for this file, so the package check fails: no install
        // intent, and the failure toast is shown.
        assertNull(downloadAndInstall(dialog, apk, 3));
        assertEquals("安装包校验失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Opens the login screen (no welcome page), clicks the link and starts the ForgetPwd screen it asks for. */
    private ForgetPwdActivity openFromLogin(int link, int mode) {
        // ISSHOW_WELCOME false skips the timed welcome page so the links can be clicked at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class);
        intent.putExtra("ISSHOW_WELCOME", false);
        UserLoginActivity login = launch(UserLoginActivity.class, intent);
        click(login, link);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(mode, next.getExtras().getInt("mobile_value"));
        ForgetPwdActivity screen = launch(ForgetPwdActivity.class, next);
        // The ForgetPwd screen takes one ticket when it starts, in either mode.
        assertEquals(1, server.db().tickets.size());
        return screen;
    }

    /** Shows the image check code, types the code the stand-in drew, asks for the SMS code. */
    private void askCodes(ForgetPwdActivity a, String phone) {
        click(a, R.id.check_btn_get_code);
        // The image code arrives asynchronously; the looper runs until the Db holds a check code
        // for this phone.
        AppHost.settleUntil(() -> server.db().checkCodes.containsKey(phone));
        assertTrue(a.findViewById(R.id.img_check_code).isShown());
        String check = server.db().checkCodes.get(phone);
        assertNotNull(check);
        type(a, R.id.check_et_code, check);
        click(a, R.id.regester_btn_get_code);
        assertNotNull(server.db().smsCodes.get(phone));
    }

    /** Taps the manual's link in the agreement text; the protocol text HtmlActivity is started with. */
    private static String manual(ForgetPwdActivity a) {
        TextView agree = a.findViewById(R.id.is_selected_btn);
        Spanned span = (Spanned) agree.getText();
        // The first ClickableSpan of the agreement text is the manual link; onClick is called
        // directly because no touch is dispatched.
        span.getSpans(0, span.length(), ClickableSpan.class)[0].onClick(agree);
        Intent html = shadowOf(a).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), html.getComponent().getClassName());
        return html.getStringExtra("customHtml");
    }

    private String protocol(String type) {
        // The protocols row whose type matches; its protocol text is what HtmlActivity should
        // receive.
        return Db.str(server.db().find("protocols", "type", type), "protocol");
    }

    /** Clicks and checks that exactly one toast, with this text, was shown. */
    private void expectToast(Activity a, int id, String message) {
        int before = ShadowToast.shownToastCount();
        click(a, id);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // The message doubles as the failure label, so a count mismatch names the toast that was
        // expected.
        assertEquals(message, 1, ShadowToast.shownToastCount() - before);
    }

    private void assertLoggedOut(Intent next) {
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out opens the login screen without the welcome page, and the stored username and
        // password are reset to "".
        assertFalse(next.getBooleanExtra("ISSHOW_WELCOME", true));
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "login", "username", ""));
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "login", "password", ""));
    }

    /** Update dialog → 确定 → progress dialog and download → install prompt → 确定; the intent started, or null. */
    private Intent downloadAndInstall(CustomDialog dialog, File apk, int version) throws Exception {
        // The positive button closes the update dialog, shows a CustomProgressDialog and starts
        // the download.
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomProgressDialog);
        // Runs until a newer dialog replaces the progress dialog as the latest one, which is the
        // install prompt.
        AppHost.settleUntil(() -> ShadowDialog.getLatestDialog() != progress);
        // The saved file must hold exactly the body the server serves for that version's file
        // path.
        assertEquals("stand-in update package files/zhonghou_" + version + ".apk",
                new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("下载完成是否安装？", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // button1 is the positive button of the framework AlertDialog.
        prompt.findViewById(android.R.id.button1).performClick();
        settle();
        assertFalse(progress.isShowing());
        // Starts are recorded on the application here; null when the package check refused the
        // install.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private CustomDialog updateDialog() {
        // Waits for the single version request, then settles once more so its response can show
        // the dialog.
        AppHost.settleUntil(() -> count("app/GetVersion") == 1);
        settle();
        // Returns the first showing CustomDialog, or null when none is shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomDialog && d.isShowing()) return (CustomDialog) d;
        }
        return null;
    }

    private static boolean pushOn() throws Exception {
        java.lang.reflect.Field f = PushManager.class.getDeclaredField("pushOn");
        f.setAccessible(true);
        return f.getBoolean(PushManager.getInstance());
    }

    private int count(String path) {
        int n = 0;
        // The match ignores case and needs "/api/" directly followed by the path, so the path
        // argument must include every segment after /api/.
        for (String r : server.requests()) if (r.toLowerCase().contains("/api/" + path.toLowerCase())) n++;
        return n;
    }

    private String lastRequest(String path) {
        String last = null;
        // The last match in log order wins; null when no request matched.
        for (String r : server.requests()) if (r.toLowerCase().contains("/api/" + path.toLowerCase())) last = r;
        return last;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void clickButton(View root, String label) {
        // Depth-first search; a match returns only from its own branch, so every button with this
        // label in the tree is clicked and settled.
        if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
            root.performClick();
            settle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickButton(((ViewGroup) root).getChildAt(i), label);
        }
    }
}
