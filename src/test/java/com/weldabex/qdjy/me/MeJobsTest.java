/*
 * These Robolectric tests cover the "me" tab and the screens it opens: profile and account
 * editing, avatar picking and upload, invite code, VIP share, operation log, settings, red packet,
 * order lists and the two menu adapters. Before each test a server from AppHost is started, and
 * later calls read its seeded database and its request log. Each test signs in through AppHost (or
 * deliberately does not), launches or clicks its way to a screen, and then checks three things:
 * the started intents, the latest toast or dialog, and the rows the server stored. The helpers at
 * the end build a signed-in MainActivity, feed image results back into pick and crop requests, and
 * decode QR bitmaps.
 */
package com.weldabex.qdjy.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.weldabex.qdjy.AppHost;
import com.weldabex.qdjy.FixMyselfDataActivity;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.RechargeShowActivity;
import com.weldabex.qdjy.RedBallActivity;
import com.weldabex.qdjy.TXSHOWActivity;
import com.weldabex.qdjy.VIPPasswayActivity;
import com.weldabex.qdjy.ZHaddress.ZHMyDataActivity;
import com.weldabex.qdjy.ZHshopcar.ZHOrderActivity;
import com.weldabex.qdjy.activity.myself.BalanceActivity;
import com.weldabex.qdjy.activity.myself.ComplaintActivity;
import com.weldabex.qdjy.activity.myself.LogActivity;
import com.weldabex.qdjy.activity.myself.MallPayActivity;
import com.weldabex.qdjy.activity.myself.MyOrderActivity;
import com.weldabex.qdjy.activity.myself.MySelfSettingActivity;
import com.weldabex.qdjy.activity.myself.MyShopActivity;
import com.weldabex.qdjy.activity.myself.QRCodeActivity;
import com.weldabex.qdjy.activity.myself.ReplacePaySearchActivity;
import com.weldabex.qdjy.activity.myself.ShopUserMySearchActivity;
import com.weldabex.qdjy.activity.myself.TXRecordActivity;
import com.weldabex.qdjy.TuiJfRINDActivity;
import com.weldabex.qdjy.activity.myself.UploadHeadActivity;
import com.weldabex.qdjy.activity.myself.UserCapitalDetail;
import com.weldabex.qdjy.activity.myself.XiaoFeiDFActivity;
import com.weldabex.qdjy.activity.myself.ZHRechargeActivity;
import com.weldabex.qdjy.home.NotificationListActivity;
import com.weldabex.qdjy.home.adapter.FragmentMyLvMySelfAdapter;
import com.weldabex.qdjy.home.adapter.FragmentMyselfBusinessAdapter;
import com.weldabex.qdjy.start.RealTabHost;
import com.weldabex.qdjy.stub.ApiServer;
import com.weldabex.qdjy.stub.Db;
import com.weldabex.qdjy.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.weldabex.qdjy.AppHost.avatarCentre;
import static com.weldabex.qdjy.AppHost.centre;
import static com.weldabex.qdjy.AppHost.click;
import static com.weldabex.qdjy.AppHost.launch;
import static com.weldabex.qdjy.AppHost.near;
import static com.weldabex.qdjy.AppHost.rows;
import static com.weldabex.qdjy.AppHost.served;
import static com.weldabex.qdjy.AppHost.settle;
import static com.weldabex.qdjy.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab in user mode and the profile, avatar, invite-code, settings, log, red-packet and order screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MeJobsTest {
    // Set before every test; the helpers orders and count read its db() and requests(), so they
    // see only what this test's server holds.
    private ApiServer server;

    @Before
    public void setUp() {
        // Must run before any signIn or launch, because those talk to this server.
        server = AppHost.startServer();
    }

    @Test
    public void meTabShowsTheUserAndOpensEachEntry() throws Exception {
        // meTab signs in as this phone and selects tab index 4, the tab whose views are checked
        // here.
        MainActivity main = meTab("13800000001").get();
        assertEquals("昵称:小明", text(main, R.id.fr_myself_tv_nm));
        assertEquals("推荐ID:demo001", text(main, R.id.fr_myself_tv_ID));
        assertEquals("1250.50", text(main, R.id.fr_myself_tv_det));
        assertEquals("2", text(main, R.id.gift_tv)); // seed: two bonus rights with money left
        assertEquals("300", text(main, R.id.point_tv));
        // Badges are checked against the database rather than fixed numbers: if user 1 had two
        // orders with OrderStatus 0, txt_order_10 would have to read "2".
        int[] badges = {R.id.txt_order_10, R.id.txt_order_20, R.id.txt_order_30};
        int[] states = {0, 1, 7};
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(orders(1, states[i])), text(main, badges[i]));
        }
        // The avatar's centre pixel must be close, by AppHost.near, to the centre of the image the
        // server serves for this user.
        assertTrue(near(centre(served("images/user1.png")), avatarCentre(main)));
        assertTrue(main.findViewById(R.id.user_code).isShown());

        // Each pair is a view to click and the activity class that click must start next.
        Object[][] entries = {
                {R.id.user_data, ZHMyDataActivity.class}, {R.id.user_recharge, ZHRechargeActivity.class},
                {R.id.user_asknow, TXSHOWActivity.class}, {R.id.user_search, ShopUserMySearchActivity.class},
                {R.id.user_pay, MallPayActivity.class}, {R.id.user_friend, TuiJfRINDActivity.class},
                {R.id.user_change, ComplaintActivity.class}, {R.id.user_code, QRCodeActivity.class},
                {R.id.fragment_myself_btn_setting, MySelfSettingActivity.class},
                {R.id.fr_myself_iv_img, UploadHeadActivity.class}, {R.id.txt_order_all, ZHOrderActivity.class},
                {R.id.layout_order_10, ZHOrderActivity.class}, {R.id.layout_order_20, ZHOrderActivity.class},
                {R.id.layout_order_30, ZHOrderActivity.class}, {R.id.layout_order_40, ZHOrderActivity.class}};
        // Collects the "status" extra of each order entry in table order, so all orders maps to 0
        // and layout_order_10 to 40 map to 1 to 4; a missing extra would show up as -1.
        List<Integer> orderStates = new ArrayList<>();
        for (Object[] e : entries) {
            click(main, (Integer) e[0]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            if (e[1] == ZHOrderActivity.class) orderStates.add(next.getIntExtra("status", -1));
        }
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), orderStates);
    }

    @Test
    public void ordinaryUserHasNoVipCodeEntry() {
        // A second seeded user whose me tab must not show the VIP code entry that user 1 has.
        MainActivity main = meTab("13800000005").get();
        assertEquals("昵称:小红", text(main, R.id.fr_myself_tv_nm));
        assertFalse(main.findViewById(R.id.user_code).isShown());
    }

    @Test
    public void editProfileFromGoldShopTabAndMyData() {
        ActivityController<MainActivity> c = signedIn("13800000001");
        MainActivity main = c.get();
        // Tab 1's ll_blank_cart must open the profile editor with code 1, the same code that
        // ZHMyDataActivity's my_data entry passes.
        main.mTabhost.setCurrentTab(1);
        settle();
        click(main, R.id.ll_blank_cart);
        Intent fromGoldShop = shadowOf(main).getNextStartedActivity();
        assertEquals(1, fromGoldShop.getIntExtra("code", 0));
        ZHMyDataActivity myData = launch(ZHMyDataActivity.class);
        click(myData, R.id.my_data);
        assertEquals(1, shadowOf(myData).getNextStartedActivity().getIntExtra("code", 0));

        // Launching with the very intent the tab started checks that code 1 hides the pay and
        // phone groups.
        FixMyselfDataActivity fix = launch(FixMyselfDataActivity.class, fromGoldShop);
        assertFalse(fix.findViewById(R.id.pay_group).isShown());
        assertFalse(fix.findViewById(R.id.phone_group).isShown());
        keys(fix, R.id.fix_myself_et_nm, "大 明"); // typed key by key: the screen drops spaces
        type(fix, R.id.name_edt, "王大明");
        type(fix, R.id.bank_num_edt, "6222000099998888");
        type(fix, R.id.pay_oldpassword_edt, "123456");
        // head_tv_right is the save action; on success it toasts and finishes the screen.
        click(fix, R.id.head_tv_right);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(fix.isFinishing());
        JsonObject u = server.db().find("users", "id", "1");
        // The stored nick has no space, which shows the key-by-key input dropped the typed space.
        assertEquals("大明", Db.str(u, "nick"));
        assertEquals("王大明", Db.str(u, "realname"));
        assertEquals("6222000099998888", Db.str(u, "bankaccountid"));

        // Switching back to tab 4 reloads the labels, so the new nick appears with its 昵称 prefix.
        main.mTabhost.setCurrentTab(4);
        settle();
        assertEquals("昵称:大明", text(main, R.id.fr_myself_tv_nm));
    }

    @Test
    public void editProfileRefusesWithoutTheLoginPassword() {
        // The password given here is the one the screen compares against the typed old password.
        AppHost.signIn("13800000001", "123456");
        FixMyselfDataActivity fix = launch(FixMyselfDataActivity.class, profile(1));
        type(fix, R.id.fix_myself_et_nm, "别人");
        // 654321 differs from the sign-in password 123456, so the save is refused with the
        // mismatch toast.
        type(fix, R.id.pay_oldpassword_edt, "654321");
        click(fix, R.id.head_tv_right);
        assertEquals("登录密码不匹配,请重新输入", ShadowToast.getTextOfLatestToast());
        // With the stored login preferences cleared, even the right password is refused, with a
        // request to sign in again.
        SPUtils.clear(fix, "login");
        type(fix, R.id.pay_oldpassword_edt, "123456");
        click(fix, R.id.head_tv_right);
        assertEquals("请先重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(fix.isFinishing());
        // Neither refused attempt may reach User/PostUserInfo, and the stored nick stays as
        // seeded.
        assertEquals(0, count("User/PostUserInfo"));
        assertEquals("小明", Db.str(server.db().find("users", "id", "1"), "nick"));
    }

    @Test
    public void avatarPickedOnProfileIsUploaded() throws Exception {
        AppHost.signIn("13800000001", "123456");
        FixMyselfDataActivity fix = launch(FixMyselfDataActivity.class, profile(1));
        // Tapping the profile image must ask for a picture through ACTION_PICK with a result.
        click(fix, R.id.fix_myself_iv_img);
        Intent pick = shadowOf(fix).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = image(fix, "picked.png", Color.BLUE);
        // Feeds a blue 200-pixel PNG back as the picked item, as a gallery would.
        shadowOf(fix).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        JsonObject u = server.db().find("users", "id", "1");
        // The upload is stored under the images/head/photo1_ prefix, and the served file's centre
        // must be exactly blue.
        assertTrue(Db.str(u, "photo").startsWith("images/head/photo1_"));
        assertEquals(Color.BLUE, centre(served(Db.str(u, "photo"))));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editAccountFromShopMeTab() {
        // User 2 is a shop account: shop_data opens the editor with code 2, which hides the
        // nickname group.
        ActivityController<MainActivity> c = signedIn("13800000002");
        MainActivity main = c.get();
        click(main, R.id.shop_data);
        Intent account = shadowOf(main).getNextStartedActivity();
        assertEquals(2, account.getIntExtra("code", 0));
        FixMyselfDataActivity fix = launch(FixMyselfDataActivity.class, account);
        assertFalse(fix.findViewById(R.id.nickname_group).isShown());
        type(fix, R.id.name_edt, "张小伟");
        type(fix, R.id.bank_adds_edt, "农业银行");
        type(fix, R.id.bank_num_edt, "6228000077778888");
        type(fix, R.id.pay_password_edt, "112233");
        // This number belongs to user 1, so the first save must be refused and the screen kept
        // open.
        type(fix, R.id.phone_num_edt, "13800000001");
        type(fix, R.id.pay_oldpassword_edt, "123456");
        click(fix, R.id.head_tv_right);
        assertEquals("该手机号已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(fix.isFinishing());

        // An unused number lets the same form save; every account field is then checked in the
        // users row.
        type(fix, R.id.phone_num_edt, "13900000022");
        click(fix, R.id.head_tv_right);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(fix.isFinishing());
        JsonObject u = server.db().find("users", "id", "2");
        assertEquals("张小伟", Db.str(u, "bankaccountname"));
        assertEquals("农业银行", Db.str(u, "bankname"));
        assertEquals("6228000077778888", Db.str(u, "bankaccountid"));
        assertEquals("112233", Db.str(u, "paypwd"));
        assertEquals("13900000022", Db.str(u, "phone"));
        // Pausing and resuming reloads the tab without changing tabs; this account's label shows
        // 用户名 followed by the new phone.
        c.pause().resume();
        settle();
        assertEquals("用户名:13900000022", text(main, R.id.fr_myself_tv_nm));
    }

    @Test
    public void changeAvatarFromMeTab() throws Exception {
        ActivityController<MainActivity> c = meTab("13800000001");
        MainActivity main = c.get();
        click(main, R.id.fr_myself_iv_img);
        // Starts the avatar screen with the intent the tab started for a result.
        UploadHeadActivity up = launch(UploadHeadActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        // Saving before a picture is chosen only toasts.
        click(up, R.id.head_tv_right);
        assertEquals("请先选择要上传的图片", ShadowToast.getTextOfLatestToast());

        pickAndCrop(up, Color.RED);

        // The upload finishes later, so the test settles until the success toast appears.
        up.findViewById(R.id.head_tv_right).performClick();
        AppHost.settleUntil(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(up.isFinishing());
        String path = Db.str(server.db().find("users", "id", "1"), "photo");
        assertTrue(path.startsWith("images/head/photo1_"));
        assertTrue(near(Color.RED, centre(served(path))));
        // The request log must hold a POST to the user head endpoint, not the shop one.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/User/PostUserHead")));

        // After a pause and resume, the tab's avatar must show the red crop.
        c.pause().resume();
        settle();
        assertTrue(near(Color.RED, avatarCentre(main)));
    }

    @Test
    public void avatarUploadWithNoStoredKindDropsItsDialog() throws Exception {
        UploadHeadActivity up = launch(UploadHeadActivity.class); // no one signed in: no is_seller stored
        pickAndCrop(up, Color.RED);
        up.findViewById(R.id.head_tv_right).performClick();
        // The refusal toast is awaited in the same way as a success.
        AppHost.settleUntil(() -> "用户身份不明确,暂不能上传头像".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog opened for the upload must be dismissed on this refusal path.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(up.isFinishing());
        // Neither head endpoint may be called when no account kind is stored.
        assertEquals(0, count("User/PostUserHead") + count("Shop/PostShopHead"));
    }

    @Test
    public void inviteCodeEncodesShareUrlAndOpensShareDialog() throws Exception {
        MainActivity main = meTab("13800000001").get();
        click(main, R.id.user_code);
        // Opens the invite-code screen with the intent the user_code entry started.
        QRCodeActivity qr = launch(QRCodeActivity.class, shadowOf(main).getNextStartedActivity());
        Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
        // The decoded QR text is the server's share page with id set to user 1's id.
        assertEquals(server.baseUrl() + "/pages/share.html/?id=1", decode(code));

        // Tapping the code opens the share dialog; under the test runner the first share target
        // ends in the failure toast.
        click(qr, R.id.img_qrcode);
        shareThroughDialog("分享失败！");
    }

    @Test
    public void inviteCodeShowsTheServersRefusal() {
        // Removing shareurl from the first settings row makes the server return no share address,
        // so the screen toasts and shows no code.
        server.db().table("settings").get(0).remove("shareurl");
        AppHost.signIn("13800000001", "123456");
        QRCodeActivity qr = launch(QRCodeActivity.class);
        assertEquals("暂无分享地址", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) qr.findViewById(R.id.img_qrcode)).getDrawable());
    }

    @Test
    public void vipPasswayOpensShareDialog() {
        // Launched with no one signed in; the tap target is the whole screen.
        VIPPasswayActivity vip = launch(VIPPasswayActivity.class);
        assertEquals("会员通道", text(vip, R.id.content));
        click(vip, R.id.activity_vippassway);
        shareThroughDialog("分享失败！");
    }

    @Test
    public void settingsListAndOwnOperationLog() {
        // User 2 signs in and briefly opens the consumption screen; the log must then hold at
        // least three rows, the first naming user 2 and their phone, and one recording the
        // GetTicket path.
        AppHost.signIn("13800000002", "123456");
        XiaoFeiDFActivity pay = launch(XiaoFeiDFActivity.class);
        pay.finish();
        settle();
        LogActivity log = launch(LogActivity.class);
        List<String> rows = rows(log.findViewById(R.id.list_log));
        assertTrue(rows.size() >= 3);
        assertTrue(rows.get(0).contains("用户ID：2") && rows.get(0).contains("用户电话：13800000002"));
        assertTrue(rows.stream().anyMatch(r -> r.contains("操作方式：/v1/app/GetTicket")));

        // After signing in as user 1 the log is empty, so rows are kept per signed-in user.
        AppHost.signIn("13800000001", "123456");
        assertEquals(0, rows(launch(LogActivity.class).findViewById(R.id.list_log)).size());

        // The settings list must hold exactly these five labels, in this order.
        MySelfSettingActivity settings = launch(MySelfSettingActivity.class);
        assertEquals(Arrays.asList("意见与建议", "联系客服", "清除缓存", "软件评分", "关于蓝桥学堂"),
                rows(settings.findViewById(R.id.setting_lv_setting)));
    }

    @Test
    public void redPacketCreditsTheBalance() {
        AppHost.signIn("13800000001", "123456");
        RedBallActivity red = launch(RedBallActivity.class);
        click(red, R.id.image_get_red);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The credited amount is read back from the dialog's text.
        double amount = Double.parseDouble(((TextView) dialog.findViewById(R.id.txt_rednum)).getText().toString());
        assertTrue(amount >= 8.8 && amount <= 18.8);
        // The balance grows by exactly that amount from the seeded 1250.5; for example a packet of
        // 10.2 must leave 1260.7, within 0.001.
        assertEquals(1250.5 + amount, Db.num(server.db().find("users", "id", "1"), "balance"), 0.001);
        // Closing the dialog also finishes the red packet screen.
        dialog.findViewById(R.id.imag_close).performClick();
        settle();
        assertTrue(red.isFinishing());
    }

    @Test
    public void redPacketRefusedWithNoOneSignedIn() {
        // With no one signed in, the tap only toasts; the button stays enabled and the screen
        // stays open.
        RedBallActivity red = launch(RedBallActivity.class);
        click(red, R.id.image_get_red);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(red.findViewById(R.id.image_get_red).isEnabled());
        assertFalse(red.isFinishing());
    }

    @Test
    public void myOrdersFilterByMobileValue() {
        AppHost.signIn("13800000001", "123456");
        // Row labels expected for mobile_value 0, 1 and 2: both orders, pending payment only,
        // completed only; row k must contain the k-th label.
        String[][] expected = {{"待付款", "已完成"}, {"待付款"}, {"已完成"}};
        for (int mode = 0; mode < 3; mode++) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("mobile_value", mode);
            List<String> rows = rows(launch(MyOrderActivity.class, i).findViewById(R.id.my_order_lv));
            assertEquals(expected[mode].length, rows.size());
            for (int k = 0; k < rows.size(); k++) assertTrue(rows.get(k), rows.get(k).contains(expected[mode][k]));
        }
    }

    @Test
    public void menuAdaptersOpenTheScreenOfEachRow() {
        AppHost.signIn("13800000001", "123456");
        // The settings screen only serves as the host context; the adapters are built directly.
        Activity host = launch(MySelfSettingActivity.class);
        // One target per row position; null means clicking that row starts nothing. There are
        // thirteen personal rows and eleven business rows.
        Class<?>[] personal = {null, MyShopActivity.class, BalanceActivity.class, ComplaintActivity.class,
                XiaoFeiDFActivity.class, null, ReplacePaySearchActivity.class, TXRecordActivity.class,
                RechargeShowActivity.class, UserCapitalDetail.class, NotificationListActivity.class,
                MySelfSettingActivity.class, BalanceActivity.class};
        // Placeholder labels are passed in, so the check depends only on row position.
        assertOpens(host, new FragmentMyLvMySelfAdapter(host, names(personal.length)), personal);
        Class<?>[] business = {TXSHOWActivity.class, ComplaintActivity.class, TXRecordActivity.class,
                TuiJfRINDActivity.class, null, UserCapitalDetail.class, TuiJfRINDActivity.class, QRCodeActivity.class,
                NotificationListActivity.class, MySelfSettingActivity.class, MallPayActivity.class};
        assertOpens(host, new FragmentMyselfBusinessAdapter(host, names(business.length)), business);
    }

    // ---- helpers ----

    private ActivityController<MainActivity> signedIn(String phone) {
        // The intent returned by signIn starts MainActivity; setup runs it through create, start
        // and resume before settling.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, AppHost.signIn(phone, "123456")).setup();
        settle();
        return c;
    }

    private ActivityController<MainActivity> meTab(String phone) {
        ActivityController<MainActivity> c = signedIn(phone);
        // Index 4 is the me tab; settling with 500 lets its data load before the caller reads
        // views.
        c.get().mTabhost.setCurrentTab(4);
        settle(500);
        return c;
    }

    /** Types key by key, as a person does (the screen's input filters see one key at a time). */
    private static void keys(Activity a, int id, String text) {
        // Clearing first keeps earlier text from mixing with the new keys.
        android.widget.EditText e = a.findViewById(id);
        e.setText("");
        for (char ch : text.toCharArray()) e.getText().append(ch);
    }

    private static Intent profile(int code) {
        // code selects the editor's mode: 1 for the profile form, 2 for the account form.
        return new Intent(RuntimeEnvironment.getApplication(), FixMyselfDataActivity.class).putExtra("code", code);
    }

    private void shareThroughDialog(String outcome) {
        // Expects the share dialog to be showing, with three targets; a click on the first must
        // close it and leave the given toast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.share_gridview);
        assertEquals(3, grid.getCount());
        // performItemClick needs a row view, so one is built from the adapter for position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(outcome, ShadowToast.getTextOfLatestToast());
    }

    private void assertOpens(Activity host, ListAdapter adapter, Class<?>[] targets) {
        // The list only serves as the parent view that getView expects.
        ListView list = new ListView(host);
        // Drains intents the host started while launching, so none of them is taken for row 0's.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // drop what the host started on its own
        }
        for (int p = 0; p < targets.length; p++) {
            // Clicks the row view itself, so a row opens a screen only if its click handler sits
            // on the view the adapter returns.
            adapter.getView(p, null, list).performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            if (targets[p] == null) {
                assertNull("row " + p, next);
            } else {
                assertEquals("row " + p, targets[p].getName(), next.getComponent().getClassName());
            }
        }
    }

    // Gives labels row0 to row(n-1).
    private static List<String> names(int n) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add("row" + i);
        return out;
    }

    // Counts orders whose UserId and OrderStatus both match; for example user 1 with two orders in
    // state 7 gives 2.
    private int orders(int user, int state) {
        int n = 0;
        for (JsonObject o : server.db().table("orders")) {
            if (Db.num(o, "UserId") == user && Db.num(o, "OrderStatus") == state) n++;
        }
        return n;
    }

    private int count(String path) {
        // Counts logged requests whose text contains "/api/" plus the path, whatever the HTTP
        // method; "User/PostUserHead" matches "POST /api/User/PostUserHead".
        return (int) server.requests().stream().filter(r -> r.contains("/api/" + path)).count();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a photo on the avatar screen and lets the crop screen give back a square of the colour. */
    private static void pickAndCrop(UploadHeadActivity up, int colour) throws IOException {
        // The avatar screen must ask for content with ACTION_GET_CONTENT and, once a picture is
        // returned, start a crop of that same Uri.
        click(up, R.id.choose_pic);
        Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = image(up, "camera.png", Color.BLUE);
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getData());
        // The crop screen (android-crop's part) writes the cropped image where it was asked to.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop result is a 300-pixel square of the given colour, unlike the blue source, so
        // the final check tells the crop apart from the original.
        write(300, new File(out.getPath()), colour);
        shadowOf(up).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        // The preview must show the cropped colour, not the blue picked image.
        assertTrue(near(colour, centre(((android.graphics.drawable.BitmapDrawable) ((ImageView) up.findViewById(R.id.picture)).getDrawable()).getBitmap())));
    }

    private static File image(Context ctx, String name, int colour) throws IOException {
        // A 200-pixel square in the app's cache directory, which the screens read back through a
        // file Uri.
        File f = new File(ctx.getCacheDir(), name);
        write(200, f, colour);
        return f;
    }

    /** A square of one colour, PNG for a .png name, else JPEG. */
    private static void write(int side, File f, int colour) throws IOException {
        // ARGB_8888 keeps full colour; eraseColor fills every pixel with one value.
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // try-with-resources closes the stream even if compress throws; quality 100 keeps JPEG
        // output as close to the colour as it can.
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(f.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    private static String decode(Bitmap b) throws Exception {
        // getPixels fills px row by row with stride equal to the width, the layout
        // RGBLuminanceSource expects; QRCodeReader throws if it finds no code, which fails the
        // test.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
