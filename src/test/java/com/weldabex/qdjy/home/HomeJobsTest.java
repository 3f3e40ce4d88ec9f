/*
 * Robolectric tests that drive the home tab, notice list and notice pages, the ActGameWeb screen
 * and its script bridge, the main screen, push handling and some hosted parts against the
 * ApiServer started in setUp. They check both what screens show and what the server's db and
 * request log hold. Screens start through AppHost.launch, queued work runs through settle, and
 * offline makes one API path fail while an action runs. Started screens are read from the
 * application's queue of started intents, so tests call drain before a click and next after it.
 */
package com.weldabex.qdjy.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.weldabex.qdjy.AppHost;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.MallPayActivity;
import com.weldabex.qdjy.base.MyPopuwindow;
import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.getui.ActGameWeb;
import com.weldabex.qdjy.getui.ClickReceiver;
import com.weldabex.qdjy.getui.RecommendActivity;
import com.weldabex.qdjy.home.adapter.ZHHotAdapter;
import com.weldabex.qdjy.home.bean.ZHHotBean;
import com.weldabex.qdjy.start.RealTabHost;
import com.weldabex.qdjy.stub.ApiServer;
import com.weldabex.qdjy.stub.Db;
import com.weldabex.qdjy.taobao.imitatetaobaodetails.ProductDetailsActivity;
import com.weldabex.qdjy.utils.SPUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.weldabex.qdjy.AppHost.click;
import static com.weldabex.qdjy.AppHost.launch;
import static com.weldabex.qdjy.AppHost.offline;
import static com.weldabex.qdjy.AppHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, notices, ActGameWeb, the main screen, push, and the parts their callers host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class HomeJobsTest {
    // One key-down back event shared by every back press below; onKeyDown also gets the keycode as
    // its own argument, so only this event object is reused.
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // Replaced in setUp before each test; tests edit its db tables and count its logged requests.
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() {
        // Started before each test so every launched screen and request has a server to reach; the
        // application is read afterwards from Robolectric's runtime.
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    // ---- home tab

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeEntriesOpenTheirScreens() throws Exception {
        // Signing in gives the launch intent; drain then clears whatever the launch itself
        // started, so next() below returns the intent of the slide click.
        MainActivity main = launch(MainActivity.class, AppHost.signIn("13800000001", "123456"));
        drain();
        // The banner layout's first child is a ViewPager and its first page is the first slide;
        // native graphics mode gives bitmaps real pixels, so near() can compare the shown centre
        // with that of the served slide image.
        ImageView firstSlide = (ImageView) ((ViewPager) ((ViewGroup) main.findViewById(R.id.m_bannerlayout)).getChildAt(0)).getChildAt(0);
        assertTrue(AppHost.near(AppHost.centre(AppHost.served("images/mall/slide1.png")), AppHost.shownCentre(firstSlide)));
        firstSlide.performClick();
        // The slide opens ActGameWeb with a url extra that points at the slide's page on this
        // server.
        Intent slide = next();
        assertEquals(ActGameWeb.class.getName(), slide.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/pages/mall-slide1.html", slide.getStringExtra("url"));

        click(main, R.id.ll_school);
        // The school entry's intent is launched, not just read, so the title bar and the URL the
        // web view actually loaded can be checked.
        ActGameWeb school = launch(ActGameWeb.class, next());
        assertEquals("商学院", text(school, R.id.bar_title));
        assertEquals(server.baseUrl() + "/pages/school.html", web(school).getLastLoadedUrl());
        // For market only the intent's url and title extras are checked; that screen is never
        // launched.
        click(main, R.id.ll_market);
        Intent market = next();
        assertEquals(server.baseUrl() + "/pages/market.html", market.getStringExtra("url"));
        assertEquals("中厚家超", market.getStringExtra("title"));
        click(main, R.id.ll_face_pay);
        assertEquals(MallPayActivity.class.getName(), next().getComponent().getClassName());
        click(main, R.id.ll_center);
        assertEquals(NotificationListActivity.class.getName(), next().getComponent().getClassName());
        click(main, R.id.fragment_more);
        // The more entry starts no screen; it switches the tab host to tab index 2.
        assertEquals(2, main.mTabhost.getCurrentTab());
    }

    @Test
    public void recommendGridPagesAndOpensGoods() throws Exception {
        // Twenty copies of SKU 701 under ids 7000 to 7019 push the recommend list past one page of
        // 30.
        for (int i = 0; i < 20; i++) {
            JsonObject sku = server.db().find("skus", "Id", 701).deepCopy();
            sku.addProperty("Id", 7000 + i);
            server.db().table("skus").add(sku);
        }
        int all = 34; // 14 live SKUs of goods on sale + 20
        MainActivity main = launch(MainActivity.class, AppHost.signIn("13800000001", "123456"));
        ZHFragmentHome home = (ZHFragmentHome) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.home));
        PullToRefreshScrollView scroll = main.findViewById(R.id.fragment_home_srcollview);
        GridView grid = main.findViewById(R.id.fragment_gv);
        // The first page holds 30 rows, and Mode.BOTH leaves pull-up open for the next page.
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals(Mode.BOTH, scroll.getMode());

        // Page 2 fails here: the busy-server toast shows and the grid keeps its 30 rows, so the
        // failure added nothing.
        offline("v1/mallgoods/getrecommendlist", () -> home.onPullUpToRefresh(scroll));
        assertEquals("服务器繁忙请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(30, grid.getAdapter().getCount());
        home.onPullUpToRefresh(scroll);
        settle();
        // The failed request and the retry both asked for page 2, so the page number did not move
        // on failure; the retry adds the last 4 rows, 30 + 4 = 34.
        assertEquals(2, count("GetRecommendList?pageNumber=2&pageSize=30")); // the failed page asked again
        assertEquals(all, grid.getAdapter().getCount());
        // After the short second page the list allows only pull-down, so pull-up asks for no
        // further page.
        assertEquals(Mode.PULL_FROM_START, scroll.getMode());
        // Pull-down reloads page 1 and replaces the rows rather than appending: the count falls
        // back to 30 and pull-up is offered again.
        home.onPullDownToRefresh(scroll);
        settle();
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals(Mode.BOTH, scroll.getMode());

        // The first row's bean gives the expected spec path; drain then clears earlier intents so
        // next() returns the cell click's intent.
        ZHHotBean.RowsBean first = (ZHHotBean.RowsBean) grid.getAdapter().getItem(0);
        drain();
        grid.getChildAt(0).performClick();
        Intent goods = next();
        assertEquals(ProductDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The click passes goodsId as an int extra, and the row's spec path and spec text as key2
        // and key1.
        assertEquals(1, goods.getIntExtra("goodsId", 0));
        assertEquals(first.getAttrSpecPath(), goods.getStringExtra("key2"));
        assertEquals("颜色:红色 尺码:M", goods.getStringExtra("key1"));
    }

    // ---- notices

    @Test
    public void noticeListPagesAndOpensTheNoticePage() throws Exception {
        // Signing in without launching MainActivity still makes the notice requests below carry
        // uid=1.
        AppHost.signIn("13800000001", "123456");
        // Thirty copies of notice 1 under ids 100 to 129, each with its own title and creation
        // time, make the list longer than one page of 30.
        for (int i = 0; i < 30; i++) {
            JsonObject n = server.db().find("notices", "Id", 1).deepCopy();
            n.addProperty("Id", 100 + i);
            n.addProperty("Title", "旧通知" + i);
            n.addProperty("CtreateTimeString", String.format("2023-01-%02d 08:00:00", i + 1));
            server.db().table("notices").add(n);
        }
        NotificationListActivity list = launch(NotificationListActivity.class);
        assertEquals("消息列表", text(list, R.id.content));
        assertTrue(server.requests().contains("GET /api/v1/notify/GetDetailsById?uid=1&pageNo=1&pageSize=30"));
        PullToRefreshListView pull = list.findViewById(R.id.notification_lv);
        ListView lv = pull.getRefreshableView();
        // The first page fills 30 rows and leaves pull-up open.
        assertEquals(30, rows(lv));
        assertEquals(Mode.BOTH, pull.getMode());
        View newest = row(lv, "金币兑换专区上线");
        // The isRead marker is bound per notice: shown on one row and hidden on the other.
        assertTrue(newest.findViewById(R.id.isRead).isShown());
        assertFalse(row(lv, "您的订单已发货").findViewById(R.id.isRead).isShown());

        // Page 2 fails first, as on the home grid, and the next pull-up asks for it again.
        offline("v1/notify/getdetailsbyid", () -> list.onPullUpToRefresh(pull));
        assertEquals("服务器繁忙请稍后尝试", ShadowToast.getTextOfLatestToast());
        list.onPullUpToRefresh(pull);
        settle();
        assertEquals(2, count("GetDetailsById?uid=1&pageNo=2&pageSize=30"));
        // 35 rows means the second page held 5 more after the first 30; that short page leaves
        // only pull-down.
        assertEquals(35, rows(lv));
        assertEquals(Mode.PULL_FROM_START, pull.getMode());

        // Earlier intents are cleared so the null check below proves the type 0 row started
        // nothing.
        drain();
        row(lv, "会员积分说明").performClick(); // type 0: marked read only
        assertNull(shadowOf(app).getNextStartedActivity());
        row(lv, "金币兑换专区上线").performClick();
        Intent open = next();
        assertEquals(2, open.getIntExtra("id", 0)); // an int, as ActGameWeb reads it
        ActGameWeb page = launch(ActGameWeb.class, open);
        // Launching the page makes it fetch the notice by its id from the server.
        assertTrue(server.requests().contains("GET /api/v1/notify/GetDetailById?id=2"));
        assertEquals("金币兑换专区上线", text(page, R.id.bar_title));
        ShadowWebView.LoadDataWithBaseURL html = web(page).getLastLoadDataWithBaseURL();
        // The notice content goes in as HTML data under the app's base URL rather than as a loaded
        // URL, and fetching it set IsRead to true in the db.
        assertEquals(BaseUrl.baseUrl, html.baseUrl);
        assertEquals(Db.str(server.db().find("notices", "Id", 2), "Content"), html.data);
        assertEquals("true", Db.str(server.db().find("notices", "Id", 2), "IsRead"));
    }

    @Test
    public void noticePageLoadsFlagUrlOr404OrShowsTheRefusal() throws Exception {
        // Notice 4 makes the web view load a page URL on this server instead of showing its
        // content.
        ActGameWeb flag = launch(ActGameWeb.class, notice(4, "商城用户协议更新"));
        assertEquals(server.baseUrl() + "/pages/mall-agreement.html", web(flag).getLastLoadedUrl());

        // Blanking notice 1's content makes the page fall back to the bundled 404 asset; opening
        // that asset below throws if the asset is absent.
        server.db().find("notices", "Id", 1).addProperty("Content", "");
        ActGameWeb empty = launch(ActGameWeb.class, notice(1, "春节发货安排"));
        assertEquals("file:///android_asset/404.html", web(empty).getLastLoadedUrl());
        app.getAssets().open("404.html").close();

        // Id 99 has no notice: the server's description shows as a toast and the web view loads
        // nothing.
        ActGameWeb gone = launch(ActGameWeb.class, notice(99, "已删除"));
        assertEquals("公告不存在", ShadowToast.getTextOfLatestToast()); // the answer's desc
        assertNull(web(gone).getLastLoadedUrl());
    }

    // ---- ActGameWeb's own jobs

    @Test
    public void urlPageGoesBackThroughItsHistoryThenCloses() {
        // A URL page starts with the share button hidden; it shows only once the page asks for one
        // through the bridge, as the share test does.
        String url = server.baseUrl() + "/pages/school.html";
        ActGameWeb page = launch(ActGameWeb.class, urlPage(url));
        ShadowWebView web = web(page);
        assertFalse(page.findViewById(R.id.bar_txt_right).isShown());
        web.pushEntryToHistory(url); // the page follows a link
        web.pushEntryToHistory(server.baseUrl() + "/pages/market.html");
        // With two history entries, back goes one step, is consumed (returns true), shows the
        // close button and keeps the screen open.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(url, ((WebView) page.findViewById(R.id.webView_game)).getUrl());
        assertTrue(page.findViewById(R.id.close_btn).isShown());
        assertFalse(page.isFinishing());
        // The left bar button finishes the screen, and the web view is pointed at _blank on the
        // way out.
        page.findViewById(R.id.bar_btn_left).performClick();
        assertTrue(page.isFinishing());
        assertEquals("_blank", web.getLastLoadedUrl());
    }

    @Test
    public void bridgeHandlersAnswerThePage() throws Exception {
        ActGameWeb page = launch(ActGameWeb.class, urlPage(server.baseUrl() + "/pages/school.html"));
        // Each call returns the answer string handed back to the page; the version answers join a
        // version with #android.
        assertEquals(Build.VERSION.SDK_INT + "#android", call(page, "GetVersion", ""));
        assertEquals("1.0#android", call(page, "GetAppVersion", ""));
        assertEquals("OK", call(page, "ShowToatInfo", "{\"message\":\"已收藏\"}"));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("OK", call(page, "ModifyTitle", "{\"title\":\"课程表\"}"));
        assertEquals("课程表", text(page, R.id.bar_title));
        // RequestPhpUrl puts the URL it was given into the title bar.
        assertEquals("OK", call(page, "RequestPhpUrl", "{\"httpurl\":\"http://example.com/a\"}"));
        assertEquals("http://example.com/a", text(page, R.id.bar_title));
        // An empty goodsId is answered with an error message instead of OK.
        assertEquals("没有找到goodsId(必要)参数", call(page, "JumpGoodsDetails", "{\"goodsId\":\"\"}"));

        String other = server.baseUrl() + "/pages/market.html";
        // OpenNewWindow starts another ActGameWeb for weburl; the gameid field is sent but not
        // checked here.
        assertEquals("OK", call(page, "OpenNewWindow", "{\"weburl\":\"" + other + "\",\"gameid\":\"7\"}"));
        Intent next = next();
        assertEquals(ActGameWeb.class.getName(), next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("url"));

        // ShowAlertInfo answers nothing at once, so call returns null; the answer comes only after
        // a button is tapped.
        assertNull(call(page, "ShowAlertInfo", "{\"message\":\"确定删除吗?\",\"btnsum\":2,\"btn1\":\"取消\",\"btn2\":\"删除\"}"));
        View alert = popup().getContentView();
        assertEquals("确定删除吗?", text(alert, R.id.txt_content));
        // The second button sits in items_content2; tapping it answers btn2 and closes the popup.
        TextView delete = (TextView) ((LinearLayout) alert.findViewById(R.id.items_content2)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        settle();
        assertEquals("btn2", answer(page));
        assertFalse(popup().isShowing());
    }

    @Test
    public void bridgeJumpGoodsDetailsOpensTheGoodsPage() {
        // The goods page is launched after signing in and must show goods 4's name from the db.
        AppHost.signIn("13800000001", "123456");
        ActGameWeb page = launch(ActGameWeb.class, urlPage(server.baseUrl() + "/pages/school.html"));
        assertEquals("OK", call(page, "JumpGoodsDetails", "{\"goodsId\":\"4\"}"));
        Intent open = next();
        assertEquals(ProductDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("goodsId", 0));
        ProductDetailsActivity details = launch(ProductDetailsActivity.class, open);
        assertEquals(Db.str(server.db().find("goods", "Id", 4), "Name"), text(details, R.id.fragment_details_top_layout_title));
    }

    @Test
    public void pageSharesThroughTheShareServiceAndReportsItsError() {
        ActGameWeb page = launch(ActGameWeb.class, urlPage(server.baseUrl() + "/pages/share.html"));
        // The page asks for a share button naming three platforms with isshow 1; the button then
        // shows in the title bar.
        assertEquals("OK", call(page, "AddShareButton", "{\"sharename\":\"示例商城\",\"sharepicture\":\"\","
                + "\"shareplatform\":\"wxsession,qq,weibo\",\"shareurl\":\"http://example.com/s\",\"isshow\":\"1\"}"));
        View share = page.findViewById(R.id.bar_txt_right);
        assertTrue(share.isShown());
        share.performClick();
        settle();
        PopupWindow panel = popup();
        GridView grid = panel.getContentView().findViewById(R.id.share_gridview);
        assertEquals(2, grid.getAdapter().getCount()); // weibo is not offered
        View qq = grid.getAdapter().getView(1, null, grid);
        assertEquals("QQ", text(qq, R.id.share_title));
        // Tapping QQ closes the panel; with no share service present the screen toasts so and
        // reports error to the page's shareOnSuccess callback.
        grid.performItemClick(qq, 1, 1);
        settle();
        assertFalse(panel.isShowing());
        assertEquals("此环境没有分享服务", ShadowToast.getTextOfLatestToast());
        assertTrue(web(page).getLastEvaluatedJavascript().contains("_callFromNative(\"shareOnSuccess\",\"error\""));
    }

    @Test
    public void pagePicksAPictureFromTheAlbum() throws Exception {
        ActGameWeb page = launch(ActGameWeb.class, urlPage(server.baseUrl() + "/pages/school.html"));
        ShadowActivity shadow = shadowOf(page);
        // ShowSelectPicture answers only once a picture comes back, so the call returns null and a
        // choice dialog opens.
        assertNull(call(page, "ShowSelectPicture", ""));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择");
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 4 by 4 PNG in the files dir is handed back as the picked item's URI.
        File png = new File(app.getFilesDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
        // The answer is JSON with ISOK 1 and the file Base64-encoded; every PNG begins with the
        // same signature bytes, so its Base64 begins with the same characters.
        JSONObject picked = new JSONObject(answer(page));
        assertEquals(1, picked.getInt("ISOK"));
        assertTrue(picked.getString("BASE64DATA").startsWith("iVBOR"));

        call(page, "ShowSelectPicture", "");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择");
        // A cancelled pick still answers the page, with ISOK 0.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(0, new JSONObject(answer(page)).getInt("ISOK"));
    }

    @Test
    public void fileChooserCancelledGivesThePageNoFiles() {
        ActGameWeb page = launch(ActGameWeb.class, urlPage(server.baseUrl() + "/pages/school.html"));
        // The holder starts as a non-null empty array, so the null check proves the callback was
        // called with null rather than never called.
        Uri[][] chosen = {{}};
        // The chooser is opened as the WebView would open it, with params asking for one image.
        web(page).getWebChromeClient().onShowFileChooser(page.findViewById(R.id.webView_game), files -> chosen[0] = files,
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[] {"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
                });
        ShadowActivity shadow = shadowOf(page);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }

    // ---- the main screen

    @Test
    public void cartBadgeFollowsAddingToTheCart() {
        // A controller, not launch, keeps the lifecycle in the test's hands so main can be stopped
        // and restarted around the goods page.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, AppHost.signIn("13800000001", "123456")).setup();
        settle();
        // The badge field is read by reflection; it starts at 4 and is visible.
        TextView badge = ReflectionHelpers.getField(controller.get(), "badge");
        assertEquals("4", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The goods page of a home cell (blue L): its spec comes picked; add one to the cart.
        GridView grid = controller.get().findViewById(R.id.fragment_gv);
        // Finds the grid position of SKU 104; if that SKU is absent the search runs past the
        // adapter's end.
        int blue = 0;
        while (((ZHHotBean.RowsBean) grid.getAdapter().getItem(blue)).getSkuId() != 104) blue++;
        drain();
        grid.getAdapter().getView(blue, null, grid).performClick();
        // Pausing and stopping main stand for leaving it while the goods page is in front.
        controller.pause().stop();
        ProductDetailsActivity goods = launch(ProductDetailsActivity.class, next());
        // The first put_in opens the spec popup; the popup's own put_in confirms the add.
        goods.findViewById(R.id.put_in).performClick();
        settle();
        popup().getContentView().findViewById(R.id.put_in).performClick();
        settle();
        // One new cart row for SKU 104 brings the user's cart to 5 rows.
        assertEquals(5, server.db().where("cart", "UserId", 1).size());
        assertEquals(1, server.db().where("cart", "GoodsSkuId", 104).size());
        goods.finish();
        // Restarting and resuming main brings the badge up to the new cart count.
        controller.restart().resume();
        settle();
        assertEquals("5", badge.getText().toString());
    }

    @Test
    @Config(shadows = HomeJobsTest.PlaceNames.class)
    public void locationFixIsStoredForTheApp() {
        // Both location permissions are granted before launch so main can ask for positions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        launch(MainActivity.class, AppHost.signIn("13800000001", "123456"));
        assertEquals("false", SPUtils.get(app, "is_success", "is_success", "")); // no position yet
        // Before any position the city entry holds this starting value.
        assertEquals("2", SPUtils.get(app, "city_file", "city_name", ""));

        // The position becomes the GPS provider's last known location; the PlaceNames shadow turns
        // it into fixed place names.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.0671);
        fix.setLongitude(120.3826);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        settle(3500); // the next scan
        // After the scan, success, city, district and province are stored in their own preference
        // files, and the login file gets the position's coordinates and city.
        assertEquals("true", SPUtils.get(app, "is_success", "is_success", ""));
        assertEquals("青岛市", SPUtils.get(app, "city_file", "city_name", ""));
        assertEquals("市南区", SPUtils.get(app, "qu_file", "qu_name", ""));
        assertEquals("山东省", SPUtils.get(app, "province_file", "province_name", ""));
        assertEquals("120.3826", login("jingdu"));
        assertEquals("36.0671", login("weidu"));
        assertEquals("青岛市", login("dizhi"));
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = launch(MainActivity.class, AppHost.signIn("13800000001", "123456"));
        // The first back press is not consumed and only toasts.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting 2200 ms lets the second-press window lapse, so the next press counts as a first
        // again: toast, no finish.
        settle(2200); // the window closes
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // The third press, inside the window, exits the process; this security manager turns
        // System.exit into a SecurityException so the test JVM keeps running, and permits every
        // other check so it can be installed and removed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored even when the assertions fail.
            System.setSecurityManager(before);
        }
        // The screen was finished before exit was called.
        assertTrue(main.isFinishing());
    }

    // ---- push

    @Test
    public void pushClickOpensTheNoticeOfTypeOne() throws Exception {
        // A type 1 push for notice 3, addressed to ClickReceiver.
        Intent push = new Intent(app, ClickReceiver.class).putExtra("type", 1).putExtra("id", 3).putExtra("title", "您的订单已发货");
        assertNotNull(app.getPackageManager().getReceiverInfo(push.getComponent(), 0)); // declared
        new ClickReceiver().onReceive(app, push); // as the system delivers the explicit broadcast
        Intent open = next();
        // Started from a receiver's context, the intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActGameWeb page = launch(ActGameWeb.class, open);
        assertEquals("您的订单已发货", text(page, R.id.bar_title));
        assertEquals(Db.str(server.db().find("notices", "Id", 3), "Content"), web(page).getLastLoadDataWithBaseURL().data);

        // A type 2 push starts no screen; drain first so the null check sees only its effect.
        drain();
        new ClickReceiver().onReceive(app, new Intent(app, ClickReceiver.class).putExtra("type", 2).putExtra("id", 3));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recommendShowsTheStoredPushThenForgetsIt() {
        // The stored push that RecommendActivity shows on launch.
        SPUtils.put(app, "push", "title", "新品推荐");
        SPUtils.put(app, "push", "content", "崂山绿茶明前上新");
        RecommendActivity rec = launch(RecommendActivity.class);
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(alert, "新品推荐"));
        assertNotNull(find(alert, "崂山绿茶明前上新"));
        // Confirming finishes the screen and clears both stored entries, so reads fall back to the
        // default.
        clickText(alert, "确定");
        assertTrue(rec.isFinishing());
        assertEquals("none", SPUtils.get(app, "push", "title", "none"));
        assertEquals("none", SPUtils.get(app, "push", "content", "none"));
    }

    // ---- parts their callers host

    @Test
    public void newGoodsFragmentOffersRetryThenLoadsShopPage() throws Exception {
        // A bare FragmentActivity with one container of a generated id hosts the fragment as a
        // caller would.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        box.setId(View.generateViewId());
        host.setContentView(box);
        // The fragment is added while app/getshopurl fails, so its first fetch errors and the
        // retry dialog opens.
        offline("app/getshopurl", () -> host.getSupportFragmentManager().beginTransaction()
                .add(box.getId(), new NewGoodsFragment(), "最新商品").commitNow());
        assertEquals("最新商品", text(host, R.id.content));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "加载失败,请重新加载"));
        // The dialog's positive button retries the fetch, which then succeeds: two requests in all
        // and the shop page in the web view.
        dialog.findViewById(android.R.id.button1).performClick();
        settle();
        assertEquals(2, count("app/GetShopUrl"));
        assertEquals(server.baseUrl() + "/pages/newgoods.html", shadowOf((WebView) host.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void hotAdapterRowsShowGoodsAndOpenThem() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = new ListView(host);
        host.setContentView(list);
        List<ZHHotBean.RowsBean> rows = new ArrayList<>();
        // Page 1 of the recommend list is fetched directly and its data field parsed into rows for
        // the adapter.
        StringPostGetRequest.postRequest("get", "v1/MallGoods/GetRecommendList", "hot", host, new JSONObject().put("pageNumber", 1).put("pageSize", "30"),
                (type, answer) -> rows.addAll(new Gson().fromJson(answer.getString("data"), ZHHotBean.class).getRows()), null);
        settle();
        ZHHotAdapter adapter = new ZHHotAdapter(host, rows);
        list.setAdapter(adapter);
        // With no cloned SKUs, page 1 holds 14 rows.
        assertEquals(14, adapter.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("纯棉运动T恤", text(first, R.id.hot_title));
        // The price shows with a currency sign and two decimals, coins with two decimals and a
        // coin suffix.
        assertEquals("¥59.00", text(first, R.id.hot_new_money));
        assertEquals("5.00金币", text(first, R.id.hot_old_money));
        int at = 0;
        while (rows.get(at).getSkuId() != 401) at++;
        View cup = adapter.getView(at, null, list); // coins only: no price, no plus sign
        assertEquals(View.GONE, cup.findViewById(R.id.hot_new_money).getVisibility());
        assertEquals(View.GONE, cup.findViewById(R.id.hot_add).getVisibility());
        assertEquals("120.00金币", text(cup, R.id.hot_old_money));
        // drain clears earlier intents so next() returns the row click's intent.
        drain();
        cup.performClick();
        Intent goods = next();
        assertEquals(ProductDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The click carries goods 4 and the SKU's spec path from the db.
        assertEquals(4, goods.getIntExtra("goodsId", 0));
        assertEquals(Db.str(server.db().find("skus", "Id", 401), "AttrSpecPath"), goods.getStringExtra("key2"));
    }

    @Test
    public void popupsShowTheirContentAndReportTaps() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        host.setContentView(root);
        final List<String> taps = new ArrayList<>();
        // A drop-down list of three labels; the listener records the tapped item's label.
        PopupWindow pull = MyPopuwindow.pullList(host, Arrays.asList("全部", "待付款", "已完成"),
                (parent, view, position, id) -> taps.add((String) parent.getItemAtPosition(position)));
        pull.showAsDropDown(root);
        ListView lv = pull.getContentView().findViewById(R.id.item_pull_list_listview);
        assertEquals(3, lv.getAdapter().getCount());
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals("待付款", text(second, R.id.item_pull_list_text));
        // Clicking position 1 records its label.
        lv.performItemClick(second, 1, 1);

        // A confirm box with three listeners recording area, confirm and refund; the area listener
        // belongs to the popu_show view.
        PopupWindow all = MyPopuwindow.showAll(host, "确定申请退款吗?", v -> taps.add("area"), v -> taps.add("confirm"), v -> taps.add("refund"));
        all.showAtLocation(root, Gravity.CENTER, 0, 0);
        settle();
        View box = all.getContentView();
        assertTrue(box.isShown());
        assertEquals("确定申请退款吗?", text(box, R.id.devolp_tv));
        clickText(box, "确定");
        clickText(box, "退款");
        box.findViewById(R.id.popu_show).performClick();
        // taps holds labels in click order, which shows each listener is wired to its own view.
        assertEquals(Arrays.asList("待付款", "confirm", "refund", "area"), taps);
    }

    /** The platform's geocoder service: place names for the fix. */
    @Implements(Geocoder.class)
    public static class PlaceNames {
        /**
         * Reporting a geocoder as present lets code that checks isPresent go on to
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and the count and always returns one address with province, city
         * and district set.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("山东省");
            a.setLocality("青岛市");
            a.setSubLocality("市南区");
            return Collections.singletonList(a);
        }
    }

    // ---- helpers

    private Intent notice(int id, String title) {
        // An intent for a notice page: an int id and the title shown in the bar.
        return new Intent(app, ActGameWeb.class).putExtra("id", id).putExtra("title", title);
    }

    private Intent urlPage(String url) {
        // An intent for a URL page with a fixed bar title.
        return new Intent(app, ActGameWeb.class).putExtra("url", url).putExtra("title", "商学院");
    }

    private static ShadowWebView web(ActGameWeb page) {
        // The shadow of the page's WebView, which records loads, history, evaluated scripts and
        // script interfaces.
        return shadowOf((WebView) page.findViewById(R.id.webView_game));
    }

    /** Calls a bridge handler as the page's script does; returns the answer handed back to the page, or null. */
    private static String call(ActGameWeb page, String handler, String data) {
        // Keeping the script from before the call tells a handler that answered nothing apart from
        // one that answered; an answer identical to the previous script also reads as null.
        String before = web(page).getLastEvaluatedJavascript();
        ((BridgeWebView.Channel) web(page).getJavascriptInterface("JsBridgeNative")).callNative(handler, data, "js_" + handler);
        settle();
        String js = web(page).getLastEvaluatedJavascript();
        return js == null || js.equals(before) ? null : answer(page);
    }

    /** The answer in the bridge's last _respond call to the page. */
    private static String answer(ActGameWeb page) {
        String js = web(page).getLastEvaluatedJavascript();
        try {
            // Cuts from just after _respond( (9 characters) to the last ), wraps the cut in
            // brackets and parses it as a JSON array whose element 1 is the answer; for a script
            // ending in _respond("id","OK") it parses ["id","OK"] and returns OK.
            return new JSONArray("[" + js.substring(js.indexOf("_respond(") + 9, js.lastIndexOf(')')) + "]").getString(1);
        } catch (Exception e) {
            // A null script or a parse failure becomes an AssertionError carrying the script text.
            throw new AssertionError(js, e);
        }
    }

    private PopupWindow popup() {
        // The popup most recently shown anywhere in the app, whichever screen opened it.
        return shadowOf(app).getLatestPopupWindow();
    }

    private String login(String key) {
        // Reads one key from the private user_login_file preferences, or an empty string.
        return SharedPreferencesUtils.getDatasFromSharedPreferences(app, "user_login_file", Context.MODE_PRIVATE, key, "");
    }

    private int count(String part) {
        // Case-sensitive substring count over every request the server logged, failed ones
        // included, as the paging tests rely on.
        int n = 0;
        for (String r : server.requests()) if (r.contains(part)) n++;
        return n;
    }

    // Pops started intents until the queue is empty, so the next next() sees only screens started
    // afterwards.
    private void drain() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    private Intent next() {
        // Pops the next started intent and fails the test if there is none.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return i;
    }

    private static int rows(ListView lv) {
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter; counting the
        // wrapped adapter leaves headers and footers out.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The notice row with the title (a row below the screen is bound as the list binds it). */
    private static View row(ListView lv, String title) {
        // Rows on screen are searched first; others are bound fresh through getView with a null
        // convert view and are not attached to the list.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (find(lv.getChildAt(i), title) != null) return lv.getChildAt(i);
        }
        for (int i = 0; i < rows(lv); i++) {
            View r = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
            if (find(r, title) != null) return r;
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(Activity a, int id) {
        // Reads by id from the window's decor view, so views in the title bar are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // Throws if the id is absent or the view is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View find(View v, String text) {
        // Depth-first search returning the first TextView whose whole text equals the given
        // string, or null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static void clickText(View root, String text) {
        // Asserts the view exists, clicks it and settles so work the click posted has run before
        // the test goes on.
        View v = find(root, text);
        assertNotNull(text, v);
        v.performClick();
        settle();
    }
}
