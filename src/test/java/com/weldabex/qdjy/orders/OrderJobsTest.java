/*
 * Exercises the order screens under Robolectric against the stub server, signed in before each
 * test as a seed user who owns orders in several states. Tests open ZHOrderActivity with a status
 * extra and read the visible fragment's pull-to-refresh list. They open ZHOrderDetail by order id,
 * answer its confirm dialogs, and compare screen text and the server's order rows and request log.
 * addPaidOrders copies seed order 3 to build lists longer than the 30-row page, so paging, the
 * pull-up mode and a failed page can be checked. Order states as the tests read them: 0 unpaid, 1
 * paid, 7 shipping, 8 complete, 4 cancelled, 2 returning.
 */
package com.weldabex.qdjy.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.AppHost;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHshopcar.ZHOrder;
import com.weldabex.qdjy.ZHshopcar.ZHOrderActivity;
import com.weldabex.qdjy.ZHshopcar.ZHOrderDetail;
import com.weldabex.qdjy.ZHshopcar.ZHPayType;
import com.weldabex.qdjy.shop.TraceActivity;
import com.weldabex.qdjy.start.RealTabHost;
import com.weldabex.qdjy.stub.ApiServer;
import com.weldabex.qdjy.stub.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.weldabex.qdjy.AppHost.click;
import static com.weldabex.qdjy.AppHost.launch;
import static com.weldabex.qdjy.AppHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists by state, the order detail and its actions, paying, logistics, ZHOrder. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private ApiServer server;
    /**
     * The intent returned by the sign-in; only the me-tab test launches it.
     */
    private Intent start;

    @Before
    public void signInAsSeedUser() {
        server = AppHost.startServer();
        start = AppHost.signIn("13800000001", "123456");
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void meTabBadgesCountTheStatesAndOpenTheOrderTabs() {
        MainActivity main = launch(MainActivity.class, start);
        main.mTabhost.setCurrentTab(4);
        settle();
        // Counted from the server rather than fixed; the following assert pins each count to 2 so
        // an empty screen can't match an empty count.
        List<String> held = new ArrayList<>(); // the user's unpaid, paid and shipping orders on the server
        for (int st : new int[] {0, 1, 7}) {
            int n = 0;
            for (JsonObject o : server.db().where("orders", "UserId", 1)) n += Db.integer(o, "OrderStatus") == st ? 1 : 0;
            held.add(String.valueOf(n));
        }
        assertEquals(Arrays.asList("2", "2", "2"), held);
        assertEquals(held, Arrays.asList(text(main, R.id.txt_order_10), text(main, R.id.txt_order_20),
                text(main, R.id.txt_order_30)));

        click(main, R.id.layout_order_30);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The entry passes tab index 3, not the state code 7; tab indexes run 1 unpaid, 2 paid, 3
        // shipping.
        assertEquals(3, next.getIntExtra("status", -1));
        ZHOrderActivity orders = launch(ZHOrderActivity.class, next);
        assertEquals(Arrays.asList("MG202402110006 配送中", "MG202402100005 配送中"), rows(shownList(orders)));
    }

    /**
     * Each tab header switches the shown list to that state, newest first, and each state must
     * have been asked for by its statuslist value.
     */
    @Test
    public void eachStateTabListsTheUsersOrdersOfThatState() {
        // the "me" tab's 待付款 entry passes status 1
        ZHOrderActivity orders = launch(ZHOrderActivity.class, orderTabs(1));
        assertEquals(Arrays.asList("MG202402210002 未支付", "MG202402200001 未支付"), rows(shownList(orders)));

        click(orders, R.id.wait_send);
        assertEquals(Arrays.asList("MG202402160004 已支付", "MG202402150003 已支付"), rows(shownList(orders)));
        click(orders, R.id.delivery_order);
        assertEquals(Arrays.asList("MG202402110006 配送中", "MG202402100005 配送中"), rows(shownList(orders)));
        click(orders, R.id.complete_order);
        assertEquals(Arrays.asList("MG202402030008 已完成", "MG202402010007 已完成"), rows(shownList(orders)));
        click(orders, R.id.all_order);
        ListView all = shownList(orders);
        assertEquals(server.db().where("orders", "UserId", 1).size(), count(all));
        assertEquals("MG202402210002 未支付", rows(all).get(0));

        String asked = String.join("\n", server.requests());
        for (String s : new String[] {"statuslist=0", "statuslist=1", "statuslist=7", "statuslist=8"})
            assertTrue(s, asked.contains(s));
    }

    @Test
    public void emptyStateThenThirtyAPageWithPullUp() {
        // Signing in again as a user with no orders replaces the setUp sign-in; status 2 opens the
        // paid tab.
        AppHost.signIn("13800000005", "123456"); // a user with no orders
        ZHOrderActivity orders = launch(ZHOrderActivity.class, orderTabs(2));
        ListView lv = shownList(orders);
        assertEquals(0, count(lv));
        assertTrue(orders.findViewById(R.id.tv_nodata).isShown());
        assertEquals("暂无订单", text(orders, R.id.tv_nodata));

        // Adds 31 paid orders, one more than a page, so the second page holds exactly one row.
        addPaidOrders(5, 31);
        PullToRefreshListView ptr = shownFragment(orders).getView().findViewById(R.id.pullrefresh_lv);
        // setRefreshing runs the pull-down refresh, which reloads page 1 with the orders added
        // after launch.
        ptr.setRefreshing(); // pull down
        settle();
        assertEquals(30, count(lv));
        assertFalse(orders.findViewById(R.id.tv_nodata).isShown());
        // BOTH after a full page keeps pull-up available; after the one-row second page it drops
        // to PULL_FROM_START, so no further pull-up is offered.
        assertEquals(PullToRefreshBase.Mode.BOTH, ptr.getMode());

        // a pull-up gesture ends in the fragment's onPullUpToRefresh
        ((PullToRefreshBase.OnRefreshListener2) shownFragment(orders)).onPullUpToRefresh(ptr);
        settle();
        assertEquals(31, count(lv));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
        assertTrue(server.requests().toString().contains("page=2"));
    }

    @Test
    public void aFailedNextPageOfUnpaidOrdersKeepsPullUpForAnotherTry() {
        // The seed's two paid orders plus 30 added ones are turned unpaid, joining the two seed
        // unpaid orders: 34 unpaid, 30 on page 1 and 4 on page 2.
        addPaidOrders(1, 30);
        for (JsonObject o : server.db().where("orders", "UserId", 1))
            if (Db.integer(o, "OrderStatus") == 1) o.addProperty("OrderStatus", 0);
        ZHOrderActivity orders = launch(ZHOrderActivity.class, orderTabs(1));
        PullToRefreshListView ptr = shownFragment(orders).getView().findViewById(R.id.pullrefresh_lv);
        PullToRefreshBase.OnRefreshListener2 tab = (PullToRefreshBase.OnRefreshListener2) shownFragment(orders);
        assertEquals(30, count(shownList(orders)));

        // The order-list path fails only while this pull-up runs; the screen must report busy and
        // keep BOTH so the user can pull again.
        AppHost.offline("v1/mallgoods/getgoodsorderlist", () -> tab.onPullUpToRefresh(ptr));
        assertEquals("服务器繁忙请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(PullToRefreshBase.Mode.BOTH, ptr.getMode());
        tab.onPullUpToRefresh(ptr);
        settle();
        assertEquals(34, count(shownList(orders)));
    }

    /**
     * After the activity is recreated, restored tab fragments must not stack: only one is visible,
     * before and after switching tabs.
     */
    @Test
    public void aRecreatedOrderScreenShowsOneTabAtATime() {
        ActivityController<ZHOrderActivity> c = Robolectric.buildActivity(ZHOrderActivity.class, orderTabs(1)).setup();
        settle();
        c.recreate();
        settle();
        ZHOrderActivity orders = c.get();
        assertEquals(1, shownFragments(orders));
        assertEquals(Arrays.asList("MG202402210002 未支付", "MG202402200001 未支付"), rows(shownList(orders)));
        click(orders, R.id.wait_send);
        assertEquals(1, shownFragments(orders));
        assertEquals(Arrays.asList("MG202402160004 已支付", "MG202402150003 已支付"), rows(shownList(orders)));
    }

    @Test
    public void aRowOpensTheOrderDetail() {
        ZHOrderActivity orders = launch(ZHOrderActivity.class, orderTabs(1));
        ListView lv = shownList(orders);
        // The first row under the header is the newest unpaid order, whose id is 2.
        lv.getChildAt(lv.getHeaderViewsCount()).performClick(); // MG202402210002
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("orderId", -1));

        ZHOrderDetail detail = launch(ZHOrderDetail.class, next);
        assertEquals("未支付", text(detail, R.id.txt_status));
        assertEquals("订单编号:MG202402210002", text(detail, R.id.txt_order_code));
        assertEquals("下单时间:2024-02-21 12:30:00", text(detail, R.id.txt_orderdate));
        assertEquals("收货人：张三", text(detail, R.id.txt_receive_name));
        assertEquals("13800000001", text(detail, R.id.txt_receive_phone));
        assertEquals("订单总价：￥105.9", text(detail, R.id.txt_price)); // 2 x 38 + 19.9 + 10 freight
        assertFalse(detail.findViewById(R.id.ll_logicno).isShown()); // unpaid: no carrier
        ListView goods = detail.findViewById(R.id.lv);
        assertEquals(2, count(goods));
        // Scrolling to the first goods row lays out the goods lines; before that, only laid-out
        // children can be read.
        goods.setSelection(goods.getHeaderViewsCount()); // scroll to the goods under the header
        settle();
        // The second child from the end is the line for the item bought twice.
        View line = goods.getChildAt(goods.getChildCount() - 2);
        assertEquals("×2 ￥38.00", textIn(line, R.id.txt_number) + " " + textIn(line, R.id.txt_price));
        // An unpaid order offers pay and cancel but not sign.
        assertTrue(detail.findViewById(R.id.txt_pay).isShown());
        assertTrue(detail.findViewById(R.id.txt_cancle).isShown());
        assertFalse(detail.findViewById(R.id.txt_confirm).isShown());
    }

    /**
     * Declining the cancel dialog changes nothing; accepting cancels (0 to 4) and hides the bottom
     * bar. On shipping order 5, signing moves it to 8, and a return then moves it to 2 and sets
     * IsRefund.
     */
    @Test
    public void cancelSignAndReturnChangeTheOrderState() {
        ZHOrderDetail unpaid = detail(1);
        click(unpaid, R.id.txt_cancle);
        answer("确定要取消吗？", R.id.ios_alert_btn_neg); // 取消: nothing happens
        assertEquals(0, state(1));
        click(unpaid, R.id.txt_cancle);
        answer("确定要取消吗？", R.id.ios_alert_btn_pos);
        assertEquals(4, state(1));
        assertEquals("用户取消", text(unpaid, R.id.txt_status));
        assertFalse(unpaid.findViewById(R.id.bottom).isShown());

        ZHOrderDetail shipped = detail(5);
        click(shipped, R.id.txt_confirm);
        answer("确定要签收吗？", R.id.ios_alert_btn_pos);
        assertEquals(8, state(5));
        assertEquals("已完成", text(shipped, R.id.txt_status));
        assertFalse(shipped.findViewById(R.id.txt_confirm).isShown());

        click(shipped, R.id.txt_refund);
        answer("确定要退货吗？", R.id.ios_alert_btn_pos);
        assertEquals(2, state(5));
        // IsRefund is read as a string, so the stored flag is compared to the text "true".
        assertTrue(Db.str(order(5), "IsRefund").equals("true"));
        assertEquals("退货中", text(shipped, R.id.txt_status));
        assertFalse(shipped.findViewById(R.id.bottom).isShown());
        assertTrue(server.requests().toString().contains("POST /api/v1/mallgoods/MallGoodsReturnOrder?orderId=5"));
    }

    @Test
    public void actionsTheStateNoLongerAllowsAreRefused() {
        // Each case pairs an order with the action its state allows once. A second screen, still
        // showing the old state, must be refused.
        refusedOnAStaleScreen(6, R.id.txt_confirm, "确定要签收吗？", "订单当前状态不能签收", 8, "配送中");
        refusedOnAStaleScreen(7, R.id.txt_refund, "确定要退货吗？", "订单当前状态不能退货", 2, "已完成");
        refusedOnAStaleScreen(1, R.id.txt_cancle, "确定要取消吗？", "订单当前状态不能取消", 4, "未支付");
    }

    /** Two screens of one order: the second does the action, then the first, still showing it, tries again. */
    private void refusedOnAStaleScreen(int id, int button, String question, String refusal, int after, String shown) {
        // Both screens load before the action, so the stale one still shows the old status; after
        // the refusal neither the server state nor its status text changes.
        ZHOrderDetail stale = detail(id);
        ZHOrderDetail fresh = detail(id);
        click(fresh, button);
        answer(question, R.id.ios_alert_btn_pos);
        assertEquals(after, state(id));

        click(stale, button);
        answer(question, R.id.ios_alert_btn_pos);
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertEquals(after, state(id));
        assertEquals(shown, text(stale, R.id.txt_status));
    }

    /**
     * Tapping pay disables the button and opens the pay screen with the order's code and amount.
     * Paying there only reports that no payment service exists; after returning, the order is
     * still unpaid and pay can be tapped again.
     */
    @Test
    public void payOpensThePayScreenAndThePayButtonWorksAgainAfter() {
        ActivityController<ZHOrderDetail> c = Robolectric.buildActivity(ZHOrderDetail.class, detailIntent(1)).setup();
        settle();
        ZHOrderDetail detail = c.get();
        click(detail, R.id.txt_pay);
        assertFalse(detail.findViewById(R.id.txt_pay).isEnabled());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZHPayType.class.getName(), next.getComponent().getClassName());
        assertEquals("MG202402200001", next.getStringExtra("orderCode"));
        // Pausing and stopping the detail screen stands in for leaving it for the pay screen;
        // restart and resume later bring it back.
        c.pause().stop();

        ZHPayType pay = launch(ZHPayType.class, next);
        assertEquals("订单编号：MG202402200001", text(pay, R.id.txt_pay_order_no));
        assertEquals("支付金额：¥" + next.getStringExtra("money"), text(pay, R.id.txt_pay_money));
        click(pay, R.id.btn_pay);
        assertEquals("未支付：此环境没有支付服务", ShadowToast.getTextOfLatestToast());
        pay.finish();

        c.restart().resume();
        settle();
        assertEquals(0, state(1));
        assertEquals("未支付", text(detail, R.id.txt_status));
        assertTrue(detail.findViewById(R.id.txt_pay).isEnabled());
        click(detail, R.id.txt_pay);
        assertEquals(ZHPayType.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * For shipped order 5, the logistics row shows carrier and tracking number; tapping it passes
     * both to the trace screen along with the carrier's code name.
     */
    @Test
    public void logisticsRowOpensTheTraceWithNumberAndCarrier() {
        ZHOrderDetail detail = detail(5);
        assertEquals("物流承运商:圆通速递", text(detail, R.id.txt_address_name));
        assertEquals("YT1000000001", text(detail, R.id.txt_address_no));
        click(detail, R.id.ll_logicno);
        Intent trace = shadowOf(detail).getNextStartedActivity();
        assertEquals(TraceActivity.class.getName(), trace.getComponent().getClassName());
        assertEquals("YT1000000001", trace.getStringExtra("LogicNumber"));
        assertEquals("圆通速递", trace.getStringExtra("logic"));
        assertEquals("yuantong", trace.getStringExtra("logicName"));
        assertEquals("YT1000000001", Db.str(order(5), "LogicNumber"));
    }

    /**
     * With 25 orders added, ZHOrder shows a full first page of 30. A pull-up brings the rest to 35
     * and turns pull-up off, and a tapped row opens the detail for the order whose number it
     * shows.
     */
    @Test
    public void zhOrderListsAllOrdersPagedAndARowOpensTheDetail() {
        addPaidOrders(1, 25);
        ZHOrder list = launch(ZHOrder.class);
        PullToRefreshListView ptr = list.findViewById(R.id.pullrefresh_lv);
        ListView lv = ptr.getRefreshableView();
        assertEquals(30, count(lv));
        assertEquals(PullToRefreshBase.Mode.BOTH, ptr.getMode());
        list.onPullUpToRefresh(ptr); // where a pull-up gesture ends
        settle();
        assertEquals(35, count(lv));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());

        lv.setSelection(0);
        settle();
        View first = lv.getChildAt(lv.getHeaderViewsCount());
        // The row's number, with its label stripped, is looked up on the server to check the id
        // the row passes.
        String number = textIn(first, R.id.txt_shop_name).replace("订单编号:", "");
        first.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Db.str(server.db().find("orders", "Number", number), "Id"), String.valueOf(next.getIntExtra("orderId", -1)));
        assertEquals(ZHOrderDetail.class.getName(), next.getComponent().getClassName());
    }

    // ---- helpers ----

    private static Intent orderTabs(int status) {
        // status selects the tab the order screen opens on, not an order state.
        return new Intent(RuntimeEnvironment.getApplication(), ZHOrderActivity.class).putExtra("status", status);
    }

    private static Intent detailIntent(int orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), ZHOrderDetail.class).putExtra("orderId", orderId);
    }

    private static ZHOrderDetail detail(int orderId) {
        return launch(ZHOrderDetail.class, detailIntent(orderId));
    }

    /** Presses a button of the confirm dialog showing the message. */
    private static void answer(String message, int button) {
        // Takes the most recent dialog and checks its message first, so the wrong dialog can't be
        // answered by mistake.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(R.id.ios_alert_msg)).getText().toString());
        d.findViewById(button).performClick();
        // Waits after the click so the request the answer sends, and the screen's refresh, land
        // before the caller checks.
        settle();
    }

    private JsonObject order(int id) {
        return server.db().find("orders", "Id", id);
    }

    private int state(int id) {
        return Db.integer(order(id), "OrderStatus");
    }

    /** Gives the user n paid, unshipped orders (dated before the seed's). */
    private void addPaidOrders(int userId, int n) {
        for (int i = 0; i < n; i++) {
            // Order 3 is a paid seed order; each copy gets the next free id and a number built
            // from it, so numbers stay unique.
            JsonObject o = order(3).deepCopy();
            int id = server.db().nextId("orders");
            o.addProperty("Id", id);
            o.addProperty("UserId", userId);
            o.addProperty("Number", "MG2023" + id);
            // Days cycle 1 to 28 through i % 28 (i = 28 gives day 01). Every copy sits in a year
            // before the seed's, so newest-first lists show the seed orders ahead of them.
            o.addProperty("CreateTime", String.format("2023-01-%02dT10:00:00", 1 + i % 28));
            server.db().table("orders").add(o);
        }
    }

    /**
     * Returns the first visible fragment, or null if none is visible; callers dereference the
     * result, so a missing tab fails with an exception.
     */
    private static Fragment shownFragment(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.isVisible()) return f;
        return null;
    }

    private static int shownFragments(FragmentActivity a) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) n += f.isVisible() ? 1 : 0;
        return n;
    }

    private static ListView shownList(FragmentActivity a) {
        return ((PullToRefreshListView) shownFragment(a).getView().findViewById(R.id.pullrefresh_lv)).getRefreshableView();
    }

    private static int count(ListView lv) {
        // Header and footer views added by the pull-to-refresh list are excluded from the count.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** "number state" of each order row on screen. */
    private static List<String> rows(ListView lv) {
        // Reads only the children currently laid out, skipping any without an order-number view
        // such as headers and footers, so off-screen rows are never included.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (row.findViewById(R.id.txt_shop_name) != null)
                out.add(textIn(row, R.id.txt_shop_name).replace("订单编号:", "") + " " + textIn(row, R.id.txt_status));
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String textIn(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
