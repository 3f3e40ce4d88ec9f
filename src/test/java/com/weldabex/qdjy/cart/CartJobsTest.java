/*
 * Exercises the cart, checkout, order placement, address management and the express popup by
 * driving real screens under Robolectric against the local ApiServer's Db. setUp starts the
 * server, signs in user 1 and clears the request log, so each test's request checks see only its
 * own traffic. Tests seed or edit Db rows directly and click views through helpers that settle the
 * looper after each action. They then compare Db rows, the request log, toasts and shown texts
 * with totals worked out from the seed in the class comment. The helpers at the end find views by
 * id or class in tree order, join shown texts, and simulate swipes and list item taps.
 */
package com.weldabex.qdjy.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.AppHost;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHaddress.ZHModifyAddress;
import com.weldabex.qdjy.ZHaddress.ZHMyAddressActivity;
import com.weldabex.qdjy.ZHaddress.ZHMyDataActivity;
import com.weldabex.qdjy.ZHshopcar.PopupExpress;
import com.weldabex.qdjy.ZHshopcar.ShopCarActivity;
import com.weldabex.qdjy.ZHshopcar.ZHConfirmOrder;
import com.weldabex.qdjy.ZHshopcar.ZHOrderDetail;
import com.weldabex.qdjy.ZHshopcar.ZHPaySuccess;
import com.weldabex.qdjy.ZHshopcar.ZHPayType;
import com.weldabex.qdjy.ZHshopcar.bean.Express;
import com.weldabex.qdjy.start.RealTabHost;
import com.weldabex.qdjy.stub.ApiServer;
import com.weldabex.qdjy.stub.Db;
import com.weldabex.qdjy.taobao.imitatetaobaodetails.ProductDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart (tab and ShopCarActivity), checkout, placing the order, addresses and the express popup, driven
 * through the screens against the stand-in server. Seed: user 1's cart holds lines 1 (2 x 59 + 5 coins, ticked) and
 * 2 (199 + 20 coins) of shop 青岛优选旗舰店 and lines 3 (3 x 38, freight 10, ticked) and 4 (168 + 10 coins) of 海岸生活馆;
 * addresses 1 张三 (default) and 2 李四.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CartJobsTest {
    /**
     * Replaced in setUp before each test; db is its Db, kept so tests can seed and read rows.
     */
    private ApiServer server;
    private Db db;
    /**
     * The intent signIn returned for user 1, used to launch MainActivity with the signed-in state.
     */
    private Intent main;

    @Before
    public void signIn() {
        server = AppHost.startServer();
        db = server.db();
        main = AppHost.signIn("13800000001", "123456");
        // Cleared after sign-in so waitFor and the contains checks ignore the login's own
        // requests.
        server.requests().clear();
    }

    // 1. the cart

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void cartTabListsTheLinesByShopWithSubtotalsAndTotals() {
        MainActivity home = AppHost.launch(MainActivity.class, main);
        // Tab 3 hosts the cart fragment, which loads on a delay, hence waitFor.
        home.mTabhost.setCurrentTab(3);
        waitFor("GetCartList");
        View cart = home.findViewById(R.id.flayout_content);
        String shown = shown(cart);
        for (String s : Arrays.asList("青岛优选旗舰店", "纯棉运动T恤", "无线蓝牙耳机", "海岸生活馆", "崂山绿茶 250g", "羊毛围巾",
                "小计：118.00", "小计：114.00", "￥232.00", "10.00金币", "共5件")) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // The tab passes isShowBack=false: no back button in the tab.
        assertFalse(cart.findViewById(R.id.bar_btn_left).isShown());
    }

    @Test
    public void ticksOfALineAShopAndAllGoToTheServerAndTheTotalsFollow() {
        Activity cart = openCart();
        click(views(cart, R.id.cb_child).get(1));
        assertTrue(ticked(2));
        assertTrue(((CheckBox) views(cart, R.id.cb_group).get(0)).isChecked());
        assertTrue(shown(cart), shown(cart).contains("小计：317.00"));
        assertEquals("￥431.00", text(cart, R.id.txt_price_total));
        assertEquals("30.00金币", text(cart, R.id.txt_price_integral));

        // The whole first shop, now all ticked, is unticked with its box.
        click(views(cart, R.id.cb_group).get(0));
        assertFalse(ticked(1) || ticked(2));
        assertTrue(server.requests().toString().contains("DoCheckCartInfo?cartIds=1,2&isCheck=false"));
        assertEquals("￥114.00", text(cart, R.id.txt_price_total));
        assertEquals("共3件", text(cart, R.id.txt_number_total));

        // Select-all ticks every line: 118 + 199 + 114 + 168 = 599 and coins 10 + 20 + 10 = 40.
        click(cart.findViewById(R.id.chk_selectAll));
        assertTrue(ticked(1) && ticked(2) && ticked(3) && ticked(4));
        assertEquals("￥599.00", text(cart, R.id.txt_price_total));
        assertEquals("40.00金币", text(cart, R.id.txt_price_integral));
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void aShopsBoxTicksAndUnticksItsLinesAsItShows() {
        MainActivity cart = AppHost.launch(MainActivity.class, main);
        cart.mTabhost.setCurrentTab(3);
        waitFor("GetCartList");
        click(views(cart, R.id.cb_child).get(0));
        assertFalse(ticked(1) || ticked(2));

        // An unticked shop: its box ticks every line.
        click(views(cart, R.id.cb_group).get(0));
        assertTrue(ticked(1) && ticked(2));
        assertTrue(server.requests().toString().contains("DoCheckCartInfo?cartIds=1,2&isCheck=true"));
        assertTrue(((CheckBox) views(cart, R.id.cb_group).get(0)).isChecked());
        assertTrue(shown(cart), shown(cart).contains("小计：317.00"));
        assertEquals("￥431.00", text(cart, R.id.txt_price_total));

        click(views(cart, R.id.cb_group).get(0));
        assertFalse(ticked(1) || ticked(2));
        assertEquals("￥114.00", text(cart, R.id.txt_price_total));

        // A partly ticked shop (its box unticked) is ticked whole too.
        click(views(cart, R.id.cb_group).get(1));
        assertTrue(ticked(3) && ticked(4));
        assertTrue(server.requests().toString().contains("DoCheckCartInfo?cartIds=3,4&isCheck=true"));
    }

    @Test
    public void plusAndMinusChangeTheQuantityButNeverBelowOne() {
        Activity cart = openCart();
        click(views(cart, R.id.img_add).get(0));
        assertEquals(3, Db.integer(db.find("cart", "Id", 1), "GoodsNum"));
        assertEquals("3", ((TextView) views(cart, R.id.txt_number).get(0)).getText().toString());
        assertEquals("￥291.00", text(cart, R.id.txt_price_total));
        assertEquals("共6件", text(cart, R.id.txt_number_total));

        click(views(cart, R.id.img_sub).get(0));
        assertEquals(2, Db.integer(db.find("cart", "Id", 1), "GoodsNum"));

        // Line 2 holds 1: minus sends nothing and keeps it.
        int sent = server.requests().size();
        click(views(cart, R.id.img_sub).get(1));
        assertEquals(sent, server.requests().size());
        assertEquals("1", ((TextView) views(cart, R.id.txt_number).get(1)).getText().toString());
    }

    @Test
    public void swipingALineAndTappingDeleteRemovesIt() {
        Activity cart = openCart();
        ListView shop2 = (ListView) views(cart, R.id.list_initem).get(1);
        View row = shop2.getChildAt(1);
        swipeLeft(shop2, row);
        // A non-zero scroll shows the swipe opened the row, which exposes the 删除 button that is
        // clicked next.
        assertNotEquals(0, row.getScrollX());
        click(find(row, "删除"));

        assertNull(db.find("cart", "Id", 4));
        assertEquals(3, db.where("cart", "UserId", 1).size());
        assertFalse(shown(cart).contains("羊毛围巾"));
        assertEquals(3, views(cart, R.id.cb_child).size());
        assertEquals("￥232.00", text(cart, R.id.txt_price_total));
    }

    @Test
    public void clearEmptiesTheCartOnlyAfterItsConfirm() {
        Activity cart = openCart();
        click(cart.findViewById(R.id.bar_txt_right));
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要清空购物车吗？"));
        // The negative button dismisses the dialog and keeps all 4 rows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ios_alert_btn_neg));
        assertEquals(4, db.where("cart", "UserId", 1).size());

        click(cart.findViewById(R.id.bar_txt_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ios_alert_btn_pos));
        // After confirming, the empty view shows, while the bottom bar and the clear button hide.
        assertEquals(0, db.where("cart", "UserId", 1).size());
        assertTrue(cart.findViewById(R.id.ll_no_data).isShown());
        assertFalse(cart.findViewById(R.id.layout_bottom).isShown());
        assertFalse(cart.findViewById(R.id.bar_txt_right).isShown());
    }

    @Test
    public void aFailedCartRefreshEndsItsPull() {
        Activity cart = openCart();
        PullToRefreshListView pull = cart.findViewById(R.id.pullrefresh_lv);
        // offline makes requests to this path fail while setRefreshing runs; the failure must show
        // its toast and end the pull.
        AppHost.offline("v1/shopcart/getcartlist", pull::setRefreshing);
        assertEquals("服务器繁忙请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void aLineOpensItsProduct() {
        Activity cart = openCart();
        ViewGroup firstLine = (ViewGroup) ((ListView) views(cart, R.id.list_initem).get(0)).getChildAt(0);
        click(firstLine.getChildAt(0));
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("goodsId", -1));
        assertEquals("11,21", next.getStringExtra("key2"));
        assertEquals("颜色:红色 尺码:M", next.getStringExtra("key1"));
    }

    // 2. checkout

    @Test
    public void checkoutOpensTheConfirmationOfTheTickedLines() {
        ZHConfirmOrder confirm = checkout(openCart());
        String shown = shown(confirm.getWindow().getDecorView());
        for (String s : Arrays.asList("张三", "13800000001", "纯棉运动T恤", "X2", "崂山绿茶 250g", "X3", "￥232.00", "10.00金币",
                "￥10.00", "242.00")) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertFalse(shown.contains("无线蓝牙耳机"));
    }

    @Test
    public void checkoutRefusesNothingTickedAndOrderingWithoutAnAddress() {
        Activity cart = openCart();
        click(cart.findViewById(R.id.chk_selectAll));
        click(cart.findViewById(R.id.chk_selectAll));
        click(cart.findViewById(R.id.btn));
        assertEquals("请先选择要购买的商品", ShadowToast.getTextOfLatestToast());
        // With nothing ticked, 结算 only toasts and never asks the server to build an order.
        assertFalse(server.requests().toString().contains("BuildReadyOrder"));

        click(views(cart, R.id.cb_child).get(0));
        // Removing user 1's addresses makes the confirmation show its set-address layout and
        // refuse to order.
        db.table("addresses").removeIf(a -> Db.integer(a, "UserId") == 1);
        int orders = db.where("orders", "UserId", 1).size();
        ZHConfirmOrder confirm = checkout(cart);
        assertTrue(confirm.findViewById(R.id.layout_setadd_info).isShown());
        click(confirm.findViewById(R.id.btn_ok));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, db.where("orders", "UserId", 1).size());
    }

    // 3. placing the order

    @Test
    public void placingAnOrderOpensPayTypeAndTheBillingStandInLeavesItUnpaid() {
        int before = db.where("orders", "UserId", 1).size();
        ZHConfirmOrder confirm = checkout(openCart());
        // Placing the order finishes the confirmation and starts ZHPayType.
        click(confirm.findViewById(R.id.btn_ok));
        assertTrue(confirm.isFinishing());
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ZHPayType.class.getName(), pay.getComponent().getClassName());

        JsonObject order = newest(1);
        assertEquals(before + 1, db.where("orders", "UserId", 1).size());
        assertEquals("张三", Db.str(order, "ContactName"));
        assertEquals(2, db.where("orderItems", "MallGoodsOrderId", Db.integer(order, "Id")).size());
        assertNull(db.find("cart", "Id", 1));
        assertNull(db.find("cart", "Id", 3));
        assertEquals(2, db.where("cart", "UserId", 1).size());
        assertEquals(Db.str(order, "Number"), pay.getStringExtra("orderCode"));
        // money is 232 + 10 freight = 242; integral carries the 10 coins.
        assertEquals(242.0, Double.parseDouble(pay.getStringExtra("money")), 0.001);
        assertEquals("10", pay.getStringExtra("integral"));

        ZHPayType payType = AppHost.launch(ZHPayType.class, pay);
        assertTrue(shown(payType.getWindow().getDecorView()).contains(Db.str(order, "Number")));
        click(payType.findViewById(R.id.btn_pay));
        // The pay button only toasts, and the order stays at status 0 with IsPay "false".
        assertEquals("未支付：此环境没有支付服务", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Db.integer(newest(1), "OrderStatus"));
        assertEquals("false", Db.str(newest(1), "IsPay"));
    }

    @Test
    public void theOrderDetailsPayButtonHandsPayTypeTheCoinsToo() {
        ZHConfirmOrder confirm = checkout(openCart());
        click(confirm.findViewById(R.id.btn_ok));
        // The newest order's Id, the same order the pay screen would be handed.
        Intent detail = new Intent(confirm, ZHOrderDetail.class).putExtra("orderId", Db.integer(newest(1), "Id"));
        ZHOrderDetail screen = AppHost.launch(ZHOrderDetail.class, detail);
        click(screen.findViewById(R.id.txt_pay));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZHPayType.class.getName(), pay.getComponent().getClassName());
        assertEquals("10", pay.getStringExtra("integral"));
    }

    @Test
    public void aCoinsOnlyOrderIsSettledFromCoinsAndShowsPaySuccess() {
        for (JsonObject c : db.where("cart", "UserId", 1)) c.addProperty("IsChecked", false);
        JsonObject line = new JsonObject();
        line.addProperty("Id", 5);
        line.addProperty("UserId", 1);
        line.addProperty("GoodsId", 4);
        line.addProperty("GoodsSkuId", 401);
        line.addProperty("GoodsNum", 1);
        line.addProperty("IsChecked", true);
        line.addProperty("CreateTime", "2024-03-10T09:20:00");
        db.table("cart").add(line);

        ZHConfirmOrder confirm = checkout(openCart());
        click(confirm.findViewById(R.id.btn_ok));
        Intent done = shadowOf(confirm).getNextStartedActivity();
        // This order goes straight to ZHPaySuccess instead of ZHPayType, and is stored paid with
        // status 1.
        assertEquals(ZHPaySuccess.class.getName(), done.getComponent().getClassName());
        JsonObject order = newest(1);
        assertEquals(1, Db.integer(order, "OrderStatus"));
        assertEquals("true", Db.str(order, "IsPay"));
        assertEquals(180.0, Db.num(db.find("users", "id", 1), "coins"), 0.001);

        ZHPaySuccess success = AppHost.launch(ZHPaySuccess.class, done);
        assertEquals(Db.str(order, "Number"), text(success, R.id.txt_paySn));
        assertEquals("120.00金币", text(success, R.id.txt_freight));
        // The success screen shows the coins paid and hides the money amount.
        assertFalse(success.findViewById(R.id.txt_payAmount).isShown());
    }

    // 4. addresses

    @Test
    public void addressListSetsTheDefaultAndDeletesAfterItsConfirm() {
        ZHMyAddressActivity list = addressList();
        assertEquals(Arrays.asList("张三", "李四"), texts(list, R.id.txt_name));
        // The default address is listed first and its marker is selected.
        assertTrue(views(list, R.id.txt_is_default).get(0).isSelected());
        // Managing, a tapped row is not picked.
        pickRow(list, 1);
        // The list opened from the profile menu manages addresses, so tapping a row does not
        // finish it.
        assertFalse(list.isFinishing());

        click(views(list, R.id.txt_is_default).get(1));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Settles 700 ms of looper time before reading the Db and the reloaded list, which now
        // puts the new default first.
        AppHost.settle(700);
        assertEquals("true", Db.str(db.find("addresses", "Id", 2), "IsDefault"));
        assertEquals("false", Db.str(db.find("addresses", "Id", 1), "IsDefault"));
        assertEquals(Arrays.asList("李四", "张三"), texts(list, R.id.txt_name));

        // After the reorder, index 1 is 张三 (Id 1); the first attempt is cancelled and must leave
        // the row.
        click(views(list, R.id.txt_delete).get(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ios_alert_btn_neg));
        assertTrue(db.find("addresses", "Id", 1) != null);
        click(views(list, R.id.txt_delete).get(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ios_alert_btn_pos));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        AppHost.settle(700);
        assertNull(db.find("addresses", "Id", 1));
        assertEquals(Arrays.asList("李四"), texts(list, R.id.txt_name));
    }

    @Test
    public void aFailedAddressRefreshEndsItsPull() {
        ZHMyAddressActivity list = addressList();
        PullToRefreshListView pull = list.findViewById(R.id.pullrefresh_lv);
        AppHost.offline("v1/address/getaddresslist", pull::setRefreshing);
        assertEquals("服务器繁忙请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertFalse(pull.isRefreshing());
        assertEquals(Arrays.asList("张三", "李四"), texts(list, R.id.txt_name));
    }

    @Test
    public void addingAnAddressChecksTheFormAndUsesTheDistrictPicker() {
        ZHMyAddressActivity list = addressList();
        click(list.findViewById(R.id.btn_add));
        // The form is started for a result, so the list can reload when RESULT_OK comes back.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        ZHModifyAddress form = AppHost.launch(ZHModifyAddress.class, add);

        // The save checks fire in order: name, phone, district, address.
        click(form.findViewById(R.id.btn_save));
        assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
        AppHost.type(form, R.id.etxt_username, "王五");
        AppHost.type(form, R.id.etxt_mobile, "12345");
        click(form.findViewById(R.id.btn_save));
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        AppHost.type(form, R.id.etxt_mobile, "13900000009");
        click(form.findViewById(R.id.btn_save));
        assertEquals("所在地区不能为空", ShadowToast.getTextOfLatestToast());

        click(form.findViewById(R.id.layout_district));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        ((NumberPicker) wheels.get(2)).setValue(1);
        click(find(picker.getWindow().getDecorView(), "确定"));
        assertEquals("山东省青岛市市北区", text(form, R.id.txt_district));
        click(form.findViewById(R.id.btn_save));
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        // No save has succeeded yet, so user 1 still has 2 addresses.
        assertEquals(2, db.where("addresses", "UserId", 1).size());

        AppHost.type(form, R.id.etxt_address, "辽宁路5号");
        click(form.findViewById(R.id.btn_save));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject made = db.find("addresses", "Name", "王五");
        assertEquals("山东省青岛市市北区", Db.str(made, "District"));
        assertEquals("13900000009", Db.str(made, "Phone"));
        assertEquals("1", Db.str(made, "UserId"));

        // Feeding RESULT_OK back to the list reloads it, showing 3 rows.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        AppHost.settle();
        assertEquals(3, texts(list, R.id.txt_name).size());
    }

    @Test
    public void editingAnAddressSavesTheChangedFields() {
        ZHMyAddressActivity list = addressList();
        click(views(list, R.id.txt_edit).get(1));
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        ZHModifyAddress form = AppHost.launch(ZHModifyAddress.class, edit);
        assertEquals("李四", text(form, R.id.etxt_username));
        // A stored address fills the district text with spaces between its parts, unlike the
        // picker's joined text.
        assertEquals("山东省 青岛市 崂山区", text(form, R.id.txt_district));
        AppHost.type(form, R.id.etxt_address, "海尔路2号");
        click(form.findViewById(R.id.btn_save));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("海尔路2号", Db.str(db.find("addresses", "Id", 2), "Address"));
        assertEquals("李四", Db.str(db.find("addresses", "Id", 2), "Name"));
        assertEquals(2, db.where("addresses", "UserId", 1).size());
    }

    // 5. picking the order's address

    @Test
    public void thePickedAddressComesBackToTheOrder() {
        ZHConfirmOrder confirm = checkout(openCart());
        click(confirm.findViewById(R.id.layout_address));
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        // Opening the picker passes the current address Id, 1, so the list runs in pick mode.
        assertEquals("1", pick.getStringExtra("addressId"));
        ZHMyAddressActivity list = AppHost.launch(ZHMyAddressActivity.class, pick);
        // In pick mode the edit controls hide and a select marker shows instead.
        assertFalse(views(list, R.id.layout_edit).get(0).isShown());
        assertTrue(views(list, R.id.txt_isdefault_select).get(0).isShown());

        // Picking row 1 (李四) finishes the list with RESULT_OK, and its result intent is handed
        // back to the confirmation.
        pickRow(list, 1);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        AppHost.settle();
        assertEquals("李四", text(confirm, R.id.txt_name));
        assertEquals("13800000011", text(confirm, R.id.txt_tel));

        click(confirm.findViewById(R.id.btn_ok));
        JsonObject order = newest(1);
        assertEquals("李四", Db.str(order, "ContactName"));
        assertEquals("13800000011", Db.str(order, "ContactPhone"));
        // The order stores the picked address, not the default one.
        assertTrue(Db.str(order, "ContactAddress"), Db.str(order, "ContactAddress").contains("崂山区 海尔路1号"));
    }

    // 6. PopupExpress

    @Test
    public void popupExpressShowsTheOptionsAndHandsTheChosenOneToItsDelegate() {
        // A bare activity only supplies a window and a context for the popup.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Express> options = new ArrayList<>();
        for (String name : new String[] {"顺丰速运", "中通快递", "到店自提"}) {
            Express e = new Express();
            e.setName(name);
            options.add(e);
        }
        // Slot 0 takes the Express the delegate receives, slot 1 its index.
        final Object[] chosen = new Object[2];
        PopupExpress popup = new PopupExpress(host.getWindow().getDecorView(), host);
        popup.setExtras("data", options);
        popup.setTitle("配送方式");
        popup.setSelectIndex(0);
        popup.iDelegate = (exp, index) -> {
            chosen[0] = exp;
            chosen[1] = index;
        };
        popup.show();
        AppHost.settle();
        View sheet = popup.getContentView();
        assertTrue(popup.isShowing());
        // The title and option names come back in tree order.
        assertEquals(Arrays.asList("配送方式", "顺丰速运", "中通快递", "到店自提"), texts(sheet, R.id.txt_title, R.id.value));
        assertTrue(((CheckBox) views(sheet, R.id.ck_select).get(0)).isChecked());

        // Single choice: ticking option 2 unticks option 0.
        click(views(sheet, R.id.ck_select).get(2));
        assertFalse(((CheckBox) views(sheet, R.id.ck_select).get(0)).isChecked());
        assertTrue(((CheckBox) views(sheet, R.id.ck_select).get(2)).isChecked());
        click(sheet.findViewById(R.id.btn_ok));
        // Settles 600 ms of looper time before checking the delegate's arguments and that the
        // popup closed.
        AppHost.settle(600);
        assertEquals(options.get(2), chosen[0]);
        assertEquals(2, chosen[1]);
        assertEquals(2, popup.getSelectIndex());
        assertFalse(popup.isShowing());
    }

    // helpers

    /** The cart outside the tab bar, as ProductDetailsActivity opens it (no extras); it loads 500 ms after resume. */
    private Activity openCart() {
        // Started without extras, so the cart shows its own back button.
        Activity cart = AppHost.launch(ShopCarActivity.class);
        waitFor("GetCartList");
        return cart;
    }

    /** Settles until the app has sent the request (the cart loads on a delay after it resumes). */
    private void waitFor(String request) {
        // Matches the whole request log as one string, so any request containing the text ends the
        // wait.
        AppHost.settleUntil(() -> server.requests().toString().contains(request));
    }

    /** Taps 结算 and opens the confirmation screen with the intent the cart started. */
    private ZHConfirmOrder checkout(Activity cart) {
        click(cart.findViewById(R.id.btn));
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ZHConfirmOrder.class.getName(), next.getComponent().getClassName());
        // The cart tags the confirmation with type 1.
        assertEquals(1, next.getIntExtra("type", -1));
        return AppHost.launch(ZHConfirmOrder.class, next);
    }

    /** The address list as the "me" tab's profile menu opens it. */
    private ZHMyAddressActivity addressList() {
        ZHMyDataActivity menu = AppHost.launch(ZHMyDataActivity.class);
        click(menu.findViewById(R.id.my_address));
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ZHMyAddressActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.launch(ZHMyAddressActivity.class, next);
    }

    private void pickRow(ZHMyAddressActivity list, int row) {
        ListView lv = list.findViewById(android.R.id.list);
        // The list position counts header views; subtracting the first visible position turns it
        // into the on-screen child index.
        int position = row + lv.getHeaderViewsCount();
        lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, position);
        AppHost.settle();
    }

    private boolean ticked(int cartId) {
        // Db.str renders a boolean IsChecked as "true" or "false".
        return "true".equals(Db.str(db.find("cart", "Id", cartId), "IsChecked"));
    }

    private JsonObject newest(int userId) {
        JsonObject last = null;
        // The order with the highest Id; null when the user has none.
        for (JsonObject o : db.where("orders", "UserId", userId)) if (last == null || Db.integer(o, "Id") > Db.integer(last, "Id")) last = o;
        return last;
    }

    private static void click(View v) {
        v.performClick();
        // Settles after each click so posted handlers and server replies run before the next
        // assertion.
        AppHost.settle();
    }

    /** Drags a row of a swipe list to the left, as a finger does. */
    private static void swipeLeft(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        // Starts 10 px from the list's right edge at the row's middle, then moves 40 and 200 px
        // left, 20 ms apart, and lifts at the last point.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        float[] xs = {x, x - 40, x - 200, x - 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        AppHost.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<View> views(Activity a, int id) {
        return views(a.getWindow().getDecorView(), id);
    }

    /** The views with the id (or of the class) under root, in tree order. */
    private static List<View> views(View root, Object idOrClass) {
        List<View> out = new ArrayList<>();
        // An Integer is matched against the view id, and anything else is treated as a Class and
        // matched by isInstance.
        if (idOrClass instanceof Integer ? root.getId() == (Integer) idOrClass : ((Class<?>) idOrClass).isInstance(root)) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), idOrClass));
        }
        return out;
    }

    private static List<String> texts(Activity a, int... ids) {
        return texts(a.getWindow().getDecorView(), ids);
    }

    /** The texts of the shown TextViews with any of the ids, in tree order. */
    private static List<String> texts(View root, int... ids) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, TextView.class)) {
            // Output follows tree order, not the order of the ids, so interleaved views keep their
            // on-screen order.
            for (int id : ids) if (v.getId() == id && v.isShown()) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** All shown texts under root. */
    private static String shown(View root) {
        StringBuilder b = new StringBuilder();
        // Each text ends with '|' so neighbouring texts cannot run together into a false match.
        for (View v : views(root, TextView.class)) if (v.isShown()) b.append(((TextView) v).getText()).append('|');
        return b.toString();
    }

    private static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** The shown view whose text is the given one. */
    private static View find(View root, String text) {
        for (View v : views(root, TextView.class)) if (v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        // Fails with every shown text, so the missing label can be compared with what was on
        // screen.
        throw new AssertionError("no " + text + " in " + shown(root));
    }
}
