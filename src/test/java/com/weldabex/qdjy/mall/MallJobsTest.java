/*
 * Robolectric tests that drive the mall screens against an API server started for each test, then
 * check views, started intents, and the server's recorded requests and database rows. Each test
 * signs in through AppHost when it needs a user, builds a screen from an intent, lets pending work
 * settle, and then clicks or drags through it like a user would. Server rows are seeded or changed
 * only while holding the database object's lock, and one test holds that lock on purpose while a
 * screen loads. Helpers at the end find views by their text, drain started intents, read the cart
 * badge by reflection and synthesise finger drags.
 */
package com.weldabex.qdjy.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.weldabex.qdjy.AppHost;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHshopcar.ShopCarActivity;
import com.weldabex.qdjy.ZHshopcar.ZHConfirmOrder;
import com.weldabex.qdjy.ZHshopcar.ZHOrderDetail;
import com.weldabex.qdjy.ZHshopcar.bean.Confirm;
import com.weldabex.qdjy.start.RealTabHost;
import com.weldabex.qdjy.shop.MallDetailActivity;
import com.weldabex.qdjy.shop.OrderActivity;
import com.weldabex.qdjy.shop.OrderListActivity;
import com.weldabex.qdjy.shop.SearchActivity;
import com.weldabex.qdjy.shop.ShopFragment;
import com.weldabex.qdjy.shop.TraceActivity;
import com.weldabex.qdjy.shop.adapter.MallGoodsAdapter;
import com.weldabex.qdjy.shop.adapter.RecyShopAdapter;
import com.weldabex.qdjy.shop.bean.MallGoodsListBean;
import com.weldabex.qdjy.stub.ApiServer;
import com.weldabex.qdjy.taobao.imitatetaobaodetails.DetailsBottomInfosCommentFragment;
import com.weldabex.qdjy.taobao.imitatetaobaodetails.DetailsBottomInfosPicInfoFragment;
import com.weldabex.qdjy.taobao.imitatetaobaodetails.DetailsTopInfosFragment;
import com.weldabex.qdjy.taobao.imitatetaobaodetails.ProductDetailsActivity;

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

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The mall tab, search, product details, cart, buy now, the old goods page, order list, tracking. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MallJobsTest {
    // Replaced in setUp before every test, so rows added or changed by one test do not carry into
    // the next.
    private ApiServer server;
    // Set only by mallTab; the add-to-cart test pauses and resumes it to mimic a goods page
    // covering the main screen and then closing.
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void setUp() {
        // Runs before each test method, so every test starts with its own server and request log.
        server = AppHost.startServer();
    }

    // job 1: the mall tab

    @Test
    public void mallTabPagesFiltersByCategoryAndOpensGoods() {
        // Adds 30 goods in category 3 with ids 100 to 129; each also gets a SKU with id ten times
        // the goods id, via addGoods.
        for (int i = 0; i < 30; i++) addGoods(100 + i, "测试商品" + i, 3);
        MainActivity main = mallTab();
        RecyclerView grid = main.findViewById(R.id.shop_recy);
        // The first page is capped at the page size of 30 even though more goods now exist; the
        // seeded name still heads it, so the added goods do not displace it.
        assertEquals(30, goods(grid).size());
        assertEquals("纯棉运动T恤", goods(grid).get(0).getName());
        grid.scrollToPosition(30);
        AppHost.settle();
        // The drag only loads more when the list is already at its end, which is why the grid is
        // scrolled to position 30 and settled first.
        drag(main.findViewById(R.id.refreshLayout), -400);          // load more at the end
        // 37 rows means the second page, requested with pageNo=2, carried 7 rows after the first
        // page's 30.
        assertEquals(37, goods(grid).size());
        assertTrue(seen("GetMallGoodsList?pageNo=2&pageSize=30"));
        grid.scrollToPosition(0);
        AppHost.settle();
        drag(main.findViewById(R.id.refreshLayout), 400);           // refresh at the top
        // Pulling down at the top reloads from the first page and replaces the list, so the count
        // drops back from 37 to 30.
        assertEquals(30, goods(grid).size());

        ListView cats = main.findViewById(R.id.lv_classify);
        // Four rows in the category list; row 1 sends categoryId=2 to the server, as the next
        // assertions show.
        assertEquals(4, cats.getAdapter().getCount());
        AppHost.click(main, R.id.shop_tv_classify);
        cats.performItemClick(null, 1, 1);                       // 服饰
        AppHost.settle();
        assertEquals("[纯棉运动T恤, 羊毛围巾]", names(grid));
        assertTrue(seen("categoryId=2"));
        // Choosing the "total" entry drops the category filter and brings back a full first page
        // of 30.
        AppHost.click(main, R.id.ll_total);
        assertEquals(30, goods(grid).size());

        // The click goes to the inner item_recy view of the row's holder, not the row itself;
        // adapter position 2 here opens goods 2 with key2 "31,41".
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_recy).performClick();
        Intent open = started(ProductDetailsActivity.class);
        assertEquals(2, open.getIntExtra("goodsId", 0));
        assertEquals("31,41", open.getStringExtra("key2"));
    }

    @Test
    public void theGridsHeaderSpansBothColumnsOverGoodsAlreadyListed() throws Exception {
        // A bare Activity hosts the adapter so the header layout is tested apart from
        // MainActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        grid.setAdapter(new RecyShopAdapter(host, mallGoods(), 300));
        host.setContentView(grid);
        AppHost.settle();
        View header = grid.findViewHolderForAdapterPosition(0).itemView;
        // The header must span both columns of the two-column staggered grid; otherwise the first
        // goods would sit beside it.
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) header.getLayoutParams()).isFullSpan());
        // Position 1 is the first goods row; its top at or below the header's bottom shows no
        // goods overlap the header.
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.getTop() >= header.getBottom());
    }

    // job 2: search

    @Test
    public void searchFiltersTheTabAndKeepsItsHistory() {
        MainActivity main = mallTab();
        RecyclerView grid = main.findViewById(R.id.shop_recy);
        SearchActivity search = openSearch(main);
        AppHost.type(search, R.id.etxt_search, "茶");
        AppHost.click(search, R.id.txt_search);
        // A search with text finishes the search screen and hands the keyword back to the mall
        // tab, which reloads its grid.
        assertTrue(search.isFinishing());
        assertEquals("[崂山绿茶 250g]", names(grid));
        search = openSearch(main);
        AppHost.type(search, R.id.etxt_search, "耳机");
        AppHost.click(search, R.id.txt_search);
        assertEquals("[无线蓝牙耳机]", names(grid));
        // The keyword is URL-encoded in the request, and categoryId=-1 shows a search clears any
        // category filter.
        assertTrue(seen("keyword=%E8%80%B3%E6%9C%BA&categoryId=-1"));

        search = openSearch(main);
        ListView history = search.findViewById(R.id.slv_seach);
        // History is listed newest first.
        assertEquals("[耳机, 茶]", history(search));
        // Position 1 is the older word; clicking it repeats that search and moves the word to the
        // top of the history.
        history.performItemClick(history.getChildAt(1), 1, 0);     // 茶 again, moved to the top
        AppHost.settle();
        assertEquals("[崂山绿茶 250g]", names(grid));
        search = openSearch(main);
        assertEquals("[茶, 耳机]", history(search));

        search.findViewById(R.id.tv_clear).performClick();
        AppHost.settle();
        // Clearing asks for confirmation first; only the dialog's positive button empties the
        // history.
        ShadowDialog.getLatestDialog().findViewById(R.id.ios_alert_btn_pos).performClick();
        AppHost.settle();
        history = search.findViewById(R.id.slv_seach);
        assertEquals("[]", history(search));
        // The list keeps its footer view after clearing, so history() must skip it when reading
        // words.
        assertEquals(1, history.getFooterViewsCount());
        assertEquals(View.GONE, search.findViewById(R.id.historysearch).getVisibility());

        // With an empty field the button only closes the screen; the grid keeps the previous
        // search's result.
        AppHost.click(search, R.id.txt_search);                  // empty field: just closes
        assertTrue(search.isFinishing());
        assertEquals("[崂山绿茶 250g]", names(grid));
        search = openSearch(main);
        AppHost.type(search, R.id.etxt_search, "没有这种商品");
        AppHost.click(search, R.id.txt_search);
        assertEquals("[]", names(grid));
        // A search with no matches empties the grid and shows the no-data view instead.
        assertTrue(main.findViewById(R.id.tv_nodata).isShown());
    }

    @Test
    public void theMallTabsViewMadeAgainStillTakesSearches() {
        MainActivity main = mallTab();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment shop = null;
        for (Fragment f : fm.getFragments()) if (f instanceof ShopFragment) shop = f;
        // Detaching and then attaching the fragment destroys and rebuilds its view; a search made
        // afterwards must still reach the new grid.
        fm.beginTransaction().detach(shop).commitNow();
        fm.beginTransaction().attach(shop).commitNow();
        AppHost.settle();
        SearchActivity search = openSearch(main);
        AppHost.type(search, R.id.etxt_search, "茶");
        AppHost.click(search, R.id.txt_search);
        assertEquals("[崂山绿茶 250g]", names(main.findViewById(R.id.shop_recy)));
    }

    // job 3: product details and SKUs

    @Test
    public void detailsShowTheGoodsAndEveryChosenSku() {
        AppHost.signIn("13800000001", "123456");
        // key2 "11,21" is the spec path sent as skuspec, and it selects the SKU whose stock of 20
        // shows below.
        ActivityController<ProductDetailsActivity> c = details(1, "11,21", "热卖");
        ProductDetailsActivity a = c.get();
        assertEquals("纯棉运动T恤", text(a, R.id.fragment_details_top_layout_title));
        assertEquals("¥59.00元", text(a, R.id.fragment_details_top_layout_price));
        assertEquals("5.00金币", text(a, R.id.fragment_details_top_layout_integral));
        assertEquals("20", text(a, R.id.fragment_details_top_layout_price_stock));
        assertEquals("青岛优选旗舰店", text(a, R.id.fragment_details_top_layout_shop_name));
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.webview_detail)).getLastLoadDataWithBaseURL().data
                .contains("透气速干"));
        assertTrue(seen("GetMallGoodsSkuInfo?goodsid=1&skuspec=11,21"));
        // Pausing and resuming mimics returning from another screen; the top fragment must not be
        // added a second time.
        c.pause().resume();                                          // back from the cart: no second pair of fragments
        AppHost.settle();
        assertEquals(1, count(a, DetailsTopInfosFragment.class));

        AppHost.click(a, R.id.put_in);
        pick("蓝色");
        pick("L");
        // Choosing 蓝色 and L changes the spec path to 12,22, which asks the server for a new SKU.
        assertTrue(seen("GetMallGoodsSkuInfo?goodsid=1&skuspec=12,22"));
        assertEquals("¥62.50元", text(popup(), R.id.popwindow_details_price));
        assertEquals("库存量：8", text(popup(), R.id.popup_inclucj_kucun));
        // The stock in the page behind the popup follows the chosen SKU too, not only the popup's.
        assertEquals("8", text(a, R.id.fragment_details_top_layout_price_stock));
        // The quantity starts at 1, so seven clicks reach the stock of 8; the last two clicks are
        // refused with the toast and the number stays at 8.
        for (int i = 0; i < 9; i++) popup().findViewById(R.id.pop_add).performClick();
        assertEquals("8", text(popup(), R.id.pop_num));
        assertEquals("不能超过最大库存量", ShadowToast.getTextOfLatestToast());

        // With 蓝色 still chosen, M selects SKU 103, which is off the shelf, so the off-shelf layout
        // replaces the normal buy layout.
        pick("M");                                                   // SKU 103, off shelf
        assertTrue(popup().findViewById(R.id.popwindow_details_buy_now_layout3).isShown());
        assertFalse(popup().findViewById(R.id.popwindow_details_buy_now_layout).isShown());
        pick("红色");
        // 红色 with L selects SKU 102, which has no stock, so the sold-out layout shows instead.
        pick("L");                                                   // SKU 102, sold out
        assertTrue(popup().findViewById(R.id.popwindow_details_buy_now_layout2).isShown());
        assertFalse(popup().findViewById(R.id.popwindow_details_buy_now_layout).isShown());
    }

    @Test
    public void detailsRefuseAnUnchosenSpecAndGoodsOffTheShelf() {
        // Adds a third spec key with one value to goods 1; the intent's path names only two
        // values, so one spec is left unchosen.
        synchronized (server.db()) {
            server.db().table("specKeys").add(row("{Id:'7',ItemId:1,AttrName:'款式',Index:3,IsDel:false}"));
            server.db().table("specVals").add(row("{Id:'71',AttrKeyId:'7',ItemId:1,AttrValue:'修身',Index:1,IsDel:false}"));
        }
        AppHost.signIn("13800000001", "123456");
        ProductDetailsActivity a = details(1, "11,21", "").get();
        AppHost.click(a, R.id.put_in);
        popup().findViewById(R.id.put_in).performClick();
        AppHost.settle();
        assertEquals("请选择款式", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so no AddCartInfo call reaches the server.
        assertFalse(seen("AddCartInfo"));

        ProductDetailsActivity off = details(6, "", "").get();
        // Goods 6 is off the shelf, so the bottom bar swaps the pay area for the unpay area.
        assertFalse(off.findViewById(R.id.ll_pay).isShown());
        assertTrue(off.findViewById(R.id.ll_unpay).isShown());
        AppHost.click(off, R.id.ll_unpay);
        assertTrue(popup().findViewById(R.id.popwindow_details_buy_now_layout3).isShown());
    }

    @Test
    public void detailsWaitForTheirDataAndCloseTheLoadingDialogOnARefusal() {
        AppHost.signIn("13800000001", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("goodsId", 3).putExtra("key2", "");
        ProductDetailsActivity early;
        // The server works on this same database object, and this test relies on it being unable
        // to answer while the lock is held, so the screen is built and clicked before its details
        // reply arrives.
        synchronized (server.db()) {                                 // the details reply has not arrived yet
            early = Robolectric.buildActivity(ProductDetailsActivity.class, in).setup().get();
            early.findViewById(R.id.buy_now).performClick();
        }
        // A click before the data arrives opens no popup at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        AppHost.settle();
        AppHost.click(early, R.id.buy_now);
        android.widget.PopupWindow opened = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(opened.isShowing());

        // Goods 99 is not listed; the screen shows the server's refusal text and must close its
        // loading dialog.
        details(99, "", "");                                         // goods no longer listed
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ProductDetailsActivity gone = details(1, "19,29", "").get(); // its spec no longer listed
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppHost.click(gone, R.id.put_in);                            // no SKU loaded: nothing opens
        // Still the popup opened earlier means the click on the page with no SKU opened nothing
        // new.
        assertSame(opened, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void detailsShowEachPartOnceWhenItsViewOrTheScreenIsBuiltAgain() {
        AppHost.signIn("13800000001", "123456");
        ActivityController<ProductDetailsActivity> c = details(1, "11,21", "");
        ProductDetailsActivity a = c.get();
        android.support.v4.app.FragmentManager fm = a.getSupportFragmentManager();
        // Each container's fragment is detached and attached so its view is rebuilt, which must
        // not add a second banner page or a second picture fragment.
        for (int id : new int[]{R.id.activity_product_details_first, R.id.activity_product_details_second}) {
            android.support.v4.app.Fragment part = fm.findFragmentById(id);   // its view is dropped and built again
            fm.beginTransaction().detach(part).commitNow();
            fm.beginTransaction().attach(part).commitNow();
            AppHost.settle();
        }
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.roll_view_pager)).getAdapter().getCount());
        assertEquals(1, count(a, DetailsBottomInfosPicInfoFragment.class));

        // Recreating the activity runs its whole lifecycle again; the restored screen must show
        // the data once more without doubled fragments.
        a = c.recreate().get();                                      // e.g. the phone is turned
        AppHost.settle();
        assertEquals("纯棉运动T恤", text(a, R.id.fragment_details_top_layout_title));
        assertEquals(1, count(a, DetailsTopInfosFragment.class));
        assertEquals(1, count(a, DetailsBottomInfosPicInfoFragment.class));
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.webview_detail)).getLastLoadDataWithBaseURL().data
                .contains("透气速干"));
    }

    // job 4: add to cart

    @Test
    public void addToCartPutsTheLineInTheCartAndRaisesTheBadges() {
        MainActivity main = mallTab();
        // The badge shows a count as text, or an empty string when hidden.
        assertEquals("4", badge(main));
        mainScreen.pause();                                          // a goods page covers the main screen
        ProductDetailsActivity a = details(2, "31,41", "新品").get();
        // The goods page shows the same count as the main screen before anything is added.
        assertEquals("4", badge(a));
        AppHost.click(a, R.id.put_in);
        pick("白色");
        pick("降噪版");
        // One plus click takes the quantity from 1 to 2, which matches the cart's GoodsNum for SKU
        // 204 below.
        popup().findViewById(R.id.pop_add).performClick();
        popup().findViewById(R.id.put_in).performClick();
        AppHost.settle();
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cartQty(204));
        // Two units raise the badge by only one, from 4 to 5, so the badge counts cart lines
        // rather than units.
        assertEquals("5", badge(a));

        // Goods 7 has no spec keys, so put_in works without picking anything, and SKU 701 goes in
        // with quantity 1.
        ProductDetailsActivity plain = details(7, "", "").get();    // goods with no spec keys
        AppHost.click(plain, R.id.put_in);
        popup().findViewById(R.id.put_in).performClick();
        AppHost.settle();
        assertEquals(1, cartQty(701));
        assertEquals("6", badge(plain));

        ProductDetailsActivity scarf = details(8, "61", "").get();  // 1 in the cart, 9 in stock
        AppHost.click(scarf, R.id.put_in);
        // Eight clicks take the quantity from 1 to 9; with 1 already in the cart the total of 10
        // exceeds the stock of 9, so the server refuses and the cart stays at 1.
        for (int i = 0; i < 8; i++) popup().findViewById(R.id.pop_add).performClick();
        popup().findViewById(R.id.put_in).performClick();
        AppHost.settle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cartQty(801));

        AppHost.click(scarf, R.id.shopcar_btn);
        assertNotNull(started(ShopCarActivity.class));
        // After resuming, the main screen must show the count of 6 raised while it was paused.
        mainScreen.resume();                                         // back on the main screen
        AppHost.settle();
        assertEquals("6", badge(main));
    }

    // job 5: buy now

    @Test
    public void buyNowHandsTheConfirmDataToTheCheckout() {
        AppHost.signIn("13800000001", "123456");
        ProductDetailsActivity a = details(5, "51", "").get();
        AppHost.click(a, R.id.buy_now);
        // A popup opened from buy now hides the add-to-cart button.
        assertFalse(popup().findViewById(R.id.put_in).isShown());
        pick("10kg");
        popup().findViewById(R.id.buy_now).performClick();
        AppHost.settle();
        Intent go = started(ZHConfirmOrder.class);
        // Type 0 is what buy now sends; the SKU chosen by 10kg is 502, and the quantity travels as
        // a string.
        assertEquals(0, go.getIntExtra("type", -1));
        assertEquals(502, go.getIntExtra("skuId", 0));
        assertEquals("1", go.getStringExtra("qty"));
        Confirm confirm = (Confirm) go.getSerializableExtra("confirm");
        assertEquals("85", confirm.getPrice());
        // The confirm data carries both a unit price of 85 and a total of 93 as strings, plus the
        // user's address.
        assertEquals("93", confirm.getTotalPrice());
        assertEquals("张三", confirm.getAddressInfo().getName());

        ProductDetailsActivity tea = details(3, "", "").get();       // no spec keys
        AppHost.click(tea, R.id.buy_now);
        synchronized (server.db()) {
            // The stock is set to 0 after the popup opened, so the popup still offers buying and
            // the refusal must come from the server.
            server.db().find("skus", "Id", 301).addProperty("Stock", 0);   // sold out meanwhile
        }
        popup().findViewById(R.id.buy_now).performClick();
        AppHost.settle();
        assertEquals("库存不足：崂山绿茶 250g", ShadowToast.getTextOfLatestToast());
        assertNull(started(ZHConfirmOrder.class));
        synchronized (server.db()) {
            server.db().find("skus", "Id", 301).addProperty("Stock", 100);
        }
        popup().findViewById(R.id.buy_now).performClick();
        AppHost.settle();
        assertEquals(301, started(ZHConfirmOrder.class).getIntExtra("skuId", 0));
        // Ten orders for user 1 after two buy-now attempts shows buy now creates no order.
        assertEquals(10, server.db().where("orders", "UserId", 1).size());   // buy now only prepares
    }

    // job 6: the old goods page

    @Test
    public void oldGoodsPageOrdersWithAContactAndRemembersIt() throws Exception {
        AppHost.signIn("13800000001", "123456");
        // Row 1 of the list from mallGoods; the adapter's click builds the intent this page is
        // opened with.
        Intent open = openFromMallGoodsAdapter(1);                   // row 1: 无线蓝牙耳机
        MallDetailActivity page = AppHost.launch(MallDetailActivity.class, open);
        assertEquals("199元", text(page, R.id.txt_price));
        assertEquals("20金币", text(page, R.id.txt_integral));
        assertEquals("库存:73", text(page, R.id.tv_storage));

        AppHost.click(page, R.id.txt_pay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_name)).setText("王五");
        ((TextView) dialog.findViewById(R.id.edt_phone)).setText("13900000009");
        dialog.findViewById(R.id.positive).performClick();
        AppHost.settle();
        // The address is still empty, so the order is refused and the dialog stays open for
        // another try.
        assertEquals("请输入收货人地址", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.edt_address)).setText("青岛市 市北区 辽宁路1号");
        TextView num = dialog.findViewById(R.id.txt_num);
        // With an empty quantity field, minus leaves it empty, and plus starts again from 1.
        num.setText("");                                             // an emptied quantity: minus keeps it, plus gives 1
        dialog.findViewById(R.id.txt_minus).performClick();
        assertEquals("", num.getText().toString());
        dialog.findViewById(R.id.txt_add).performClick();
        assertEquals("1", num.getText().toString());
        // A second plus gives a quantity of 2, so the order item has Qty 2.
        dialog.findViewById(R.id.txt_add).performClick();
        dialog.findViewById(R.id.positive).performClick();
        AppHost.settle();

        JsonObject order = last("orders");
        assertEquals("王五", order.get("ContactName").getAsString());
        assertEquals("青岛市 市北区 辽宁路1号", order.get("ContactAddress").getAsString());
        JsonObject item = last("orderItems");
        assertEquals(201, item.get("SkuId").getAsInt());
        assertEquals(2, item.get("Qty").getAsInt());
        Intent result = started(OrderActivity.class);
        OrderActivity done = AppHost.launch(OrderActivity.class, result);
        assertEquals("订单编号:" + order.get("Number").getAsString(), text(done, R.id.txt_order_no));
        // 398.0 is the unit price of 199 times the quantity of 2.
        assertEquals("金额:398.0元", text(done, R.id.txt_order_price));
        assertEquals("去支付", text(done, R.id.btn_order));

        // Row 3 costs 0 yuan plus coins, so the price text is hidden.
        MallDetailActivity again = AppHost.launch(MallDetailActivity.class, openFromMallGoodsAdapter(3));  // 0 元 + coins
        assertFalse(again.findViewById(R.id.txt_price).isShown());
        AppHost.click(again, R.id.txt_pay);
        Dialog second = ShadowDialog.getLatestDialog();
        // The second dialog is prefilled with the contact saved by the first order.
        assertEquals("王五", ((TextView) second.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("13900000009", ((TextView) second.findViewById(R.id.edt_phone)).getText().toString());
    }

    // job 7: the mall order list

    @Test
    public void orderListPagesMyOrdersAndOpensTheDetail() {
        // Without a signed-in user the list fails to load and shows the failure toast.
        OrderListActivity refused = AppHost.launch(OrderListActivity.class);   // nobody signed in
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        refused.finish();

        synchronized (server.db()) {
            // Copies order 9 twenty-five times with ids 100 to 124 and new numbers and times, so
            // the list needs a second page.
            for (int i = 0; i < 25; i++) {
                JsonObject o = server.db().find("orders", "Id", 9).deepCopy();
                o.addProperty("Id", 100 + i);
                o.addProperty("Number", "MG2023" + (100 + i));
                o.addProperty("CreateTime", "2023-01-" + (10 + i) + "T08:00:00");
                server.db().table("orders").add(o);
            }
        }
        AppHost.signIn("13800000001", "123456");
        OrderListActivity list = AppHost.launch(OrderListActivity.class);
        com.handmark.pulltorefresh.library.PullToRefreshListView pull = list.findViewById(R.id.order_list_lv);
        ListView lv = pull.getRefreshableView();
        // Header and footer views are subtracted so only order rows are counted: a full first page
        // of 30.
        assertEquals(30, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        View first = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        // The first row is order 2, which is also the id that clicking it opens further down.
        assertEquals("订单编号:MG202402210002", text(first, R.id.txt_order_no));
        assertEquals("未支付", text(first, R.id.txt_order_status));
        assertEquals("商品名称:崂山绿茶 250g、Type-C快充数据线", text(first, R.id.txt_order_name));

        // Scrolls in steps of 200 pixels until the end is reached, since pulling up only pages at
        // the end of the list.
        for (int i = 0; i < 40; i++) lv.scrollListBy(200);          // to the end of the list
        AppHost.settle();
        drag(pull, -400);                                             // pull up for the next page
        assertTrue(seen("GetGoodsOrderList?userId=1&page=2&rows=30"));
        // 35 rows: 30 on the first page and 5 on the second.
        assertEquals(35, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());

        // The row view was built from the adapter directly, so its click listener must come from
        // the adapter.
        first.performClick();
        Intent detail = started(ZHOrderDetail.class);
        assertEquals(2, detail.getIntExtra("orderId", 0));
    }

    // job 8: parcel tracking

    @Test
    public void trackingShowsTheCourierRowsThroughTheProxy() {
        AppHost.signIn("13800000001", "123456");
        // The intent comes from clicking the logistics row in order 5's detail screen, the same
        // way a user opens tracking.
        TraceActivity trace = AppHost.launch(TraceActivity.class, traceFromOrderDetail(5));
        assertEquals("国内承运人:圆通速递", text(trace, R.id.txt_trace_name));
        assertEquals("订单号:YT1000000001", text(trace, R.id.txt_trace_no));
        ListView rows = trace.findViewById(R.id.lvTrace);
        assertEquals(3, rows.getAdapter().getCount());
        // Row 0 is the newest courier entry.
        assertEquals("2024-02-11 09:45:00", text(rows.getAdapter().getView(0, null, rows), R.id.txt_trace_time));
        assertFalse(trace.findViewById(R.id.txt_no_trace).isShown());

        // Order 6 has no courier rows, so the empty-state text shows and the list is hidden.
        TraceActivity none = AppHost.launch(TraceActivity.class, traceFromOrderDetail(6));   // 顺丰: no rows
        assertTrue(none.findViewById(R.id.txt_no_trace).isShown());
        assertFalse(none.findViewById(R.id.lvTrace).isShown());
    }

    // job 9: the comment fragment

    @Test
    public void commentFragmentListsItsComments() {
        AppHost.signIn("13800000001", "123456");
        ProductDetailsActivity a = details(1, "11,21", "").get();
        // Puts the comment fragment in the lower container in place of what is there, so its list
        // can be checked on its own.
        a.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_product_details_second, new DetailsBottomInfosCommentFragment("", a)).commitNow();
        AppHost.settle();
        ListView comments = a.findViewById(R.id.fragment2_listview);
        // getChildCount counts only laid-out rows, so all three comments must fit in the list's
        // height.
        assertEquals(3, comments.getChildCount());
        View row = comments.getChildAt(0);
        assertEquals("user", text(row, R.id.adapter_comment_name));
        assertEquals("懂科学考察科学家继续进行", text(row, R.id.adapter_comment_des));
        assertEquals("红色", text(row, R.id.adapter_comment_specifications));
        // The expected date is made with the same pattern and default time zone as the test run,
        // so the check does not depend on the machine's zone.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(3000000L)),
                text(row, R.id.adapter_comment_date));
    }

    // helpers

    private MainActivity mallTab() {
        // AppHost.signIn returns the intent the main screen is built with; the controller is kept
        // in mainScreen for later pause and resume.
        mainScreen = Robolectric.buildActivity(MainActivity.class, AppHost.signIn("13800000001", "123456")).setup();
        AppHost.settle();
        MainActivity main = mainScreen.get();
        // Tab 2 is the one these tests treat as the mall tab, holding shop_recy and the category
        // list.
        main.mTabhost.setCurrentTab(2);
        AppHost.settle();
        return main;
    }

    // Builds the details screen with goodsId, key2 and key1 as extras and settles, so the data
    // from the server has arrived when the controller returns.
    private ActivityController<ProductDetailsActivity> details(int goodsId, String key2, String key1) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        in.putExtra("goodsId", goodsId);
        in.putExtra("key2", key2);
        in.putExtra("key1", key1);
        ActivityController<ProductDetailsActivity> c = Robolectric.buildActivity(ProductDetailsActivity.class, in).setup();
        AppHost.settle();
        return c;
    }

    // Clicks the search box on the mall tab and launches the intent it started; each call also
    // drains the started-intent queue.
    private SearchActivity openSearch(MainActivity main) {
        AppHost.click(main, R.id.shop_tv_search);
        return AppHost.launch(SearchActivity.class, started(SearchActivity.class));
    }

    // Opens the order detail for orderId and returns the tracking intent its logistics row starts.
    private Intent traceFromOrderDetail(int orderId) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ZHOrderDetail.class).putExtra("orderId", orderId);
        ZHOrderDetail detail = AppHost.launch(ZHOrderDetail.class, in);
        AppHost.click(detail, R.id.ll_logicno);
        return started(TraceActivity.class);
    }

    /** The intent MallGoodsAdapter starts for a row of the mall list, hosted in a plain list. */
    private Intent openFromMallGoodsAdapter(int position) throws Exception {
        // Each call fetches the list from the server again rather than sharing one list between
        // adapters.
        List<MallGoodsListBean> beans = mallGoods();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        MallGoodsAdapter adapter = new MallGoodsAdapter(host, beans, 300);
        list.setAdapter(adapter);
        // Builds the row view directly and clicks it, so no layout or scrolling is needed.
        adapter.getView(position, null, list).performClick();
        return started(MallDetailActivity.class);
    }

    /** The first page of the mall's goods as the stand-in serves it. */
    private List<MallGoodsListBean> mallGoods() throws Exception {
        String json;
        // A plain HTTP read of the first page with an empty keyword and categoryId -1, the same
        // parameters as an unfiltered list; it bypasses the app's own client.
        try (InputStream in = new URL(server.baseUrl() + "/api/v1/mallgoods/GetMallGoodsList?pageNo=1&pageSize=30&keyword=&categoryId=-1").openStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the "data" array of the reply is turned into beans; the rest of the envelope is
        // ignored.
        return new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"),
                new TypeToken<List<MallGoodsListBean>>() {
                }.getType());
    }

    /** Clicks the spec value with this text in the open popup. */
    private void pick(String value) {
        // The value must be shown in the popup: the first matching text in a depth-first walk is
        // used, then its parent is the grid item and the item's parent is the GridView.
        View cell = find(popup(), value);
        View item = (View) cell.getParent();
        GridView grid = (GridView) item.getParent();
        // Goes through the GridView's item click with the item's own position, so the adapter's
        // item-click handler runs as it would for a touch.
        grid.performItemClick(item, grid.getPositionForView(item), 0);
        AppHost.settle();
    }

    /** The last intent started for the class since the last look (others, e.g. permission requests, skipped). */
    private static Intent started(Class<?> type) {
        // Reads and consumes every queued started intent, keeping the last that names this class;
        // a later call therefore sees only intents started after this one.
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Intents with no component, such as implicit ones, are skipped.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found = i;
        }
        return found;
    }

    private static View popup() {
        // The content view of the most recently shown popup; after a popup is replaced this
        // returns the new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View find(View v, String text) {
        // Pre-order depth-first walk: a view is checked before its children, and children are
        // tried in index order, so the first match wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The number the screen's cart badge shows. */
    private static String badge(Activity a) {
        try {
            // getDeclaredField looks only at the activity's own class, so each screen class used
            // here must declare its own field named badge.
            java.lang.reflect.Field f = a.getClass().getDeclaredField("badge");
            f.setAccessible(true);
            TextView badge = (TextView) f.get(a);
            // A hidden badge reads as an empty string, whatever text it still holds.
            return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
        } catch (ReflectiveOperationException e) {
            // Wraps reflection failures in AssertionError so a screen without the field fails the
            // test.
            throw new AssertionError(e);
        }
    }

    private static int count(ProductDetailsActivity a, Class<?> type) {
        int n = 0;
        // Only fragments at the top level of the activity's fragment manager are counted; child
        // fragments are not.
        for (Object f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) n++;
        return n;
    }

    private static List<MallGoodsListBean> goods(RecyclerView grid) {
        // Reads the adapter's own data list, so it includes goods not yet bound to a view.
        return ((RecyShopAdapter) grid.getAdapter()).getListData();
    }

    private static String names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (MallGoodsListBean b : goods(grid)) names.add(b.getName());
        // Formats as a bracketed, comma-separated list, e.g. "[纯棉运动T恤, 羊毛围巾]", which the tests
        // compare as text.
        return names.toString();
    }

    private static String history(SearchActivity search) {
        ListView lv = search.findViewById(R.id.slv_seach);
        List<String> words = new ArrayList<>();
        // Footer rows are excluded by subtracting their count, which takes them to sit after the
        // history rows.
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            // Each history item is a Cursor; column 1 holds the search word.
            words.add(((Cursor) lv.getAdapter().getItem(i)).getString(1));
        }
        return words.toString();
    }

    /** A finger drag over the view by dy pixels (positive: down). */
    private static void drag(View v, float dy) {
        // Starts at the view's vertical middle and a fixed x of 100.
        float y = v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Ten moves spread dy evenly: with dy = -400 they go up by 40 pixels each, 10 ms apart,
        // ending 400 pixels above the start.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        // The up event lands at the final point 120 ms after the down event, and the drag then
        // settles so any load it starts can finish.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
        AppHost.settle();
    }

    private boolean seen(String part) {
        // Iterates a copy of the request log, so entries added during the loop do not disturb it;
        // a substring match is enough.
        for (String r : new ArrayList<>(server.requests())) if (r.contains(part)) return true;
        return false;
    }

    private int cartQty(int skuId) {
        synchronized (server.db()) {
            // Only cart rows of user 1, the user the sign-in used across these tests resolves to;
            // 0 means no line for this SKU.
            for (JsonObject c : server.db().where("cart", "UserId", 1)) {
                if (c.get("GoodsSkuId").getAsInt() == skuId) return c.get("GoodsNum").getAsInt();
            }
        }
        return 0;
    }

    private JsonObject last(String table) {
        synchronized (server.db()) {
            List<JsonObject> rows = server.db().table(table);
            // The most recently added row; an empty table throws IndexOutOfBoundsException.
            return rows.get(rows.size() - 1);
        }
    }

    private static JsonObject row(String json) {
        // Gson's parser here accepts the single-quoted strings and unquoted keys used in the test
        // rows.
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private void addGoods(int id, String name, int category) {
        synchronized (server.db()) {
            // The name is spliced into the JSON inside single quotes; GoodsIndex equals the id, so
            // later ids get higher indexes.
            server.db().table("goods").add(row("{Id:" + id + ",Name:'" + name + "',MallGoodsOwnerId:2,MallGoodsCategoriesId:" + category
                    + ",GoodsInfo:'',GoodsDetails:'',LogoPic:'',GoodsPic:'',OldPrice:0,IsUp:true,GoodsIndex:" + id + ",SubFreight:0}"));
            // One SKU per goods, e.g. goods 100 gets SKU 1000, with an empty spec path, price 1.0
            // and stock 5.
            server.db().table("skus").add(row("{Id:" + (id * 10) + ",ItemId:" + id + ",AttrSpecPath:'',Price:1.0,Integral:0,Freight:0,Stock:5,IsDel:false,IsUp:true,Index:1}"));
        }
    }
}
