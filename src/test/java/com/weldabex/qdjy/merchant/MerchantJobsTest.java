/*
 * Drives the merchant side of the app under Robolectric against the stub API server that AppHost
 * starts, with the real tab host shadows installed. Each test signs in as a seed account, launches
 * screens, and checks four things: the text they show, the intents they start, their toasts, and
 * what lands in SharedPreferences, the stub database and the server's request log. Tests that need
 * the shop's me tab go through shopMain, which follows the login screen's handoff into
 * MainActivity and waits for the tab's requests to land. Tests that change seed rows do so inside
 * a lock on the database, before the screen that reads them starts.
 */
package com.weldabex.qdjy.merchant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.AppHost;
import com.weldabex.qdjy.BDYHKActivity;
import com.weldabex.qdjy.FixMyselfDataActivity;
import com.weldabex.qdjy.GoToEvActivity;
import com.weldabex.qdjy.InputIdeActivity;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.PayYouActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.SmBActivity;
import com.weldabex.qdjy.activity.myself.BalanceActivity;
import com.weldabex.qdjy.activity.myself.CashBackAmounActivity;
import com.weldabex.qdjy.activity.myself.CommentsAndSuggestionsActivity;
import com.weldabex.qdjy.activity.myself.DisscussShowActivity;
import com.weldabex.qdjy.activity.myself.EvaluateActivity;
import com.weldabex.qdjy.activity.myself.MyShopActivity;
import com.weldabex.qdjy.activity.myself.ShopMallPayAtmActivity;
import com.weldabex.qdjy.activity.myself.ShopMyWalletActivity;
import com.weldabex.qdjy.activity.myself.ShopRevenueActivity;
import com.weldabex.qdjy.activity.myself.ShopUserMySearchActivity;
import com.weldabex.qdjy.activity.myself.UploadHeadActivity;
import com.weldabex.qdjy.activity.myself.UserDataActivity;
import com.weldabex.qdjy.activity.myself.UserWithdrawalsActivity;
import com.weldabex.qdjy.home.FragmentMyself;
import com.weldabex.qdjy.home.NotificationListActivity;
import com.weldabex.qdjy.start.RealTabHost;
import com.weldabex.qdjy.stub.ApiServer;
import com.weldabex.qdjy.stub.Db;
import com.weldabex.qdjy.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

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

/** The shop's "me" tab and the merchant screens (income, payouts, comments, rebates, bank card, forms). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MerchantJobsTest {
    // Exact toast text the me tab gives an uncertified shop for its guarded entries, compared with
    // the latest toast after each click.
    private static final String REFUSED = "请先进行店铺认证";
    // Started again in setUp for each test; its db() and requests() are how tests see what a
    // screen stored or asked for.
    private ApiServer server;

    // Starts the stub server first, because every sign-in and screen below talks to it.
    @Before
    public void setUp() {
        server = AppHost.startServer();
        AppHost.grantStorage();
    }

    // Certified shop 1: the me tab hides the tab bar, loads FragmentMyself, asks for the apply
    // status and fills in the shop's figures and flags; then each entry is clicked in turn and
    // must start its own screen.
    @Test
    public void certifiedShopMeTabShowsTheShopAndOpensEachEntry() throws Exception {
        MainActivity main = shopMain("13800000002");
        assertEquals(View.GONE, main.mTabhost.getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flayout_content) instanceof FragmentMyself);
        assertTrue(server.requests().contains("GET /api/Shop/GetApplyStatus?shopid=1"));
        assertEquals("店铺修改", text(main, R.id.txt_shop_certification));
        assertEquals("用户名:13800000002", text(main, R.id.fr_myself_tv_nm));
        // The ID line stays hidden for a shop account even though the user name is shown.
        assertFalse(main.findViewById(R.id.fr_myself_tv_ID).isShown());
        assertEquals("3200.00", text(main, R.id.fr_myself_tv_det));
        assertEquals("1", text(main, R.id.gift_tv)); // seed: one bonus right with money left
        assertEquals("5000", text(main, R.id.consumption_tv));
        assertTrue(main.findViewById(R.id.txt_shop_receive).isShown()); // isOfflineShop "true"
        assertFalse(main.findViewById(R.id.ll_order).isShown());
        // The avatar must be drawn from the image the server served, so the test compares the
        // served image's centre colour with the avatar's, allowing a tolerance.
        assertTrue(near(centre(served("images/shop1.png")), avatarCentre(main)));
        // The default passed to SPUtils.get is the opposite of the expected value, so a key that
        // was never written fails the check instead of passing by default.
        assertEquals(true, SPUtils.get(main, "renzheng", "is_renzheng", false));
        assertEquals("6212000033334444", SPUtils.get(main, "bank", "bank_no", ""));

        // Each pair is a clickable view id and the screen it must start. The order matters,
        // because the checks after the loop index opened by position: 1 is the shop screen, 2 the
        // data form, 4 the search screen and 6 the balance screen.
        Object[][] entries = {{R.id.fr_myself_iv_img, UploadHeadActivity.class},
                {R.id.shop_certification, MyShopActivity.class}, {R.id.shop_data, FixMyselfDataActivity.class},
                {R.id.shop_wallet, ShopMyWalletActivity.class}, {R.id.shop_search, ShopUserMySearchActivity.class},
                {R.id.shop_notice, NotificationListActivity.class}, {R.id.shop_receive, BalanceActivity.class}};
        List<Intent> opened = new ArrayList<>();
        for (Object[] e : entries) {
            click(main, (Integer) e[0]);
            // Read straight after each click, because getNextStartedActivity consumes one intent
            // per call and would otherwise hand back an earlier click's intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            opened.add(next);
        }
        // The data form is told which mode to open in through "code"; default 0 makes a missing
        // extra fail.
        assertEquals(2, opened.get(2).getIntExtra("code", 0));
        assertEquals(1, opened.get(4).getIntExtra("type", 0));
        // The captured intents are launched to check what the receiving screens show. The balance
        // screen shows "3200" where the me tab shows "3200.00".
        assertEquals("店铺已认证", text(launch(MyShopActivity.class, opened.get(1)), R.id.my_shop_state_tv));
        assertEquals("3200", text(launch(BalanceActivity.class, opened.get(6)), R.id.blance_tv_money));
    }

    // Pointing user 2 at uncertified shop 5 must flip the me tab to its certify state and turn the
    // avatar, data, wallet and search entries into a refusal toast.
    @Test
    public void uncertifiedShopIsRefusedDataWalletSearchAndAvatar() {
        synchronized (server.db()) {
            // Done before sign-in, so the me tab's apply-status request already carries shopid=5.
            server.db().find("users", "id", 2).addProperty("shopid", "5"); // shop 5 is 未认证 in the seed
        }
        MainActivity main = shopMain("13800000002");
        assertTrue(server.requests().contains("GET /api/Shop/GetApplyStatus?shopid=5"));
        assertEquals("店铺认证", text(main, R.id.txt_shop_certification));
        assertFalse(main.findViewById(R.id.txt_shop_receive).isShown());
        assertEquals(false, SPUtils.get(main, "renzheng", "is_renzheng", true));
        assertEquals("用户名:13800000002", text(main, R.id.fr_myself_tv_nm));
        // Toasts are reset before every click so one entry's refusal can't satisfy the next; a
        // null next intent proves nothing was opened.
        for (int id : new int[] {R.id.fr_myself_iv_img, R.id.shop_data, R.id.shop_wallet, R.id.shop_search}) {
            ShadowToast.reset();
            click(main, id);
            assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // The certification and notice entries stay open to an uncertified shop; the shop screen
        // then reports the status name the server gave.
        click(main, R.id.shop_certification);
        Intent certify = shadowOf(main).getNextStartedActivity();
        assertEquals("店铺未认证: 未认证", text(launch(MyShopActivity.class, certify), R.id.my_shop_state_tv));
        click(main, R.id.shop_notice);
        assertEquals(NotificationListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // A shop certified on the server while the me tab sits in the background must be let in once
    // the tab resumes, with no new sign-in.
    @Test
    public void shopCertifiedMeanwhileIsLetInWhenTheMeTabResumes() {
        synchronized (server.db()) {
            server.db().find("users", "id", 2).addProperty("shopid", "5"); // shop 5 is 未认证 in the seed
        }
        // Built from the sign-in intent through a controller, unlike shopMain, so the test can
        // walk the same activity through its lifecycle later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, AppHost.signIn("13800000002", "123456")).setup();
        settle(500);
        MainActivity main = screen.get();
        assertEquals("店铺认证", text(main, R.id.txt_shop_certification));
        synchronized (server.db()) {
            server.db().find("shops", "id", 5).addProperty("applystatus", "1"); // the certification is granted
        }
        // The full walk back to resumed is what makes the me tab ask for the apply status again;
        // the new status must reach both the label and SPUtils.
        screen.pause().stop().restart().start().resume(); // the person comes back to the me tab
        settle();
        assertEquals(true, SPUtils.get(main, "renzheng", "is_renzheng", false));
        assertEquals("店铺修改", text(main, R.id.txt_shop_certification));
        click(main, R.id.shop_wallet);
        assertEquals(ShopMyWalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // The total is the sum of the listed rows, 88 + 150.5 + 320 = 558.5, and the rows come newest
    // first.
    @Test
    public void shopIncomeListsTheShopsRowsAndTheirTotal() {
        AppHost.signIn("13800000002", "123456");
        ShopRevenueActivity revenue = launch(ShopRevenueActivity.class);
        assertEquals("558.5", text(revenue, R.id.shop_revenue_tv_tt));
        assertEquals(Arrays.asList("收益: 88元 2024-05-06 19:40:00", "收益: 150.5元 2024-05-03 19:00:00",
                "收益: 320元 2024-05-01 12:30:00"), rows(revenue.findViewById(R.id.shop_revenue_lv)));
    }

    @Test
    public void dividendPayoutsListTheShopOwnersRows() {
        AppHost.signIn("13800000002", "123456");
        ShopMallPayAtmActivity payouts = launch(ShopMallPayAtmActivity.class);
        assertEquals("分红详情", text(payouts, R.id.content));
        // The list asks for page 1 with 30 rows for the signed-in owner's man id.
        assertTrue(server.requests().contains("GET /api/shop/GetShopMallPayAtm?manId=2&pageNo=1&pageSize=30"));
        ListView list = ((PullToRefreshListView) payouts.findViewById(R.id.pay_atm_lv)).getRefreshableView();
        // The pull-to-refresh list wraps the adapter with header and footer views, so those are
        // subtracted before comparing with the owner's dividend rows.
        assertEquals(server.db().where("dividends", "ManId", "2").size(), list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Rows are joined so a failed contains check prints everything on screen.
        String all = String.join("|", rows(list));
        assertTrue(all, all.contains("提现时间 2024-05-01 09:00:00 420"));
        assertTrue(all, all.contains("提现时间 2024-04-01 09:00:00 300"));
        assertFalse(payouts.findViewById(R.id.tv_nodata).isShown());
    }

    @Test
    public void commentsOnMyShopAndOnShop481() {
        AppHost.signIn("13800000002", "123456");
        EvaluateActivity mine = launch(EvaluateActivity.class);
        // The own-shop comment list asks for shop 1 in a single page of 400000.
        assertTrue(server.requests().contains("GET /api/Shop/GetComments?id=1&pageNo=1&pageSize=400000"));
        assertEquals(Arrays.asList("小刚 上菜有点慢 2024-05-06 19:10:00", "小红 服务不错 2024-05-03 18:30:00",
                "小明 菜很好吃 2024-05-01 12:00:00"), rows(mine.findViewById(R.id.evaluate_lv)));

        synchronized (server.db()) { // DisscussShowActivity always asks for shop 481
            // Shop 481 and two of its comments are created first; the screen must list them newest
            // first.
            server.db().insert("shops", row("id", "481", "userid", "0", "shopname", "海边烧烤", "applystatus", "1"));
            server.db().insert("comments", row("shopid", "481", "username", "小明", "content", "烤串很香", "grade", "5",
                    "createtime", "2024-07-05 20:00:00"));
            server.db().insert("comments", row("shopid", "481", "username", "小刚", "content", "啤酒够冰", "grade", "4",
                    "createtime", "2024-07-06 21:00:00"));
        }
        DisscussShowActivity shown = launch(DisscussShowActivity.class);
        assertEquals(Arrays.asList("小刚 啤酒够冰 2024-07-06 21:00:00", "小明 烤串很香 2024-07-05 20:00:00"),
                rows(shown.findViewById(R.id.disscuss_lv)));
    }

    @Test
    public void rebatesListTheUsersRowsAndTheirTotal() {
        AppHost.signIn("13800000001", "123456");
        CashBackAmounActivity rebates = launch(CashBackAmounActivity.class);
        assertEquals("返利记录", text(rebates, R.id.content));
        // 58 is the sum of the two listed rebates, 26 + 32.
        assertEquals("58", text(rebates, R.id.cash_back_tv_tot));
        assertEquals(Arrays.asList("返利金额: 26元 2024-05-07 08:30:00", "返利金额: 32元 2024-05-01 12:30:00"),
                rows(rebates.findViewById(R.id.cash_back_lv)));
        click(rebates, R.id.back);
        assertTrue(rebates.isFinishing());
    }

    // Binding a card writes holder, bank and number onto user 2's row. A later sign-in must then
    // carry the new number into the "bank" preferences, replacing the seed card that the first
    // test expects.
    @Test
    public void bindBankCardIsStoredAndReadByTheShopsMeTab() {
        AppHost.signIn("13800000002", "123456"); // the card is bound for the signed-in user
        BDYHKActivity bind = launch(BDYHKActivity.class);
        type(bind, R.id.kh_et_nm, "测试");
        type(bind, R.id.kh_et_khh, "建设银行");
        type(bind, R.id.kh_et_khkh, "6217000099990000");
        click(bind, R.id.kh_btn_tij);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("保存成功"));
        JsonObject u = server.db().find("users", "id", 2);
        assertEquals("测试", Db.str(u, "bankaccountname"));
        assertEquals("建设银行", Db.str(u, "bankname"));
        assertEquals("6217000099990000", Db.str(u, "bankaccountid"));

        MainActivity main = shopMain("13800000002");
        assertEquals("6217000099990000", SPUtils.get(main, "bank", "bank_no", ""));
    }

    @Test
    public void postedCommentIsStoredAndShownOnTheShopsComments() {
        // Shop 259 is created and handed to user 2 so the posted comment shows up under that
        // user's own comment list afterwards.
        synchronized (server.db()) { // the screen always comments on shop 259: make it the shop user's
            server.db().insert("shops", row("id", "259", "userid", "2", "shopname", "好再来二店", "applystatus", "1"));
            server.db().find("users", "id", 2).addProperty("shopid", "259");
        }
        // Nothing is typed before submitting, yet the stored content is checked against fixed
        // text, so what is sent comes from the screen itself.
        GoToEvActivity post = launch(GoToEvActivity.class);
        assertEquals("提交", text(post, R.id.head_tv_right));
        click(post, R.id.head_tv_right);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("评论成功"));
        List<JsonObject> stored = server.db().where("comments", "shopid", "259");
        assertEquals(1, stored.size());
        assertEquals("测试", Db.str(stored.get(0), "content"));
        assertEquals("10000000001", Db.str(stored.get(0), "username"));

        // Signing in as the shop owner only now; the comment list then reads shop 259 through user
        // 2's row.
        AppHost.signIn("13800000002", "123456");
        EvaluateActivity comments = launch(EvaluateActivity.class);
        List<String> rows = rows(comments.findViewById(R.id.evaluate_lv));
        assertEquals(1, rows.size());
        // Only the prefix is compared because the row ends with a creation time the test doesn't
        // set.
        assertTrue(rows.get(0), rows.get(0).startsWith("10000000001 测试 "));
    }

    // The form screens need no sign-in; none of them, nor leaving the user-data form, sends a
    // single request.
    @Test
    public void formScreensShowTheirLayouts() {
        assertEquals("输入身份信息", text(launch(InputIdeActivity.class), R.id.content));
        assertEquals("付款", text(launch(PayYouActivity.class), R.id.content));
        assertEquals("记录", text(launch(SmBActivity.class), R.id.content));
        assertEquals("意见与建议", text(launch(CommentsAndSuggestionsActivity.class), R.id.content));
        UserDataActivity data = launch(UserDataActivity.class);
        for (int id : new int[] {R.id.nickname_edt, R.id.work_num_edt, R.id.phone_num_edt, R.id.name_edt, R.id.bank_edt,
                R.id.bank_num_edt}) {
            assertTrue(data.findViewById(id) instanceof EditText && data.findViewById(id).isShown());
        }
        click(data, R.id.back);
        assertTrue(data.isFinishing());
        assertTrue(server.requests().isEmpty());
    }

    // The confirm button checks its fields in a fixed order: recharge amount, withdrawal amount,
    // phone present, phone format, then code. Each step fills one field and expects the next
    // complaint; get-code checks only the phone.
    @Test
    public void userWithdrawalsChecksEachFieldInTurn() {
        UserWithdrawalsActivity withdrawals = launch(UserWithdrawalsActivity.class);
        expectToast(withdrawals, R.id.user_with_drawals_btn_get_code, "请输入电话号码");
        expectToast(withdrawals, R.id.user_with_drawals_btn_confirm, "请输入充值金额");
        type(withdrawals, R.id.user_with_drawals_et_recharge, "100");
        expectToast(withdrawals, R.id.user_with_drawals_btn_confirm, "请输入提现金额");
        type(withdrawals, R.id.user_with_drawals_et_get_money, "50");
        expectToast(withdrawals, R.id.user_with_drawals_btn_confirm, "请输入电话号码");
        type(withdrawals, R.id.user_with_drawals_et_phone_number, "12345678901");
        expectToast(withdrawals, R.id.user_with_drawals_btn_confirm, "请输入正确电话号码");
        type(withdrawals, R.id.user_with_drawals_et_phone_number, "13800000001");
        expectToast(withdrawals, R.id.user_with_drawals_btn_confirm, "请输入验证码");
        type(withdrawals, R.id.user_with_drawals_et_code, "123456");
        // A null message means no toast was shown at all, because expectToast resets toasts before
        // the click.
        expectToast(withdrawals, R.id.user_with_drawals_btn_get_code, null); // a phone is there: nothing to say
        expectToast(withdrawals, R.id.user_with_drawals_btn_confirm, null); // all filled: confirm does nothing more
        // Even with every field filled, neither button reaches the server.
        assertTrue(server.requests().isEmpty());
    }

    /** Logs in through the login screen and starts the screen it opened (MainActivity in shop mode). */
    private MainActivity shopMain(String phone) {
        Intent next = AppHost.signIn(phone, "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // "ret" set to 1 is what sends MainActivity into shop mode; default 0 makes a missing
        // extra fail.
        assertEquals(1, next.getIntExtra("ret", 0));
        MainActivity main = launch(MainActivity.class, next);
        // The extra wait lets the me tab's requests and image load finish before callers read it;
        // the shop lands on tab index 4.
        settle(500);
        assertEquals(4, main.mTabhost.getCurrentTab());
        return main;
    }

    private static void expectToast(Activity a, int id, String message) {
        // Resetting first lets a null expectation prove the click produced no toast.
        ShadowToast.reset();
        click(a, id);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    // Builds a row from alternating key and value strings; a trailing key without a value is
    // dropped by the i + 1 < length bound, so row("id", "481", "userid") sets only id.
    private static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    // Throws if the view is missing or isn't a TextView, which fails the calling test at that id.
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
