/*
 * Robolectric tests of MainActivity after user 13800000001 signs in. Each tab is opened by
 * clicking its tab view, and what it shows is compared with counts and values worked out from the
 * server's Db tables. The tests check that revisiting a tab brings back the same fragment rather
 * than a new one, that the cart badge follows the cart table across pause and resume, and that the
 * update dialog appears only for a newer server version. openTab is the shared path: click,
 * settle, then find the fragment by the current tab's tag. Expected figures come from db, so they
 * follow whatever data the server holds.
 */
package com.weldabex.qdjy.start;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldabex.qdjy.AppHost;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHshopcar.ShopCarFragment;
import com.weldabex.qdjy.ZHshopcar.ZHOrderActivity;
import com.weldabex.qdjy.ZHshopcar.bean.CartBean;
import com.weldabex.qdjy.controls.CustomDialog;
import com.weldabex.qdjy.getui.ActGameWeb;
import com.weldabex.qdjy.home.FragmentMyself;
import com.weldabex.qdjy.home.ZHFragmentHome;
import com.weldabex.qdjy.home.ZHShopFragment;
import com.weldabex.qdjy.shop.ShopFragment;
import com.weldabex.qdjy.stub.ApiServer;
import com.weldabex.qdjy.stub.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.weldabex.qdjy.AppHost.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's five tabs, its cart badge and its update check, after an ordinary user's login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MainTabsTest {
    private ApiServer server;
    private Db db;

    @Before
    public void start() {
        server = AppHost.startServer();
        db = server.db();
    }

    @Test
    public void eachTabOpensItsFragmentWithItsFirstData() {
        // Launches with the intent sign-in returned; user row id 1 supplies the expected figures
        // below.
        MainActivity main = launch(MainActivity.class, AppHost.signIn("13800000001", "123456"));
        JsonObject user = db.find("users", "id", 1);

        // 0 home: slides, top links, recommended goods.
        assertTrue(openTab(main, 0) instanceof ZHFragmentHome);
        // The banner layout's first child is its ViewPager, which has one page per slides row.
        ViewPager slides = (ViewPager) ((ViewGroup) main.findViewById(R.id.m_bannerlayout)).getChildAt(0);
        assertEquals(db.table("slides").size(), slides.getAdapter().getCount());
        GridView goods = main.findViewById(R.id.fragment_gv);
        // The grid has one cell per live SKU of the goods on sale, not one per good; see
        // liveSkusOfGoodsOnSale.
        assertEquals(liveSkusOfGoodsOnSale(), goods.getAdapter().getCount());
        main.findViewById(R.id.ll_school).performClick();
        Intent school = shadowOf(main).getNextStartedActivity();
        assertEquals(ActGameWeb.class.getName(), school.getComponent().getClassName());
        // Only the suffix is compared: the url must end with the settings row's businessschool
        // value.
        assertTrue(school.getStringExtra("url").endsWith(Db.str(db.table("settings").get(0), "businessschool")));

        // 1 gold shop: balances.
        assertTrue(openTab(main, 1) instanceof ZHShopFragment);
        // The gold shop and the cart load 500 ms after they resume.
        AppHost.settleUntil(() -> server.requests().contains("GET /api/User/GetLastDayInfo"));
        // money gives two decimals, e.g. a balance of 1250.5 shows as "1250.50".
        assertEquals(money(Db.num(user, "balance")), text(main, R.id.txt_shop_yuan));
        assertEquals(money(Db.num(user, "coins")), text(main, R.id.txt_shop_coin));

        // 2 mall: categories and goods (the grid has a header cell first).
        assertTrue(openTab(main, 2) instanceof ShopFragment);
        assertEquals(db.table("categories").size(), ((ListView) main.findViewById(R.id.lv_classify)).getAdapter().getCount());
        RecyclerView mall = main.findViewById(R.id.shop_recy);
        int onSale = 0;
        // Counts goods with IsUp true. The recycler holds that many items plus one header cell, so
        // 4 goods on sale give 5 items.
        for (JsonObject g : db.table("goods")) if (g.get("IsUp").getAsBoolean()) onSale++;
        assertEquals(onSale + 1, mall.getAdapter().getItemCount());

        // 3 cart: the user's lines, grouped by shop.
        assertTrue(openTab(main, 3) instanceof ShopCarFragment);
        // Waits for the cart request for user 1 before reading the adapter, because the cart loads
        // only after a delay.
        AppHost.settleUntil(() -> server.requests().contains("GET /api/v1/ShopCart/GetCartList?userid=1"));
        ListView groups = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.pullrefresh_lv))
                .getRefreshableView();
        // Only CartBean items are summed, each adding its own lines. For example, groups for two
        // shops with 2 and 1 lines give 3, which must equal user 1's rows in the cart table.
        int lines = 0;
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            Object item = groups.getAdapter().getItem(i);
            if (item instanceof CartBean) lines += ((CartBean) item).getListInfo().size();
        }
        assertEquals(db.where("cart", "UserId", 1).size(), lines);

        // 4 me: name, balance, coins, order badges (待付款 0, 待发货 1, 配送中 7).
        assertTrue(openTab(main, 4) instanceof FragmentMyself);
        assertEquals("昵称:" + Db.str(user, "nick"), text(main, R.id.fr_myself_tv_nm));
        assertEquals(money(Db.num(user, "balance")), text(main, R.id.fr_myself_tv_det));
        // Coins show here as a whole number, unlike the two decimals on the gold shop tab.
        assertEquals(String.valueOf(Db.integer(user, "coins")), text(main, R.id.point_tv));
        int[] badges = {R.id.txt_order_10, R.id.txt_order_20, R.id.txt_order_30};
        int[] states = {0, 1, 7};
        // Each badge counts user 1's orders whose OrderStatus matches its state, taken in order:
        // 0, 1, then 7.
        for (int i = 0; i < badges.length; i++) {
            int n = 0;
            for (JsonObject o : db.where("orders", "UserId", 1)) if (Db.integer(o, "OrderStatus") == states[i]) n++;
            assertEquals(String.valueOf(n), text(main, badges[i]));
        }
    }

    @Test
    public void comingBackToATabShowsTheSamePageAgain() {
        MainActivity main = launch(MainActivity.class, AppHost.signIn("13800000001", "123456"));
        JsonObject user = db.find("users", "id", 1);

        // After switching to tab 1 the "me" fragment is only hidden. Reopening tab 4 must return
        // that same instance, otherwise assertEquals fails.
        Fragment me = openTab(main, 4);
        openTab(main, 1);
        assertTrue(me.isHidden());
        assertEquals(me, openTab(main, 4));
        assertEquals("昵称:" + Db.str(user, "nick"), text(main, R.id.fr_myself_tv_nm));
        assertEquals(money(Db.num(user, "balance")), text(main, R.id.fr_myself_tv_det));
        // The kept page still shows its order row, and the all-orders link still starts
        // ZHOrderActivity.
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.ll_order).getVisibility());
        main.findViewById(R.id.txt_order_all).performClick();
        assertEquals(ZHOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The mall registers with EventBus when its view is made: coming back must not make it again.
        Fragment mall = openTab(main, 2);
        openTab(main, 0);
        assertEquals(mall, openTab(main, 2));
        // More than the header cell means the kept mall fragment still holds its goods.
        assertTrue(((RecyclerView) main.findViewById(R.id.shop_recy)).getAdapter().getItemCount() > 1);
    }

    @Test
    public void cartBadgeShowsTheCartCountAndFollowsItOnResume() {
        Intent intent = AppHost.signIn("13800000001", "123456");
        // Built with a controller instead of launch, so the test can drive pause and resume
        // itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppHost.settle();
        // badge is a field of MainActivity read by reflection.
        TextView badge = ReflectionHelpers.getField(controller.get(), "badge");
        assertEquals(String.valueOf(db.where("cart", "UserId", 1).size()), badge.getText().toString());
        assertEquals(android.view.View.VISIBLE, badge.getVisibility());

        // Removes one row, the first cart row for user 1, under db's monitor, so it cannot
        // interleave with other code that synchronizes on db.
        synchronized (db) {
            db.table("cart").remove(db.find("cart", "UserId", 1));
        }
        // Pause then resume makes the activity count again; the expected value is the new cart
        // count, one less than before.
        controller.pause().resume();
        AppHost.settle();
        assertEquals(String.valueOf(db.where("cart", "UserId", 1).size()), badge.getText().toString());
    }

    @Test
    public void updateIsOfferedOnlyWhenTheServerVersionIsNewer() {
        Intent intent = AppHost.signIn("13800000001", "123456");
        launch(MainActivity.class, intent);
        // Only the prefix is matched, because the value of rnd is not fixed by the test.
        AppHost.settleUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /api/app/GetVersion?rnd=")));
        // The server's default version is not newer, so no update dialog appears.
        assertEquals(null, updateOffer());

        // Once serverVersion is 2, a second launch with the same intent must offer the update,
        // with a message naming version 2.
        db.serverVersion = 2;
        launch(MainActivity.class, intent);
        AppHost.settleUntil(() -> updateOffer() != null);
        CustomDialog offer = updateOffer();
        assertTrue(offer.isShowing());
        assertEquals("软件更新提示", ((TextView) offer.findViewById(R.id.custom_dialog_title)).getText().toString());
        assertTrue(((TextView) offer.findViewById(R.id.custom_dialog_message)).getText().toString().startsWith("新版本_2上线了"));
    }

    /** The update dialog (the home tab's loading dialog may come after it). */
    private static CustomDialog updateOffer() {
        // Returns the first CustomDialog among the shown dialogs and skips other dialog types,
        // such as a loading dialog.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomDialog) return (CustomDialog) d;
        return null;
    }

    /** Clicks the tab as a person would and returns the fragment it shows. */
    private static Fragment openTab(MainActivity main, int index) {
        // Clicks the indicator view rather than calling setCurrentTab, so the tab's own click
        // handling runs.
        main.mTabhost.getTabWidget().getChildTabViewAt(index).performClick();
        AppHost.settle();
        assertEquals(index, main.mTabhost.getCurrentTab());
        // Each tab's fragment is found under its tab tag, so the current tag gives the shown page.
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(main.mTabhost.getCurrentTabTag());
        assertTrue(shown.isVisible());
        return shown;
    }

    private int liveSkusOfGoodsOnSale() {
        int n = 0;
        for (JsonObject g : db.table("goods")) {
            if (!g.get("IsUp").getAsBoolean()) continue;
            // A good's SKUs are the skus rows whose ItemId equals its Id. A SKU counts only if it
            // is not deleted and is up. For example, a good on sale with three SKUs, one with
            // IsDel true, adds 2, and a good that is not on sale adds 0 whatever its SKUs.
            List<JsonObject> skus = db.where("skus", "ItemId", Db.str(g, "Id"));
            for (JsonObject s : skus) if (!s.get("IsDel").getAsBoolean() && s.get("IsUp").getAsBoolean()) n++;
        }
        return n;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
