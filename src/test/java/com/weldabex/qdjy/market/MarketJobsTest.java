/*
 * Runs the app's market and shop screens under Robolectric against a fake API server, checking
 * what the screens show, which requests reach the server and how paging lists react to short,
 * failed or refused pages. Each test seeds the server's database or the stored preferences,
 * launches a screen through AppHost helpers, and lets pending work run with settle() before it
 * reads rows and toasts. Staff screens come from signing in with a phone number. Shop lists come
 * from a page hosted in a bare FragmentActivity, from a category icon's intent or from a keyword
 * search. Helpers at the end find started intents, tab lists and row texts, so the tests compare
 * plain strings.
 */
package com.weldabex.qdjy.market;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.AppHost;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.GoodDetShowActivity;
import com.weldabex.qdjy.activity.myself.ListCommonActivity;
import com.weldabex.qdjy.activity.myself.SearchActivity;
import com.weldabex.qdjy.activity.myself.SearchResultActivity;
import com.weldabex.qdjy.activity.myself.ShopMapActivity;
import com.weldabex.qdjy.activity.myself.TXRecordActivity;
import com.weldabex.qdjy.activity.myself.UserCapitalDetail;
import com.weldabex.qdjy.activity.myself.UserInfoActivty;
import com.weldabex.qdjy.activity.myself.adapter.ResultAdapter;
import com.weldabex.qdjy.activity.myself.bean.ResultBean;
import com.weldabex.qdjy.controls.BannerLayout;
import com.weldabex.qdjy.home.FragmentGoodsShow;
import com.weldabex.qdjy.home.NearFragment;
import com.weldabex.qdjy.home.PublishFragment;
import com.weldabex.qdjy.home.adapter.FragmentHomeAdapter;
import com.weldabex.qdjy.stub.ApiServer;
import com.weldabex.qdjy.stub.Db;
import com.weldabex.qdjy.stub.Fail;
import com.weldabex.qdjy.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.weldabex.qdjy.AppHost.click;
import static com.weldabex.qdjy.AppHost.answering;
import static com.weldabex.qdjy.AppHost.launch;
import static com.weldabex.qdjy.AppHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Market staff, nearby shops, shops by category, keyword search, shop detail and its map. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {
    /**
     * Expected nearby-shop request. The first %d is the tab type (1 to 4, one per tab) and the
     * second is the page number. The coordinates must equal what here("120.3826", "36.0671")
     * stores, so String.format(NEAR, 1, 2) names page 2 of type 1.
     */
    private static final String NEAR = "GET /api/Shop/GetNearShop?type=%d&pageNo=%d&Longitude=120.3826&pageSize=30&Latitude=36.0671&Radius=20000";
    /**
     * Replaced in each setUp, so requests() and db() only hold what the current test sent or
     * inserted on top of the server's seed data.
     */
    private ApiServer server;
    /**
     * Application context for preferences, adapters and intents that are built outside any screen.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A new server per test keeps request lists and inserted rows from leaking between tests.
        server = AppHost.startServer();
        AppHost.grantStorage(); // the person has granted what the login screen asks for
    }

    // ---- 1. market staff -----------------------------------------------------------------------------------

    @Test
    public void marketStaffSeesLevelBalanceRegionsAndAgents() {
        // Loading this screen must send the three requests checked below and store the balance
        // under user_money in preferences.
        UserInfoActivty info = staffScreen("13800000003");
        assertEquals("工作号 ： 3", text(info, R.id.work_no_tv));
        assertEquals("市场专员", text(info, R.id.maket_name_tv));
        assertEquals("860元", text(info, R.id.money_tv));
        assertEquals("860", SPUtils.get(app, "user_money", "yunjifen", ""));
        assertTrue(server.requests().containsAll(Arrays.asList("GET /api/Market/GetAreaInfo?id=3",
                "GET /api/User/GetUserLevel?id=3", "GET /api/Market/GetMarketBalance?id=3")));

        // Status 0 opens the region list. Each string is one row's visible texts joined by spaces:
        // label, staff name, district and amount.
        SearchResultActivity regions = open(info, R.id.region_search_tv, 0);
        assertEquals("区域查询", text(regions, R.id.content));
        assertEquals(Arrays.asList("区域交易额 李强 市南区 1058.5元", "区域交易额 李强 市北区 260元"), rows(regions, R.id.mListView));
        assertTrue(server.requests().contains("GET /api/Market/GetAreaBusinessMoney?id=3&pageNo=1&pageSize=30"));

        SearchResultActivity agents = open(info, R.id.dl_search_tv, 1);
        assertEquals("代理查询", text(agents, R.id.content));
        assertEquals(Arrays.asList("代理区域 赵六 13800000006 青岛市市北区辽宁路88号", "代理区域 孙八 13800000008 青岛市崂山区海尔路1号"),
                rows(agents, R.id.mListView));

        // This role is not a channel, so the click only toasts; a null from getNextStartedActivity
        // proves that no intent was queued.
        click(info, R.id.shop_search_tv);
        assertEquals("您不是渠道身份，不能查看渠道信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());

        // Capital detail and withdrawal records open from the intents the info screen queued. The
        // userType and recordType values are only checked as sent, not worked out here.
        click(info, R.id.tx_tv);
        UserCapitalDetail capital = launch(UserCapitalDetail.class, started(info, UserCapitalDetail.class));
        assertEquals(2, rows(capital, R.id.listView).size());
        click(info, R.id.tx_search_tv);
        TXRecordActivity withdrawals = launch(TXRecordActivity.class, started(info, TXRecordActivity.class));
        assertEquals(1, rows(withdrawals, R.id.del_lv).size());
        assertTrue(server.requests().contains("GET /api/User/GetUserAtmRecord?id=3&pageNo=1&pageSize=30&userType=2&recordType=0"));
    }

    @Test
    public void channelStaffSeesOnlyChannelShops() {
        // This number signs in as a channel user, the reverse case: the region and agent rows
        // refuse with toasts, while the shop row opens with status 2.
        UserInfoActivty info = staffScreen("13800000006");
        assertEquals("渠道", text(info, R.id.maket_name_tv));
        assertEquals("420元", text(info, R.id.money_tv));
        click(info, R.id.region_search_tv);
        assertEquals("您不是市场专员身份，不能查看区域信息", ShadowToast.getTextOfLatestToast());
        click(info, R.id.dl_search_tv);
        assertEquals("您不是市场专员或代理身份，不能查看代理信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());

        SearchResultActivity shops = open(info, R.id.shop_search_tv, 2);
        assertEquals("商家查询", text(shops, R.id.content));
        assertEquals(Arrays.asList("销售额 好再来餐馆 青岛市市南区香港中路20号 558.5元", "销售额 悦来宾馆 青岛市市北区辽宁路100号 260元"),
                rows(shops, R.id.mListView));
        assertTrue(server.requests().contains("GET /api/Market/GetChannelShopInfo?id=6&pageNo=1&pageSize=30"));
    }

    @Test
    public void agentListPagesByThirtyAndAnAgentWithoutAgentsGetsNone() {
        // Adds 31 users with leaderid 3 to the two agents this staff already lists, 33 in all, so
        // page 1 holds 30 and page 2 the last 3.
        for (int i = 0; i < 31; i++) {
            server.db().insert("users", obj("realname", "代理" + i, "phone", "1390000" + (1000 + i), "addr", "地址" + i, "leaderid", "3"));
        }
        SearchResultActivity agents = open(staffScreen("13800000003"), R.id.dl_search_tv, 1);
        PullToRefreshListView pull = agents.findViewById(R.id.mListView);
        assertEquals(30, rows(agents, R.id.mListView).size());
        // A full page of 30 leaves only pulling from the end enabled, since more rows may follow.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, pull.getMode());
        // With a null answer the page-2 request fails. The mode stays PULL_FROM_END and a later
        // request still carries pageNo=2, so the failed page is asked for again.
        answering("market/getsubordinateinfo", null, pull::setRefreshing); // page 2 fails: it can be pulled again
        assertEquals("服务器繁忙请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, pull.getMode());
        pull.setRefreshing(); // pulled up at the end
        settle();
        List<String> all = rows(agents, R.id.mListView);
        // 30 rows from page 1 plus 3 from page 2. The short page switches pulling off, so no page
        // 3 can be pulled.
        assertEquals(33, all.size());
        assertEquals("代理区域 代理30 13900001030 地址30", all.get(32));
        assertEquals(PullToRefreshBase.Mode.DISABLED, pull.getMode());
        assertTrue(server.requests().contains("GET /api/Market/GetSubordinateInfo?id=3&pageNo=2&pageSize=30"));

        // An agent with no subordinates: the empty first page disables pulling and raises no
        // toast, and the reset just before makes that toast check meaningful.
        UserInfoActivty agent = staffScreen("13800000008");
        ShadowToast.reset();
        assertEquals("代理", text(agent, R.id.maket_name_tv));
        SearchResultActivity none = open(agent, R.id.dl_search_tv, 1);
        assertEquals(Collections.emptyList(), rows(none, R.id.mListView));
        assertEquals(PullToRefreshBase.Mode.DISABLED, ((PullToRefreshListView) none.findViewById(R.id.mListView)).getMode());
        assertNull(ShadowToast.getTextOfLatestToast());

        SearchResultActivity[] unlisted = new SearchResultActivity[1];
        // A successful answer that lacks the areainfo list is treated like an empty page, not as a
        // failure. The one-element array lets the lambda hand back the screen it opens.
        answering("market/getsubordinateinfo", (r, db) -> new JsonObject(), () -> unlisted[0] = open(agent, R.id.dl_search_tv, 1)); // success, no "areainfo"
        assertEquals(Collections.emptyList(), rows(unlisted[0], R.id.mListView));
        assertEquals(PullToRefreshBase.Mode.DISABLED, ((PullToRefreshListView) unlisted[0].findViewById(R.id.mListView)).getMode());
    }

    @Test
    public void resultAdapterBuiltWithoutAListTakesTheFirstPage() {
        // A null list must still give a working adapter: the count is 0, then addListData fills it
        // as the first page. Type 1 is the same number the agent list opens with, so the row reads
        // label, name and phone.
        ResultAdapter adapter = new ResultAdapter(app, 1, null);
        assertEquals(0, adapter.getCount());
        adapter.addListData(Collections.singletonList(new Gson().fromJson("{\"realname\":\"赵六\",\"phone\":\"13800000006\"}", ResultBean.class)));
        assertEquals(1, adapter.getCount());
        assertEquals("代理区域 赵六 13800000006", AppHost.texts(adapter.getView(0, null, new ListView(app))));
    }

    // ---- 2. nearby shops, shops by category, keyword search -------------------------------------------------

    @Test
    public void nearbyTabsOrderTheShopsAroundTheStoredPlace() {
        // Nearby lists read the place from preferences, so it is stored before the page is built.
        // The district label comes from qu_file.
        here("120.3826", "36.0671");
        FragmentGoodsShow goods = goodsShow();
        assertEquals("市南区", text(goods.getView(), R.id.location_adds_tv));
        // distance; comments (3, 1, 1); popularity (580, 320, 150); newest. 鲜果超市 is 300 km off, 未认证小店 not certified.
        assertEquals(Arrays.asList("好再来餐馆", "悦来宾馆", "星光KTV"), names(tab(goods, 0)));
        assertEquals(Arrays.asList("好再来餐馆", "悦来宾馆", "星光KTV"), names(tab(goods, R.id.comment)));
        assertEquals(Arrays.asList("星光KTV", "好再来餐馆", "悦来宾馆"), names(tab(goods, R.id.people_like)));
        assertEquals(Arrays.asList("星光KTV", "悦来宾馆", "好再来餐馆"), names(tab(goods, R.id.latter_submit)));
        // Visiting all four tabs sent one page-1 request per type, 1 to 4.
        for (int type = 1; type <= 4; type++) assertTrue(server.requests().contains(String.format(NEAR, type, 1)));

        // Clicking near switches back to the first tab's existing list instead of the popularity
        // tab's.
        ListView near = tab(goods, R.id.near);
        View first = row(near, 0);
        assertEquals("青岛市市南区香港中路20号", text(first, R.id.item_shop_det_tv_det));
        int stars = 0;
        for (int id : new int[] {R.id.one, R.id.two, R.id.three, R.id.fore, R.id.five}) {
            if (first.findViewById(id).getVisibility() == View.VISIBLE) stars++;
        }
        assertEquals(4, stars); // grades 5, 4, 3
        // A row click passes the shop's id as the string extra shopid; id 1 belongs to the first
        // nearby shop in the seed data.
        first.performClick();
        assertEquals("1", started(goods.getActivity(), GoodDetShowActivity.class).getStringExtra("shopid"));
    }

    @Test
    public void shopsPageKeepsOneOfEachTabWhenItsViewOrScreenIsMadeAgain() {
        here("120.3826", "36.0671");
        // The controller is kept, unlike in goodsShow(), because recreate() needs it.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentGoodsShow goods = new FragmentGoodsShow();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commitNow();
        settle();
        // Visiting two more tabs creates them, so three child fragments exist before the view is
        // torn down.
        tab(goods, R.id.comment);
        tab(goods, R.id.people_like);
        // A pager takes the page's view away and makes it again, keeping the page and its tabs.
        screen.get().getSupportFragmentManager().beginTransaction().detach(goods).commitNow();
        screen.get().getSupportFragmentManager().beginTransaction().attach(goods).commitNow();
        settle();
        // Still three children after the view is rebuilt: the page reuses its tabs rather than
        // adding new ones, which would make this count grow.
        assertEquals(3, goods.getChildFragmentManager().getFragments().size());
        // tab(goods, 0) reads whichever tab is shown. The popularity order proves that the last
        // visited tab is still the one on screen.
        assertEquals(Arrays.asList("星光KTV", "好再来餐馆", "悦来宾馆"), names(tab(goods, 0)));
        assertEquals(Arrays.asList("好再来餐馆", "悦来宾馆", "星光KTV"), names(tab(goods, R.id.near)));
        // Exactly one child is visible; any extra tab left unhidden would raise this count.
        assertEquals(1, shownTabs(goods));

        screen.recreate(); // the device is turned: the page and its tabs come back from the saved state
        settle();
        // The recreated page is a new instance, found by its container id rather than kept from
        // before.
        FragmentGoodsShow again = (FragmentGoodsShow) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(3, again.getChildFragmentManager().getFragments().size());
        // The restored tabs still switch and load: the comment order matches the earlier check.
        assertEquals(Arrays.asList("好再来餐馆", "悦来宾馆", "星光KTV"), names(tab(again, R.id.comment)));
        assertEquals(1, shownTabs(again));
    }

    @Test
    public void nearbyPagesByThirtyAndAFarPlaceShowsNone() {
        // 31 new shops plus the three nearby seed shops make 34 within the radius, so page 1 holds
        // 30 and page 2 the other 4.
        newShops(31);
        here("120.3826", "36.0671");
        FragmentGoodsShow goods = goodsShow();
        NearFragment near = (NearFragment) shown(goods);
        PullToRefreshListView pull = near.getView().findViewById(R.id.fragmen_near_lv);
        assertEquals(30, names(pull.getRefreshableView()).size());
        // A full first page leaves both pulls on: down reloads page 1, up asks for page 2.
        assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());
        near.onPullUpToRefresh(pull);
        settle();
        assertEquals(34, names(pull.getRefreshableView()).size());
        // The short second page turns off pulling from the end but keeps pulling from the start
        // for a reload.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());
        assertTrue(server.requests().contains(String.format(NEAR, 1, 2)));

        here("116.4", "39.9"); // Beijing: nothing within 20 km
        // A fresh page reads the new place. An empty first page here ends at PULL_FROM_START, not
        // DISABLED as the staff lists do.
        NearFragment far = (NearFragment) shown(goodsShow());
        PullToRefreshListView empty = far.getView().findViewById(R.id.fragmen_near_lv);
        assertEquals(Collections.emptyList(), names(empty.getRefreshableView()));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, empty.getMode());
    }

    @Test
    public void newestTabPullsAFailedPageAgainAndSurvivesItsViewMadeAnew() {
        newShops(31);
        here("120.3826", "36.0671");
        FragmentGoodsShow goods = goodsShow();
        tab(goods, R.id.latter_submit);
        // Detaching and attaching this tab inside the page rebuilds only its view; the list must
        // still be filled afterwards.
        PublishFragment newest = (PublishFragment) shown(goods);
        goods.getChildFragmentManager().beginTransaction().detach(newest).commitNow();
        goods.getChildFragmentManager().beginTransaction().attach(newest).commitNow(); // its view made anew
        settle();
        // Looked up after the rebuild, since the earlier view and its list are gone.
        PullToRefreshListView pull = newest.getView().findViewById(R.id.fragmen_publish_lv);
        assertEquals(30, names(pull.getRefreshableView()).size());
        // A failed page 2 keeps the mode at BOTH, so the next pull-up asks for page 2 again and
        // brings the total to 34.
        answering("shop/getnearshop", null, () -> newest.onPullUpToRefresh(pull));
        assertEquals("服务器繁忙请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());
        newest.onPullUpToRefresh(pull);
        settle();
        assertEquals(34, names(pull.getRefreshableView()).size());
    }

    @Test
    public void aFailedOrRefusedPageOfShopsLeavesThePagingAsItWasAndRowsShowTheirOwnGrade() {
        newShops(31);
        here("120.3826", "36.0671");
        FragmentGoodsShow goods = goodsShow();
        ListView near = tab(goods, 0);
        // Adapter positions include the header, so the header count is added to each name index.
        int graded = names(near).indexOf("好再来餐馆") + near.getHeaderViewsCount();
        int ungraded = names(near).indexOf("新店0") + near.getHeaderViewsCount();
        // Rendering the graded shop first gives a row view with four stars shown. Passing that
        // view as convertView for an ungraded new shop checks that the adapter hides stars left
        // over from the reused row.
        View reused = near.getAdapter().getView(graded, null, near);
        assertEquals(4, stars(reused));
        assertEquals(0, stars(near.getAdapter().getView(ungraded, reused, near))); // the row scrolled in on a recycled view

        // The same failure-then-refusal sequence runs on three tabs; the newest tab is checked
        // separately above.
        for (int id : new int[] {R.id.near, R.id.comment, R.id.people_like}) {
            ListView list = tab(goods, id);
            // Taken after the click, so it is the tab now visible; the tab fragment itself is the
            // refresh listener.
            PullToRefreshBase.OnRefreshListener2 shops = (PullToRefreshBase.OnRefreshListener2) shown(goods);
            // Climbs from the inner ListView to the PullToRefreshListView that wraps it, since the
            // listener takes the wrapper.
            View pull = list;
            while (!(pull instanceof PullToRefreshListView)) pull = (View) pull.getParent();
            PullToRefreshListView box = (PullToRefreshListView) pull;
            answering("shop/getnearshop", null, () -> shops.onPullUpToRefresh(box)); // page 2 fails
            assertEquals("服务器繁忙请稍后尝试", ShadowToast.getTextOfLatestToast());
            assertEquals(PullToRefreshBase.Mode.BOTH, box.getMode());
            // A thrown Fail is a refusal rather than a lost request, and the screen shows a
            // different toast for it. The 30 rows of page 1 stay.
            answering("shop/getnearshop", (r, db) -> {
                throw new Fail("系统繁忙");
            }, () -> shops.onPullDownToRefresh(box)); // page 1 again is refused
            assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
            assertEquals(30, names(list).size());
            // Neither failure moved the paging, so this pull fetches page 2: 30 plus 4 rows.
            shops.onPullUpToRefresh(box);
            settle();
            assertEquals(34, names(list).size());
            assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, box.getMode());
        }
    }

    @Test
    public void categoryIconOpensItsNearbyShops() {
        // A second category-1 shop near the stored place. The inserted row gets an id, read back
        // with Db.str to check the click's extra.
        JsonObject seafood = server.db().insert("shops", obj("shopname", "海鲜大排档", "shopaddr", "青岛市市南区太平路3号", "category", "1",
                "latitude", 36.06, "longitude", 120.32, "applystatus", "1", "createtime", "2024-08-01 09:00:00"));
        here("120.3826", "36.0671");
        // Type and position pick the icon. Position 0 of type 0 opens category 1, as the request
        // below shows.
        ListCommonActivity food = launch(ListCommonActivity.class, fromCategoryIcon(0, 0));
        assertEquals("餐饮", text(food, R.id.content));
        assertEquals(Arrays.asList("好再来餐馆", "海鲜大排档"), names(((PullToRefreshListView) food.findViewById(R.id.mListView)).getRefreshableView()));
        assertTrue(server.requests().contains("GET /api/Shop/GetNearShop?type=1&category=1&pageNo=1&Longitude=120.3826&pageSize=30&Latitude=36.0671&Radius=20000"));
        row(((PullToRefreshListView) food.findViewById(R.id.mListView)).getRefreshableView(), 1).performClick();
        assertEquals(Db.str(seafood, "id"), started(food, GoodDetShowActivity.class).getStringExtra("shopid"));

        ListCommonActivity snacks = launch(ListCommonActivity.class, fromCategoryIcon(1, 2));
        assertEquals("西点零食", text(snacks, R.id.content));
        // In this list an empty first page disables pulling altogether.
        assertEquals(Collections.emptyList(), names(((PullToRefreshListView) snacks.findViewById(R.id.mListView)).getRefreshableView()));
        assertEquals(PullToRefreshBase.Mode.DISABLED, ((PullToRefreshListView) snacks.findViewById(R.id.mListView)).getMode());
    }

    @Test
    public void categoryShopsLoadANextPageThatFailedOnTheNextPull() {
        // 30 new shops plus the seeded food shop make 31: a full first page and one shop left for
        // page 2.
        newShops(30);
        here("120.3826", "36.0671");
        ListCommonActivity food = launch(ListCommonActivity.class, fromCategoryIcon(0, 0));
        PullToRefreshListView pull = food.findViewById(R.id.mListView);
        assertEquals(30, names(pull.getRefreshableView()).size());
        // offline fails the matching request while the action runs. This screen shows the same
        // busy toast, and PULL_FROM_END stays so the next pull retries page 2.
        AppHost.offline("shop/getnearshop", () -> food.onPullUpToRefresh(pull));
        assertEquals("服务器繁忙请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, pull.getMode());
        food.onPullUpToRefresh(pull);
        settle();
        assertEquals(31, names(pull.getRefreshableView()).size());
    }

    @Test
    public void keywordSearchFromTheShopsPage() {
        here("120.3826", "36.0671");
        FragmentGoodsShow goods = goodsShow();
        EditText box = goods.getView().findViewById(R.id.search_edt);
        // Enter on an empty box toasts and starts no search.
        enter(box);
        assertEquals("请输入搜索类型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(goods.getActivity()).getNextStartedActivity());

        box.setText("青岛市");
        enter(box);
        // The typed text travels as the type extra, and the search screen sends it as keyWords.
        Intent search = started(goods.getActivity(), SearchActivity.class);
        assertEquals("青岛市", search.getStringExtra("type"));
        SearchActivity found = launch(SearchActivity.class, search);
        assertEquals(Arrays.asList("好再来餐馆 青岛市市南区香港中路20号", "悦来宾馆 青岛市市北区辽宁路100号", "星光KTV 青岛市崂山区海尔路5号"),
                rows(found, R.id.mListView));
        // The app percent-encodes each value (UTF-8) before it puts it in the URL.
        assertTrue(server.requests().contains("GET /api/ECShop/GetShops?keyWords=%E9%9D%92%E5%B2%9B%E5%B8%82&pageNo=1"
                + "&Longitude=120.3826&pageSize=30&Latitude=36.0671&Radius=20000"));
        row(((PullToRefreshListView) found.findViewById(R.id.mListView)).getRefreshableView(), 2).performClick();
        assertEquals("3", started(found, GoodDetShowActivity.class).getStringExtra("shopid"));

        ShadowToast.reset();
        // A keyword with a space and a percent sign checks the encoding: the space is sent as +
        // and % as %25.
        SearchActivity none = launch(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("type", "火锅 100%"));
        assertEquals(Collections.emptyList(), rows(none, R.id.mListView));
        assertTrue(server.requests().get(server.requests().size() - 1).startsWith("GET /api/ECShop/GetShops?keyWords=%E7%81%AB%E9%94%85+100%25&"));
        // No results is not an error, so no toast appears after the reset.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keywordSearchPullsAFailedOrEmptyAnsweredPageAgain() {
        newShops(31);
        here("120.3826", "36.0671");
        // All 31 new shops match this keyword, so the pages hold 30 and 1.
        SearchActivity found = launch(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("type", "新店"));
        PullToRefreshListView pull = found.findViewById(R.id.mListView);
        assertEquals(30, rows(found, R.id.mListView).size());
        answering("ecshop/getshops", null, pull::setRefreshing);
        assertEquals("服务器繁忙请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, pull.getMode());
        // A successful answer without a shop list ends the refresh without adding rows or moving
        // the page, so the next pull still asks for page 2.
        answering("ecshop/getshops", (r, db) -> new JsonObject(), pull::setRefreshing); // success, no "shop"
        assertFalse(pull.isRefreshing());
        pull.setRefreshing();
        settle();
        assertEquals(31, rows(found, R.id.mListView).size());
        assertEquals(PullToRefreshBase.Mode.DISABLED, pull.getMode());
        // The last request is page 2, proving that neither the failure nor the empty answer moved
        // the page.
        assertTrue(server.requests().get(server.requests().size() - 1).contains("&pageNo=2&"));
    }

    @Test
    public void oneEnterPressInTheSearchBoxStartsOneSearch() {
        FragmentGoodsShow goods = goodsShow();
        EditText box = goods.getView().findViewById(R.id.search_edt);
        box.setText("青岛市");
        enter(box);
        // Only the key-down starts the search; the key-up must not start a second one.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("青岛市", started(goods.getActivity(), SearchActivity.class).getStringExtra("type"));
        assertNull(shadowOf(goods.getActivity()).getNextStartedActivity());
    }

    // ---- 3. shop detail and its map ------------------------------------------------------------------------

    @Test
    public void shopDetailShowsSlidesAndDetailsCallsAndMaps() {
        // Grants location and plants a fresh GPS fix, so the map screen gets a position from the
        // shadowed LocationManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.07);
        fix.setLongitude(120.39);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        GoodDetShowActivity shop = launch(GoodDetShowActivity.class, new Intent(app, GoodDetShowActivity.class).putExtra("shopid", "1"));
        assertEquals("好再来餐馆", text(shop, R.id.name_tv));
        assertEquals("青岛市市南区香港中路20号", text(shop, R.id.adds_tv));
        assertEquals("家常菜,海鲜", text(shop, R.id.desc_tv));
        assertEquals("0532-80000001", text(shop, R.id.call_phone_tv));
        BannerLayout banner = shop.findViewById(R.id.shop_bannerlayout);
        // The banner's first child is its pager; shop 1 has two slides.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // Comments are requested in a single page with a very large page size.
        assertTrue(server.requests().containsAll(Arrays.asList("GET /api/Shop/GetSlides?id=1", "GET /api/Shop/GetDetail?id=1",
                "GET /api/Shop/GetComments?id=1&pageNo=1&pageSize=400000")));

        click(shop, R.id.ll_phone);
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the shop phone as a tel: URI, dash included.
        assertEquals("tel:0532-80000001", dial.getDataString());

        click(shop, R.id.ll_map);
        // x carries the latitude value and y the longitude value.
        Intent route = started(shop, ShopMapActivity.class);
        assertEquals("36.0671", route.getStringExtra("x"));
        assertEquals("120.3826", route.getStringExtra("y"));
        assertEquals("青岛市市南区香港中路20号", route.getStringExtra("shopaddr"));
        ShadowToast.reset();
        ShopMapActivity map = launch(ShopMapActivity.class, route);
        settle(1500); // a fix, then the route search, which finds nothing: the map stays, no route drawn, no toast
        assertFalse(map.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Shop 3 has no phone, so the call row toasts and dials nothing.
        GoodDetShowActivity noPhone = launch(GoodDetShowActivity.class, new Intent(app, GoodDetShowActivity.class).putExtra("shopid", "3"));
        assertEquals("星光KTV", text(noPhone, R.id.name_tv));
        click(noPhone, R.id.ll_phone);
        assertEquals("暂无商家电话", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noPhone).getNextStartedActivity());
    }

    // ---- helpers ----------------------------------------------------------------------------------------

    private UserInfoActivty staffScreen(String phone) {
        // Signs in with the shared test password; the sign-in must route to the info screen.
        Intent next = AppHost.signIn(phone, "123456");
        assertEquals(UserInfoActivty.class.getName(), next.getComponent().getClassName());
        return launch(UserInfoActivty.class, next);
    }

    /** Clicks a row of the staff screen and opens the list it starts, checking its status. */
    private SearchResultActivity open(UserInfoActivty info, int row, int status) {
        click(info, row);
        Intent list = started(info, SearchResultActivity.class);
        // A default of -1 makes a missing status fail the check instead of passing for status 0.
        assertEquals(status, list.getIntExtra("status", -1));
        return launch(SearchResultActivity.class, list);
    }

    private static Intent started(Activity from, Class<?> type) {
        // Pops the next queued intent. Each call consumes one, so a later null check sees only
        // starts made after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Adds that many shops (新店0, 新店1 ...) of category 1 close to the stored place that here() sets. */
    private void newShops(int count) {
        // All share one position near the stored place and one creation time, so every one falls
        // inside the radius.
        for (int i = 0; i < count; i++) {
            server.db().insert("shops", obj("shopname", "新店" + i, "shopaddr", "香港中路" + i, "category", "1", "latitude", 36.07,
                    "longitude", 120.39, "applystatus", "1", "createtime", "2024-08-01 09:00:00"));
        }
    }

    /** The stored place, as MainActivity writes it from a location fix. */
    private void here(String lng, String lat) {
        // lng goes under jingdu and lat under weidu. commit writes at once, so the next screen
        // reads the values.
        app.getSharedPreferences("user_login_file", Context.MODE_PRIVATE).edit().putString("jingdu", lng)
                .putString("weidu", lat).commit();
        // The district label the shops page shows.
        SPUtils.put(app, "qu_file", "qu_name", "市南区");
    }

    /** FragmentGoodsShow as a caller hosts it. */
    private static FragmentGoodsShow goodsShow() {
        // A bare FragmentActivity is enough of a host. commitNow plus settle lets the page create
        // its first tab and load it before this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentGoodsShow goods = new FragmentGoodsShow();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commitNow();
        settle();
        return goods;
    }

    private static Fragment shown(FragmentGoodsShow goods) {
        // The page hides inactive tabs rather than removing them, so the first unhidden child is
        // the shown tab; returns null if all are hidden.
        for (Fragment f : goods.getChildFragmentManager().getFragments()) if (!f.isHidden()) return f;
        return null;
    }

    /** The tabs of the shops page now shown. */
    private static int shownTabs(FragmentGoodsShow goods) {
        int n = 0;
        for (Fragment f : goods.getChildFragmentManager().getFragments()) if (!f.isHidden()) n++;
        return n;
    }

    /** The grade icons a shop row shows. */
    private static int stars(View row) {
        int n = 0;
        for (int id : new int[] {R.id.one, R.id.two, R.id.three, R.id.fore, R.id.five}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    /** Clicks a tab (0: none, the near tab shown at start) and returns the shown tab's list. */
    private static ListView tab(FragmentGoodsShow goods, int id) {
        // Zero reads the current tab without clicking.
        if (id != 0) {
            goods.getView().findViewById(id).performClick();
            settle();
        }
        View root = shown(goods).getView();
        // Each tab's layout has its own list id, so the first id found tells which tab's view this
        // is.
        for (int listId : new int[] {R.id.fragmen_near_lv, R.id.fragmen_comment_lv, R.id.fragmen_people_lv, R.id.fragmen_publish_lv}) {
            View v = root.findViewById(listId);
            if (v != null) return ((PullToRefreshListView) v).getRefreshableView();
        }
        throw new AssertionError("no list");
    }

    /** The intent a category icon of FragmentHomeAdapter (hosted in a grid) starts. */
    private Intent fromCategoryIcon(int type, int position) {
        // The adapter needs an Activity to start from and a grid parent. The icon list is eight
        // copies of one drawable, since only type and position matter.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(host);
        FragmentHomeAdapter icons = new FragmentHomeAdapter(host, Collections.nCopies(8, R.drawable.shop_head), type);
        grid.setAdapter(icons);
        icons.getView(position, null, grid).performClick();
        return started(host, ListCommonActivity.class);
    }

    private static void enter(EditText box) {
        // Only key-down is sent, the event the search box acts on.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            // Numbers keep their JSON number type and everything else is cast to String. Keys and
            // values must alternate and the array length must be even, or the cast or index fails.
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        return o;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The view of the list's i-th item (after the pull-to-refresh header). */
    private static View row(ListView list, int i) {
        // Builds a fresh view with no convertView, so rows never share state between calls.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Shop names of a shop list (item_fragment_goods_show rows). */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Stops before the footers, so only shop rows are read.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(text(list.getAdapter().getView(i, null, list), R.id.item_shop_det_tv_nm));
        }
        return out;
    }

    /** Each row's visible texts, of the PullToRefreshListView with this id. */
    private static List<String> rows(Activity a, int id) {
        // Unwraps the pull-to-refresh view to its inner ListView before AppHost reads the rows.
        return AppHost.rows(((PullToRefreshListView) a.findViewById(id)).getRefreshableView());
    }
}
