/*
 * Robolectric tests that drive the wallet and record screens by clicking, typing and pulling, then
 * check what the screens show and what the ApiServer's Db holds afterwards. Most tests first sign
 * in with AppHost.signIn, user 13800000001 as id 1 or shop 13800000002 as id 2, because the
 * screens read the signed-in account; the load-failure test signs in no one. The helpers below act
 * as a person: opens and clickNext drain earlier started intents before clicking, pull sends a
 * finger drag, confirm presses a dialog's positive button, and rows flattens a list's visible
 * texts into "|"-joined strings for contains checks. Paging tests rely on a first page of 30 rows,
 * and more() fills tables so a second page exists.
 */
package com.weldabex.qdjy.wallet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.activity.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.AppHost;
import com.weldabex.qdjy.CloudCollectActivity;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.RechargeShowActivity;
import com.weldabex.qdjy.TXCXShowActivity;
import com.weldabex.qdjy.TXSHOWActivity;
import com.weldabex.qdjy.TuiJfRINDActivity;
import com.weldabex.qdjy.activity.myself.BalanceActivity;
import com.weldabex.qdjy.activity.myself.CloudCoinRecordActivity;
import com.weldabex.qdjy.activity.myself.ComplaintActivity;
import com.weldabex.qdjy.activity.myself.MallPayActivity;
import com.weldabex.qdjy.activity.myself.MallPayDetailActivity;
import com.weldabex.qdjy.activity.myself.ReplacePaySearchActivity;
import com.weldabex.qdjy.activity.myself.ShopMyWalletActivity;
import com.weldabex.qdjy.activity.myself.ShopUserMySearchActivity;
import com.weldabex.qdjy.activity.myself.TXRecordActivity;
import com.weldabex.qdjy.activity.myself.UserCapitalDetail;
import com.weldabex.qdjy.activity.myself.XiaoFeiDFActivity;
import com.weldabex.qdjy.activity.myself.ZHRechargeActivity;
import com.weldabex.qdjy.start.RealTabHost;
import com.weldabex.qdjy.stub.ApiServer;
import com.weldabex.qdjy.stub.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.weldabex.qdjy.AppHost.click;
import static com.weldabex.qdjy.AppHost.launch;
import static com.weldabex.qdjy.AppHost.offline;
import static com.weldabex.qdjy.AppHost.settle;
import static com.weldabex.qdjy.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet and records, driven through the screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class WalletJobsTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppHost.startServer();
    }

    @Test
    public void goldShopTabShowsBalanceCoinsVouchersAndYesterdaysFigures() {
        MainActivity main = launch(MainActivity.class, AppHost.signIn("13800000001", "123456"));
        // Sets tab 1 directly. settle(800) passes the tab's delayed load, then settle() lets its
        // answers arrive.
        main.mTabhost.setCurrentTab(1);
        settle(800);
        settle();
        // Balance and coins use two decimals; the voucher count and yesterday's figures show as
        // served.
        assertEquals("1250.50", text(main, R.id.txt_shop_yuan));
        assertEquals("300.00", text(main, R.id.txt_shop_coin));
        assertEquals("2", text(main, R.id.txt_shop_money));
        assertEquals("150", text(main, R.id.txt_shop_xiaofei));
        assertEquals("3", text(main, R.id.txt_qiandai));
        assertEquals("280.00", text(main, R.id.txt_jinbao));
        opens(main, R.id.txt_pay, ZHRechargeActivity.class);
        opens(main, R.id.ll_face_pay, MallPayActivity.class);
    }

    @Test
    public void withdrawFromTheTabLowersTheBalanceAndAddsAnUnprocessedRecord() {
        MainActivity main = launch(MainActivity.class, AppHost.signIn("13800000001", "123456"));
        main.mTabhost.setCurrentTab(1);
        settle(800);
        settle();
        Intent intent = opens(main, R.id.txt_tixian, TXSHOWActivity.class);
        // type 1 opens withdrawal from the user's balance; the shop wallet and the balance screen
        // pass 0 instead.
        assertEquals(1, intent.getIntExtra("type", 9999));
        TXSHOWActivity tx = launch(TXSHOWActivity.class, intent);
        assertEquals(View.VISIBLE, tx.findViewById(R.id.user_group).getVisibility());
        assertEquals(View.GONE, tx.findViewById(R.id.xfb_group).getVisibility());
        // Here the balance shows unformatted, 1250.5, not "1250.50" as on the tab.
        assertEquals("1250.5", text(tx, R.id.user_money_tv));

        type(tx, R.id.amount_edt, "200");
        click(tx, R.id.tx_btn);
        // The withdrawal goes ahead only after the dialog's positive button is pressed.
        confirm();
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(tx.isFinishing());
        // The server lowers the balance by 1250.5 - 200 = 1050.5. The newest withdrawals row
        // records user 1, amount 200, recordtype "1" and an unprocessed state.
        assertEquals(1050.5, Db.num(row("users", "id", "1"), "balance"), 0.001);
        JsonObject rec = last("withdrawals");
        assertEquals("1", Db.str(rec, "userid"));
        assertEquals(200, Db.num(rec, "amount"), 0.001);
        assertEquals("1", Db.str(rec, "recordtype"));
        assertEquals("未处理", Db.str(rec, "state"));

        // A pull-down on the tab's scroll view reloads it, so the tab now shows 1050.50.
        pull((PullToRefreshBase<?>) main.findViewById(R.id.fragment_shop_srcollview), false);
        assertEquals("1050.50", text(main, R.id.txt_shop_yuan));
    }

    @Test
    public void withdrawRefusesAnEmptySmallOrTooLargeAmountAndAMissingBankCard() {
        AppHost.signIn("13800000001", "123456");
        // Opened directly with type 1, without going through the tab.
        TXSHOWActivity tx = launch(TXSHOWActivity.class, intent(TXSHOWActivity.class).putExtra("type", 1));
        // Each case is amount and toast: empty; 50, under the 100 minimum; 2000, over the 1250.5
        // balance; and an 11-digit amount, beyond int range, which gets the same too-large toast.
        String[][] cases = {{"", "请输入提现金额"}, {"50", "最少提现100元宝"}, {"2000", "元宝不足"}, {"99999999999", "元宝不足"}};
        for (String[] c : cases) {
            type(tx, R.id.amount_edt, c[0]);
            click(tx, R.id.tx_btn);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }

        // 13800000005 has no bank card: the "me" tab stores its empty card number.
        MainActivity main = launch(MainActivity.class, AppHost.signIn("13800000005", "123456"));
        main.mTabhost.setCurrentTab(4);
        settle(500);
        settle();
        opens(main, R.id.user_recharge, ZHRechargeActivity.class);
        // 100 meets the minimum, so only the bank card check is left to refuse this withdrawal.
        tx = launch(TXSHOWActivity.class, clickNext(main, R.id.user_asknow));
        type(tx, R.id.amount_edt, "100");
        click(tx, R.id.tx_btn);
        assertEquals("请到个人中心绑定银行卡", ShadowToast.getTextOfLatestToast());
        // No request in the whole recorded list is the withdrawal post.
        assertFalse(server.requests().toString().contains("PostUserAtm"));
    }

    @Test
    public void shopWalletMenuOpensTopUpWithdrawWithConsumptionCoinsAndPayOnBehalf() {
        AppHost.signIn("13800000002", "123456");
        ShopMyWalletActivity wallet = launch(ShopMyWalletActivity.class);
        opens(wallet, R.id.img_top_up, ZHRechargeActivity.class);
        opens(wallet, R.id.img_df, XiaoFeiDFActivity.class);
        Intent withdraw = opens(wallet, R.id.img_rechart, TXSHOWActivity.class);
        // type 0 withdraws consumer coins. The coin group shows and the user group hides, with the
        // shop's 5000 coins and 3200 balance.
        assertEquals(0, withdraw.getIntExtra("type", 9999));
        TXSHOWActivity tx = launch(TXSHOWActivity.class, withdraw);
        assertEquals(View.VISIBLE, tx.findViewById(R.id.xfb_group).getVisibility());
        assertEquals(View.GONE, tx.findViewById(R.id.user_group).getVisibility());
        assertEquals("5000", text(tx, R.id.xfb_tv));
        assertEquals("3200", text(tx, R.id.money_tv));
    }

    @Test
    public void withdrawalRecordsPageAndSplitProcessedFromUnprocessed() {
        // Adds 30 processed rows (recordtype "0") for user 1, with amounts 100 to 129 and times
        // 10:00 to 10:29, so the processed list needs two pages.
        for (int i = 0; i < 30; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("userid", "1");
            w.addProperty("amount", 100 + i);
            w.addProperty("datetime", String.format("2023-01-01 10:%02d:00", i));
            w.addProperty("recordtype", "0");
            server.db().insert("withdrawals", w);
        }
        AppHost.signIn("13800000001", "123456");
        TXRecordActivity records = launch(TXRecordActivity.class);
        assertEquals("提现查询", text(records, R.id.content));
        PullToRefreshListView done = records.findViewById(R.id.del_lv);
        // Only the first page of 30 loads when the screen opens.
        assertEquals(30, rows(done.getRefreshableView()).size());
        // Pulling up loads page two. 32 rows means two processed rows beyond the 30 added, with
        // the 10:00 row of amount 100 last. With no further page, pulling is disabled.
        pull(done, true);
        List<String> rows = rows(done.getRefreshableView());
        assertEquals(32, rows.size());
        assertTrue(rows.get(31), rows.get(31).contains("2023-01-01 10:00:00|100|"));
        assertEquals(PullToRefreshBase.Mode.DISABLED, done.getMode());

        // The unprocessed tab lists one row, of amount 150.
        click(records, R.id.undeal_tv);
        rows = rows(records, R.id.undel_lv);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("150") && rows.get(0).contains("2024-05-10"));
    }

    @Test
    public void userQueryMenuOpensItsFourScreensAndCapitalRecordsList() {
        AppHost.signIn("13800000001", "123456");
        ShopUserMySearchActivity menu = launch(ShopUserMySearchActivity.class, intent(ShopUserMySearchActivity.class).putExtra("type", 0));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.user_search).getVisibility());
        // The consumption button passes mobile_value 3, the mode that titles TuiJfRINDActivity as
        // the consumption query.
        assertEquals(3, opens(menu, R.id.img_user_xf, TuiJfRINDActivity.class).getExtras().getInt("mobile_value"));
        opens(menu, R.id.img_user_rechart, TXRecordActivity.class);
        opens(menu, R.id.img_user_point, CloudCoinRecordActivity.class);
        Activity capital = launch(UserCapitalDetail.class, clickNext(menu, R.id.img_user_cloud));
        assertEquals("元宝查询", text(capital, R.id.content));
        List<String> rows = rows(capital, R.id.listView);
        assertEquals(3, rows.size());
        // Each capital row's text holds its kind, its signed amount and its date, so a withdrawal
        // shows as -100.
        assertTrue(rows.get(0), rows.get(0).contains("提现") && rows.get(0).contains("-100") && rows.get(0).contains("2024-04-01"));
        assertTrue(rows.get(2), rows.get(2).contains("分红") && rows.get(2).contains("500"));
    }

    @Test
    public void shopQueryMenuOpensCapitalPayOnBehalfWithdrawalAndRechargeRecords() {
        AppHost.signIn("13800000002", "123456");
        // type 1 shows the shop's menu instead of the user's.
        ShopUserMySearchActivity menu = launch(ShopUserMySearchActivity.class, intent(ShopUserMySearchActivity.class).putExtra("type", 1));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.shop_search).getVisibility());
        opens(menu, R.id.img_cloud, UserCapitalDetail.class);
        opens(menu, R.id.img_rechart, TXRecordActivity.class);

        Activity replace = launch(ReplacePaySearchActivity.class, clickNext(menu, R.id.img_df));
        assertEquals("代付查询", text(replace, R.id.content));
        List<String> rows = rows(replace, R.id.friend_lv);
        assertEquals(2, rows.size());
        // The shop's two pay-on-behalf rows, each with a member name and an amount.
        assertTrue(rows.get(0), rows.get(0).contains("小红") && rows.get(0).contains("80"));
        assertTrue(rows.get(1), rows.get(1).contains("小明") && rows.get(1).contains("120"));

        Activity recharge = launch(RechargeShowActivity.class, clickNext(menu, R.id.img_top_up));
        assertEquals("充值查询", text(recharge, R.id.content));
        rows = rows(recharge, R.id.recharge_lv);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("2000") && rows.get(0).contains("2024-04-05"));
    }

    @Test
    public void txcxShowListsUnprocessedAndProcessedWithdrawalsUnderItsTabs() {
        AppHost.signIn("13800000001", "123456");
        // Mode 2 shows the tab block, and the list starts on the unprocessed tab with a single
        // row.
        TXCXShowActivity tx = launch(TXCXShowActivity.class, mode(TXCXShowActivity.class, 2));
        assertEquals(View.VISIBLE, tx.findViewById(R.id.show_ll_show).getVisibility());
        ListView list = tx.findViewById(R.id.show_lv);
        List<String> rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("150"));
        // The same ListView is reused across tabs, so rows are read again after each click: 2
        // processed rows, then 1 reviewed row.
        click(tx, R.id.show_tv_chu_li);
        rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("100") && rows.get(0).contains("2024-04-01"));
        click(tx, R.id.show_tv_yi_shen);
        assertEquals(1, rows(list).size());
    }

    @Test
    public void friendConsumptionAndBonusRightRecords() {
        AppHost.signIn("13800000001", "123456");
        // Mode 2 lists recommended friends, 3 lists consumption, and 1 lists bonus rights with
        // their totals.
        TuiJfRINDActivity friends = launch(TuiJfRINDActivity.class, mode(TuiJfRINDActivity.class, 2));
        assertEquals("推荐好友", text(friends, R.id.content));
        List<String> rows = rows(friends, R.id.friend_lv);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("13800000007") && rows.get(0).contains("2024-04-18"));
        assertTrue(rows.get(1), rows.get(1).contains("13800000005"));

        TuiJfRINDActivity consumption = launch(TuiJfRINDActivity.class, mode(TuiJfRINDActivity.class, 3));
        assertEquals("消费查询", text(consumption, R.id.content));
        rows = rows(consumption, R.id.friend_lv);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("悦来宾馆") && rows.get(0).contains("260"));
        assertTrue(rows.get(1), rows.get(1).contains("好再来餐馆") && rows.get(1).contains("320"));

        TuiJfRINDActivity bonus = launch(TuiJfRINDActivity.class, mode(TuiJfRINDActivity.class, 1));
        assertEquals(View.VISIBLE, bonus.findViewById(R.id.ll).getVisibility());
        assertEquals("2", text(bonus, R.id.totalcnt_tv));
        assertEquals("150", text(bonus, R.id.money_tv));
        rows = rows(bonus, R.id.friend_lv);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("2024-05-09") && rows.get(0).contains("50"));
        // Both bonus rows fit on one page, so pulling up for more is disabled.
        assertEquals(PullToRefreshBase.Mode.DISABLED, ((PullToRefreshListView) bonus.findViewById(R.id.friend_lv)).getMode());
    }

    @Test
    public void exchangeTurnsABonusRightIntoCoinsOnceAndTheCoinRecordsShowIt() {
        AppHost.signIn("13800000001", "123456");
        ComplaintActivity exchange = launch(ComplaintActivity.class);
        // The exchange screen shows 150 left across 2 bonus rights, and 300 coins.
        assertEquals("150", text(exchange, R.id.money_tv));
        assertEquals("2", text(exchange, R.id.totalcnt_tv));
        assertEquals("300", text(exchange, R.id.point_tv));
        ListView list = ((PullToRefreshListView) exchange.findViewById(R.id.complaint_lv)).getRefreshableView();
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("50") && rows.get(0).contains("2024-05-09"));
        opens(exchange, R.id.head_tv_right, ZHRechargeActivity.class);

        // Clicking the first row starts CloudCollectActivity for bonus right "2", which has 50
        // left.
        Intent collect = clickRow(list, exchange);
        assertEquals("2", collect.getStringExtra("id"));
        CloudCollectActivity cloud = launch(CloudCollectActivity.class, collect);
        assertEquals("50", text(cloud, R.id.txt_cloud));
        // After confirming, coins go from 300 to 300 + 50 = 350 and that right's leftmoney drops
        // to 0.
        click(cloud, R.id.btn_ExchangeCoin);
        confirm();
        assertEquals("兑换成功,获得50金币", ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.isFinishing());
        assertEquals(0, Db.num(row("bonusrights", "id", "2"), "leftmoney"), 0.001);
        assertEquals(350, Db.num(row("users", "id", "1"), "coins"), 0.001);

        // The same intent again is refused by the server. Coins stay at 350 and the screen stays
        // open.
        CloudCollectActivity again = launch(CloudCollectActivity.class, collect);
        click(again, R.id.btn_ExchangeCoin);
        confirm();
        assertEquals("兑换失败该记录已兑换", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(350, Db.num(row("users", "id", "1"), "coins"), 0.001);

        // The coin record header shows 350.00. It has 4 rows, and the last one is the registration
        // gift.
        CloudCoinRecordActivity coins = launch(CloudCoinRecordActivity.class);
        assertEquals("350.00", text(coins, R.id.txt_cloud));
        rows = rows(coins, R.id.cloud_record_lv);
        assertEquals(4, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("100.00") && rows.get(0).contains("50.00"));
        assertTrue(rows.get(3), rows.get(3).contains("注册赠送"));
    }

    @Test
    public void aShopsBonusRightsListIsNotExchangedFromTheScreen() {
        AppHost.signIn("13800000002", "123456");
        ComplaintActivity exchange = launch(ComplaintActivity.class);
        // A shop's bonus rights come from the Shop endpoint with id 2 and a page size of 30.
        assertTrue(server.requests().contains("GET /api/Shop/GetShopBonusRightRecord?id=2&pageNo=1&pageSize=30"));
        assertEquals("200", text(exchange, R.id.money_tv));
        ListView list = ((PullToRefreshListView) exchange.findViewById(R.id.complaint_lv)).getRefreshableView();
        assertEquals(1, rows(list).size());
        // Clicking a shop's row starts no screen, so there is nothing to exchange.
        assertNull(clickRow(list, exchange));
    }

    @Test
    public void balanceReadsTheEndpointOfTheSignedInKindAndOpensTopUpAndWithdraw() {
        AppHost.signIn("13800000001", "123456");
        BalanceActivity user = launch(BalanceActivity.class);
        assertEquals("1250.5", text(user, R.id.blance_tv_money));
        assertTrue(server.requests().contains("GET /api/User/GetBalance?id=1"));
        Intent withdraw = opens(user, R.id.blance_ll_get_money, TXSHOWActivity.class);
        // Withdrawal from this screen passes type 0.
        assertEquals(0, withdraw.getIntExtra("type", 9999));
        opens(user, R.id.blance_ll_balance, ZHRechargeActivity.class);
        // Opening top-up also finishes the balance screen.
        assertTrue(user.isFinishing());

        AppHost.signIn("13800000002", "123456");
        // Cleared so the contains check below can only match the shop screen's own requests.
        server.requests().clear();
        BalanceActivity shop = launch(BalanceActivity.class);
        assertEquals("3200", text(shop, R.id.blance_tv_money));
        assertTrue(server.requests().contains("GET /api/Shop/GetBalance?id=2"));
    }

    @Test
    public void topUpIsAnsweredUnpaidAndLeavesTheBalance() {
        AppHost.signIn("13800000001", "123456");
        ZHRechargeActivity topUp = launch(ZHRechargeActivity.class);
        click(topUp, R.id.recharge_btn);
        // An empty amount is refused before any request.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(topUp, R.id.recharge_amount_edt, "100");
        click(topUp, R.id.recharge_btn);
        // An amount of 100 gets the unpaid answer in the result text. The screen stays open and
        // the balance keeps 1250.5.
        assertEquals("未支付：此环境没有支付服务", text(topUp, R.id.recharge_result_tv));
        assertFalse(topUp.isFinishing());
        assertEquals(1250.5, Db.num(row("users", "id", "1"), "balance"), 0.001);
    }

    @Test
    public void payOnBehalfChecksThePasswordAndLimitThenMovesCoinsToTheMember() {
        AppHost.signIn("13800000002", "123456");
        XiaoFeiDFActivity pay = launch(XiaoFeiDFActivity.class);
        type(pay, R.id.username_tv, "13800000001");
        type(pay, R.id.input_money_edt, "300");
        // The shown amount follows the typed amount as it is entered.
        assertEquals("300", text(pay, R.id.show_money_tv));
        // The checks run in order: empty password, wrong password "111111", empty amount, then an
        // amount of 100000, which is refused. None of these sends ReplacePay.
        click(pay, R.id.pay_btn);
        assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.password_edt, "111111");
        click(pay, R.id.pay_btn);
        assertEquals("密码不正确或未编辑支付密码", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.password_edt, "654321");
        type(pay, R.id.input_money_edt, "");
        click(pay, R.id.pay_btn);
        assertEquals("请输入代付消费币金额", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.input_money_edt, "100000");
        click(pay, R.id.pay_btn);
        assertEquals("单次消费币不能大于100000", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().toString().contains("ReplacePay"));

        // 300 succeeds once confirmed. The shop's consumermoney falls 5000 - 300 = 4700, the
        // member's reaches 300, and a new record names the member and the amount.
        type(pay, R.id.input_money_edt, "300");
        click(pay, R.id.pay_btn);
        confirm();
        assertEquals("已代付", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(4700, Db.num(row("users", "id", "2"), "consumermoney"), 0.001);
        assertEquals(300, Db.num(row("users", "id", "1"), "consumermoney"), 0.001);
        JsonObject rec = last("replacepays");
        assertEquals("小明", Db.str(rec, "membername"));
        assertEquals(300, Db.num(rec, "amount"), 0.001);
    }

    @Test
    public void facePayScannerReturnsNothingAndPaymentRecordsShowTheirFourTabs() {
        AppHost.signIn("13800000001", "123456");
        MallPayActivity pay = launch(MallPayActivity.class);
        click(pay, R.id.pay);
        // Without camera permission the first click starts only the platform permission request.
        // After the grant, the next click opens the scanner.
        assertTrue(next(pay).getAction().endsWith("REQUEST_PERMISSIONS"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(pay, R.id.pay);
        Intent scan = next(pay);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity scanner = launch(CaptureActivity.class, scan);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        int seen = server.requests().size();
        // Feeding the scanner's cancelled result back sends no request and leaves the pay screen
        // open.
        shadowOf(pay).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settle();
        assertEquals(seen, server.requests().size());
        assertFalse(pay.isFinishing());

        // Four record lists, each reached by its tab: 5 single payments; days such as 2024-05-01,
        // totalling 186.5 over 2 payments; months such as 2024-05 at 274.5; and years 2024 at
        // 332.5 and 2023 at 210.
        MallPayDetailActivity detail = launch(MallPayDetailActivity.class, clickNext(pay, R.id.pay_detail));
        assertEquals("付款详情", text(detail, R.id.content));
        List<String> rows = rows(detail, R.id.fragmen_pay_lv);
        assertEquals(5, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("好再来餐馆") && rows.get(0).contains("88") && rows.get(0).contains("2024-05-06"));
        click(detail, R.id.day_pay_record);
        rows = rows(detail, R.id.fragmen_day_pay_lv);
        assertEquals(4, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("2024-05-01") && rows.get(1).contains("186.5") && rows.get(1).contains("共2笔"));
        click(detail, R.id.month_pay_record);
        rows = rows(detail, R.id.fragmen_month_pay_lv);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("2024-05") && rows.get(0).contains("274.5"));
        click(detail, R.id.year_pay_record);
        rows = rows(detail, R.id.fragmen_year_pay_lv);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("2024") && rows.get(0).contains("332.5"));
        assertTrue(rows.get(1), rows.get(1).contains("2023") && rows.get(1).contains("210"));

        // Recreated (e.g. turned): one record list, no fragment left over from before.
        ActivityController<MallPayDetailActivity> turned = Robolectric.buildActivity(MallPayDetailActivity.class, detail.getIntent()).setup();
        settle();
        click(turned.get(), R.id.day_pay_record);
        turned.recreate();
        settle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : turned.get().getSupportFragmentManager().getFragments()) if (!f.isHidden()) shown.add(f);
        assertEquals(1, shown.size());
        assertEquals(5, rows(turned.get(), R.id.fragmen_pay_lv).size());
    }

    @Test
    public void aNextPageThatFailedToLoadLoadsOnTheNextPull() {
        // more adds 30 rows to each table, so each list has a full first page of 30 and a second
        // page. all is the seeded rows plus 30: consumptions 2 + 30 = 32, capitals 3 + 30 = 33,
        // facepays 5 + 30 = 35.
        more("consumptions", "userid", "1");
        more("withdrawals", "userid", "1");
        more("capitals", "userid", "1");
        more("facepays", "UserId", "1");
        more("charges", "userid", "2");
        more("replacepays", "userid", "2");
        AppHost.signIn("13800000001", "123456");
        nextPageAfterAFailure(launch(TuiJfRINDActivity.class, mode(TuiJfRINDActivity.class, 3)), R.id.friend_lv, "user/getuserconsumerrecord", 32);
        nextPageAfterAFailure(launch(TXRecordActivity.class), R.id.del_lv, "user/getuseratmrecord", 32);
        nextPageAfterAFailure(launch(UserCapitalDetail.class), R.id.listView, "user/getusercapitaldetail", 33);
        // This screen takes its type as the string "0", not an int.
        nextPageAfterAFailure(launch(MallPayDetailActivity.class, intent(MallPayDetailActivity.class).putExtra("type", "0")),
                R.id.fragmen_pay_lv, "v1/mallpay/getlistbyuid", 35);
        // The recharge and pay-on-behalf records are the shop's, so the shop signs in for them.
        AppHost.signIn("13800000002", "123456");
        nextPageAfterAFailure(launch(RechargeShowActivity.class), R.id.recharge_lv, "shop/getshopchargerecord", 32);
        nextPageAfterAFailure(launch(ReplacePaySearchActivity.class), R.id.friend_lv, "shop/getshopreplacerecord", 32);

        // A failed pull-down ends its refresh.
        AppHost.signIn("13800000001", "123456");
        PullToRefreshListView coins = launch(CloudCoinRecordActivity.class).findViewById(R.id.cloud_record_lv);
        // A pull-down while the coin endpoint gives no answer must show the busy toast and stop
        // refreshing, not stay spinning.
        offline("v1/exchangecoin/getcoininfobyuid", () -> pull(coins, false));
        assertEquals("服务器繁忙请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertFalse(coins.isRefreshing());
    }

    @Test
    public void recordScreensShowTheirLoadFailureWhenTheServerRefuses() {
        // No one has signed in: the server refuses the empty id.
        launch(UserCapitalDetail.class);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        // Reset between launches, so each assert sees only the latest screen's toast.
        ShadowToast.reset();
        launch(TuiJfRINDActivity.class, mode(TuiJfRINDActivity.class, 3));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        launch(CloudCoinRecordActivity.class);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Pulls up the full first page of the list while the stand-in has no answer, then again: all rows show. */
    private void nextPageAfterAFailure(Activity a, int pullListId, String key, int all) {
        PullToRefreshListView list = a.findViewById(pullListId);
        // The first page, 30 rows, is already loaded.
        assertEquals(30, rows(list.getRefreshableView()).size());
        offline(key, () -> pull(list, true));
        // The failed pull adds nothing, and the list keeps its 30 rows.
        assertEquals("服务器繁忙请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(30, rows(list.getRefreshableView()).size());
        // The next pull, with the server answering again, must load the page that failed, giving
        // all rows.
        pull(list, true);
        assertEquals(all, rows(list.getRefreshableView()).size());
    }

    /** Adds 30 copies of the table's first row whose key holds the value. */
    private void more(String table, String key, String value) {
        // deepCopy gives each added row its own object, so changing one copy leaves the rest
        // alone. Copies go after the seeded rows.
        JsonObject row = server.db().find(table, key, value);
        for (int i = 0; i < 30; i++) server.db().table(table).add(row.deepCopy());
    }

    /** The intent UIController gives these screens: a Bundle int "mobile_value". */
    private static Intent mode(Class<?> screen, int mode) {
        Intent intent = intent(screen);
        Bundle b = new Bundle();
        b.putInt("mobile_value", mode);
        return intent.putExtras(b);
    }

    /** Clicks the view, checks that it started the screen and returns the intent. */
    private static Intent opens(Activity a, int id, Class<?> screen) {
        Intent intent = clickNext(a, id);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the view and returns the intent of the screen it started. */
    private static Intent clickNext(Activity a, int id) {
        // getNextStartedActivity removes each intent as it returns it. This loop empties the
        // queue, so next(a) after the click can only return what this click started.
        while (next(a) != null) {
            // screens started before (e.g. the permission requests of the login screen) are not this click's
        }
        click(a, id);
        return next(a);
    }

    /** Clicks the list's first row and returns the intent of the screen it started. */
    private static Intent clickRow(ListView list, Activity a) {
        while (next(a) != null) {
            // as in clickNext
        }
        // Builds the first row after the header rows and clicks it. This reaches only the click
        // listeners set on that view, not the ListView's item click listener.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        return next(a);
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Pulls the view down from its top (up: up from its end) with the finger, as a person does. */
    private static void pull(PullToRefreshBase<?> view, boolean up) {
        if (up && view.getRefreshableView() instanceof ListView) {
            ListView list = (ListView) view.getRefreshableView();
            // Scrolls to the last row before any footer, so the drag starts at the list's end,
            // where pulling up is allowed. For example, 30 rows and no footer give a selection of
            // 29.
            list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
            settle();
        }
        long t = SystemClock.uptimeMillis();
        // x is the middle. The drag starts 5 px inside the top edge for down, or the bottom edge
        // for up, then makes 30 moves of 30 px each 10 ms apart: 900 px over 300 ms, released at
        // 400 ms.
        float x = view.getWidth() / 2f, y = up ? view.getHeight() - 5 : 5, step = up ? -30 : 30;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + step * 30, 0));
        // Lets the refresh's request and answer run before the caller checks the list.
        settle();
    }

    /** Presses the positive button of the latest dialog. */
    private static void confirm() {
        // button1 is the positive button in the platform's AlertDialog layouts.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
    }

    private JsonObject row(String table, String key, String value) {
        return server.db().find(table, key, value);
    }

    private JsonObject last(String table) {
        List<JsonObject> rows = server.db().table(table);
        // The newest row, where rows the server adds during a test are found.
        return rows.get(rows.size() - 1);
    }

    private static List<String> rows(Activity a, int pullListId) {
        return rows(((PullToRefreshListView) a.findViewById(pullListId)).getRefreshableView());
    }

    /** The texts each row of the list's adapter shows, joined with "|" (header rows left out). */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        Adapter a = list.getAdapter();
        // Runs from the first non-header row up to, but not including, the footers. For example, 1
        // header, 30 rows and 1 footer give a count of 32 and indexes 1 to 30.
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            StringBuilder b = new StringBuilder();
            collect(a.getView(i, null, list), b);
            out.add(b.toString());
        }
        return out;
    }

    private static void collect(View v, StringBuilder out) {
        // Invisible or gone views and all their children add nothing, so hidden labels never match
        // a contains check.
        if (v.getVisibility() != View.VISIBLE) return;
        // TextView also matches its subclasses, such as Button and EditText, and each text is
        // followed by '|'.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
