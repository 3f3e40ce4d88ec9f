/*
 * Hosts the main screen: a five-tab FragmentTabHost, a badge on the shopping-cart tab whose count
 * is fetched on each resume, and a location listener that stores city, district and coordinates in
 * preferences and posts EventBus events when they change. onCreate runs initViews, then initDatas
 * (which reads the launch intent and builds the tabs), then a version check, and may then open a
 * web page when the intent's type is 1. Location updates run between onStart and onStop. The back
 * key needs two presses within two seconds to end the process.
 */
package com.weldabex.qdjy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.igexin.sdk.PushManager;
import com.weldabex.qdjy.ZHshopcar.ShopCarFragment;
import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.baidu.map.LocationService;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.controls.FragmentTabHost;
import com.weldabex.qdjy.getui.ActGameWeb;
import com.weldabex.qdjy.home.FragmentMyself;
import com.weldabex.qdjy.home.NewGoodsFragment;
import com.weldabex.qdjy.home.ZHFragmentHome;
import com.weldabex.qdjy.home.ZHShopFragment;
import com.weldabex.qdjy.home.event.FragmentGoodsShowEvent;
import com.weldabex.qdjy.home.event.FragmentHomeEvent;
import com.weldabex.qdjy.shop.ShopFragment;
import com.weldabex.qdjy.utils.NewVersion;
import com.weldabex.qdjy.utils.SPUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, NetWorkError, NetworkSuccessCallBack {

    /**
     * Static reference to the most recently created instance, assigned in onCreate and not cleared
     * in this class.
     */
    public static MainActivity INSTANCE;

    // 点击按钮的宽度
    private int columnWidth;
    // 屏幕宽度
    private int screenWidth;

    private int getStatus = 1;
    /**
     * Holds the launch intent's "ret" extra, or 0 when it is absent. A value of 1 hides the tab
     * bar and opens tab 4, and the value is passed to that tab's fragment under "mStatus".
     */
    private int mStatus;

    // 点击状态
    private static final int ONE_DEFALUT_CHECKED = 1;
    private static final int TOOL_CHECKED = 2;
    private static final int MESSAGE_CHECKED = 3;
    // 所选状态
    private int lastChecked = 0;

    private LinearLayout mHome;
    private LinearLayout mMyContent;
    private LinearLayout mTools;
    private LinearLayout mMessage;
    private LinearLayout mNoChoose;
    private ImageView mIvHome;
    private ImageView mIvMyContent;
    private ImageView mIvTools;
    private ImageView mIvMessage;
    private TextView mTVHome;
    private TextView mTVShop;
    private TextView mTVMy;

    private LinearLayout mLLShowLayout;
    private FrameLayout contentFrameLayout;
    // 专用fragmentTransaction
    private FragmentTransaction fragmentTransaction;
    private Fragment homeFragment;
    private Fragment recommendFragment;
    private Fragment myCenterFragment;
    private Fragment toolFragment;
    private Fragment messageFragment;

    public FragmentTabHost mTabhost;
    /**
     * Filled once by initTab; a tab's position in this list is its tab index.
     */
    private List<Tab> mTabs = new ArrayList<>(5);
    private LayoutInflater mInflater;

    /**
     * 百度地图
     */
    private LocationService locationService;
    private LocationClient mLocationClient = null;
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String tempcoor = "bd0911";

    /**
     * Reused across location callbacks. Holds longitude, latitude and city under the keys jingdu,
     * weidu and dizhi before being saved into the user_login_file preferences.
     */
    Map<String, String> userInfoMap = new HashMap<String, String>();

    /**
     * 推送
     */
    private int type;
    private int type2;
    private int id2;
    /**
     * id, type and title are read from the launch intent in initDatas; when type is 1, onCreate
     * passes id to ActGameWeb.
     */
    private int id;
    private String title;

    private WebView webView;
    private ConnectivityManager connectivityManager;
    private String consumption;

    /**
     * 红点
     */

    private View ll_tab;
    /**
     * Created in onCreate with count 0, and attached to the cart tab's view only when a cart-count
     * response succeeds.
     */
    private Badge badge;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);
        verifyStoragePermissions(MainActivity.this);
        // SDK初始化
        PushManager.getInstance().turnOnPush(LocationApplication.getInstance());

        // SDK初始化
        ShareSDK.initSDK(this, "sharesdk的appkey");
        // app第一次运行时加载控件时初始化红点视图
        badge = new QBadgeView(this).setBadgeNumber(0);
        INSTANCE = this;
        // initViews must run before initDatas: it computes columnWidth, which initTab puts into the
        // shop tab's bundle. Otherwise that tab gets 0.
        initViews();
        initDatas();
        LocationApplication.getInstance().addActivity(this);

        // The random rnd parameter makes every version-check URL differ, e.g. ?rnd=0.42 on one
        // launch and another value on the next.
        Random random = new Random();
        double rnd = random.nextDouble();
        String str_rnd = Double.toString(rnd);

        // Any exception from building or running the version check is printed and ignored, so
        // startup goes on.
        try {
            NewVersion newVersion = new NewVersion(MainActivity.this, BaseUrl.baseUrl + "/api/app/GetVersion?rnd=" + str_rnd,
                    "");
            newVersion.checkUpdateVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // type is set from the intent by initDatas, so this check must stay after that call.
        if (type == 1) {
            Intent intent = new Intent(this, ActGameWeb.class);
            intent.putExtra("id", id);
            startActivity(intent);

        } else if (type == 2) {

        }

    }

    // 相关权限的permission
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * All of these are requested together, under request code 1, whenever write-storage alone is
     * found missing.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
            "android.permission.CALL_PHONE", "android.permission.CAMERA", "android.permission.CAPTURE_AUDIO_OUTPUT",
            "android.permission.LOCATION_HARDWARE", "android.permission.ACCESS_WIFI_STATE"};

    public static void verifyStoragePermissions(Activity activity) {
        // Only write-storage is checked: if it is already granted, none of the other permissions
        // in the array is requested, even when they are missing.
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Leaves outState empty and skips super, so the fragments and view state are not saved for
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void initViews() {
        WindowManager wm = MainActivity.this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        // Fits two columns with three 2dp gaps. E.g. with a width of 1080 px at density 3, Dp2Px
        // gives 6, so (1080 - 18) / 2 = 531 px.
        columnWidth = (screenWidth - Dp2Px(this, 2) * 3) / 2;
    }

    /**
     * Scales dp by the screen density and rounds to nearest by adding 0.5 before truncating; e.g.
     * 2 dp at density 2.75 is 5.5 + 0.5 = 6.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    @Override
    protected void initDatas() {

        mStatus = getIntent().getIntExtra("ret", 0);
        title = getIntent().getStringExtra("title");
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        // initTab must run before setCurrentTab, since no tab exists until it adds them.
        initTab();
        // With "ret" equal to 1, the tab bar is hidden and tab 4 (the me tab) is shown; any other
        // value opens tab 0, the home tab.
        if (mStatus == 1) {
            mTabhost.setVisibility(View.GONE);
            mTabhost.setCurrentTab(4);
        } else {
            mTabhost.setCurrentTab(0);
        }

    }

    /**
     * 让商品列表显示
     */
    public void goGoodsList() {
        // Index 2 is the shop-city tab (ShopFragment), because initTab adds the gold shop before
        // the shop city.
        mTabhost.setCurrentTab(2);
    }

    /***
     * tablayout
     **/
    private void initTab() {
        Tab tab_home = new Tab(ZHFragmentHome.class, R.string.home, R.drawable.selector_icon_home, false);
        Tab tab_shop_city = new Tab(ShopFragment.class, R.string.shop_city, R.drawable.selector_icon_shop, false);
        Tab tab_gold_shop = new Tab(ZHShopFragment.class, R.string.goldshop, R.drawable.selector_icon_shoppay, false);
        Tab tab_shopcar = new Tab(ShopCarFragment.class, R.string.shopcar, R.drawable.selector_icon_shopcar, true);
        Tab tab_me = new Tab(FragmentMyself.class, R.string.me, R.drawable.selector_icon_me, false);

        // Tabs are added in a different order from the declarations above, giving the indices home
        // 0, gold shop 1, shop city 2, cart 3 and me 4.
        mTabs.add(tab_home);
        mTabs.add(tab_gold_shop);
        mTabs.add(tab_shop_city);
        mTabs.add(tab_shopcar);
        mTabs.add(tab_me);

        mInflater = LayoutInflater.from(this);

        mTabhost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        // setup must precede addTab; tab fragments are placed in the view with id flayout_content.
        mTabhost.setup(this, getSupportFragmentManager(), R.id.flayout_content);
        Bundle bundle;
        for (Tab tab : mTabs) {
            TabHost.TabSpec tabSpec = mTabhost.newTabSpec(getString(tab.getTitle()));
            tabSpec.setIndicator(buildIndicator(tab));

            // Titles are compared as resource ids to choose arguments: the me tab gets mStatus,
            // the shop city gets columnWidth as "w", the cart gets isShowBack false, and the
            // others get none.
            if (tab.getTitle() == R.string.me) {
                bundle = new Bundle();
                bundle.putInt("mStatus", mStatus);
                mTabhost.addTab(tabSpec, tab.getFragment(), bundle);
            } else if (tab.getTitle() == R.string.shop_city) {
                bundle = new Bundle();
                bundle.putInt("w", columnWidth);
                mTabhost.addTab(tabSpec, tab.getFragment(), bundle);
            } else if (tab.getTitle() == R.string.shopcar) {
                bundle = new Bundle();
                bundle.putBoolean("isShowBack", false);
                mTabhost.addTab(tabSpec, tab.getFragment(), bundle);

            } else {
                mTabhost.addTab(tabSpec, tab.getFragment(), null);
            }

        }

        mTabhost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);// 消滅掉分割線

        // 这部分是购物车红点的代码
        TabWidget tw = mTabhost.getTabWidget();
        // Child 3 is the cart tab's indicator, because the cart is the fourth tab added; changing
        // the tab order moves the badge.
        View view = tw.getChildTabViewAt(3);
        ll_tab = view.findViewById(R.id.ll_tab);

    }

    private View buildIndicator(Tab tab) {
        View view = mInflater.inflate(R.layout.tab_indicator, null);
        ImageView img = (ImageView) view.findViewById(R.id.icon_tab);
        TextView text = (TextView) view.findViewById(R.id.txt_indicator);
        img.setBackgroundResource(tab.getIcon());
        text.setText(tab.getTitle());
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge count is refetched whenever the screen comes back to
        // the front.
        setShopCarNum();

    }

    /****
     * 获得网络请求设置红点数量
     **/
    public void setShopCarNum() {
        String url = "v1/ShopCart/GetCartCount";
        // An empty string is sent as userid when no user is stored.
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file", MODE_PRIVATE, "current_user_id",
                "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        // The "getCartCount" tag passed here is checked again in the callback, which ignores
        // responses carrying any other tag.
        stringPostGetRequest.postRequest("get", url, "getCartCount", this, jsonObject, new NetworkSuccessCallBack() {
            @Override
            public void processingDatas(String type, JSONObject response) throws JSONException {
                if (type.equals("getCartCount")) {
                    // success is compared as the text "true". On success, data is parsed as an int
                    // count; otherwise the server's exceptioninfo text is toasted.
                    if (response.optString("success").equals("true")) {
                        int data = Integer.parseInt(response.getString("data"));
                        // 这个方法改变红点数量
                        badge.bindTarget(ll_tab).setBadgeNumber(data).setGravityOffset(0, -5, false)
                                .setBadgeTextSize(18, false);
                    } else {
                        DialogUtils.showShortToast(MainActivity.this, response.getString("exceptioninfo"));
                    }
                }
            }
        }, new NetWorkError() {
            @Override
            public void netWork(String type, String code) {
                // Any network failure shows the same busy-server toast.
                DialogUtils.showShortToast(MainActivity.this, "服务器繁忙请稍后尝试");
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 百度定位回调
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            String type = "is_success";
            String city_file = "city_file";
            String city_name = "city_name";
            String province_file = "province_file";
            String province_name = "province_name";
            String qu_file = "qu_file";
            String qu_name = "qu_name";
            // Only network, GPS and offline fixes go on. Any other location type stores is_success
            // as "false" and city as "2", then returns before anything else is written.
            switch (location.getLocType()) {
                case BDLocation.TypeNetWorkLocation:
                    SPUtils.put(getApplicationContext(), type, type, "true");
                    break;
                case BDLocation.TypeGpsLocation:
                    SPUtils.put(getApplicationContext(), type, type, "true");
                    break;
                case BDLocation.TypeOffLineLocation:
                    SPUtils.put(getApplicationContext(), type, type, "true");
                    break;
                default:
                    SPUtils.put(getApplicationContext(), type, type, "false");
                    SPUtils.put(getApplicationContext(), city_file, city_name, "2");
                    return;
            }

            // The defaults "false", "1" and "1" apply when nothing is stored, so a city of "1"
            // means no earlier fix has been saved.
            String str_type = (String) SPUtils.get(MainActivity.this, type, type, "false");
            String str_cty = (String) SPUtils.get(MainActivity.this, city_file, city_name, "1");
            String str_qu = (String) SPUtils.get(MainActivity.this, qu_file, qu_name, "1");
            if (str_type.equals("true")) {
                // If the city is the same, data are rewritten and events posted only when the
                // district changed. E.g. stored city A, district B, and a fix in A/C posts events,
                // while a fix in A/B does nothing in this branch.
                if (location.getCity().equals(str_cty)) {
                    if (!location.getDistrict().equals(str_qu)) {
                        SPUtils.put(getApplicationContext(), qu_file, qu_name, location.getDistrict());
                        SPUtils.put(getApplicationContext(), city_file, city_name, location.getCity());
                        userInfoMap.put("jingdu", location.getLongitude() + "");
                        userInfoMap.put("weidu", location.getLatitude() + "");
                        userInfoMap.put("dizhi", location.getCity() + "");
                        SharedPreferencesUtils.saveDatasInSharedPreferences(
                                MainActivity.this, "user_login_file", MODE_PRIVATE, userInfoMap);
                        String type_user = SharedPreferencesUtils.getDatasFromSharedPreferences(MainActivity.this,
                                "user_login_file", MODE_PRIVATE, "user_type", "");

                        // 这部分来写发布事件
                        EventBus.getDefault().post(new FragmentHomeEvent());
                        // FragmentGoodsShowEvent is posted only when messageFragment is set.
                        if (messageFragment != null) {
                            EventBus.getDefault().post(new FragmentGoodsShowEvent());
                        }

                    }

                } else {
                    // If the city differs, the new values are stored. Events are posted only if a
                    // city was saved before, so a fix made while the stored city is still "1"
                    // stores data without notifying.
                    SPUtils.put(getApplicationContext(), qu_file, qu_name, location.getDistrict());
                    SPUtils.put(getApplicationContext(), city_file, city_name, location.getCity());
                    userInfoMap.put("jingdu", location.getLongitude() + "");
                    userInfoMap.put("weidu", location.getLatitude() + "");
                    userInfoMap.put("dizhi", location.getCity() + "");
                    SharedPreferencesUtils.saveDatasInSharedPreferences(MainActivity.this,
                            "user_login_file", MODE_PRIVATE, userInfoMap);
                    String type_user = SharedPreferencesUtils.getDatasFromSharedPreferences(MainActivity.this,
                            "user_login_file", MODE_PRIVATE, "user_type", "");
                    // 这部分来写发布事件
                    if (!str_cty.equals("1")) {
                        EventBus.getDefault().post(new FragmentHomeEvent());
                        if (messageFragment != null) {
                            EventBus.getDefault().post(new FragmentGoodsShowEvent());
                        }
                    }

                }

                // After either branch, district, city and province are stored and the coordinates
                // saved again, so preferences hold the latest fix even when nothing changed.
                SPUtils.put(getApplicationContext(), qu_file, qu_name, location.getDistrict());
                SPUtils.put(getApplicationContext(), city_file, city_name, location.getCity());
                SPUtils.put(getApplicationContext(), province_file, province_name, location.getProvince());
                userInfoMap.put("jingdu", location.getLongitude() + "");
                userInfoMap.put("weidu", location.getLatitude() + "");
                userInfoMap.put("dizhi", location.getCity() + "");
                SharedPreferencesUtils.saveDatasInSharedPreferences(MainActivity.this, "user_login_file",
                        MODE_PRIVATE, userInfoMap);
                String type_user = SharedPreferencesUtils.getDatasFromSharedPreferences(MainActivity.this,
                        "user_login_file", MODE_PRIVATE, "user_type", "");
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

    };

    public void logMsg(final String str) {
    }

    @Override
    protected void onStop() {
        // 退出时销毁定位
        locationService.unregisterListener(mListener);
        // Unregistering before stopping keeps callbacks from reaching this activity while it is
        // stopped. locationService is assigned in onStart, which runs before onStop.
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SDK初始化
        PushManager.getInstance().turnOffPush(LocationApplication.getInstance());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 这个部分一开始就执行
        // 百度定位
        locationService = ((LocationApplication) getApplication()).locationService;
        // 获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
        locationService.registerListener(mListener);
        // 注册监听
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // Started only after the listener and option are set, so fixes reach mListener with those
        // options.
        locationService.start();
    }

    /**
     *  获得店铺列表
     */
    public void getShop(String jingdu, String weidu) {
        // The first argument is sent as Longitude and the second as Latitude. The request asks
        // for page 1, size 400000, radius 20000.
        String url = "Shop/GetNearRecommendShop" + "?pageNo=1&pageSize=400000&Longitude=" + jingdu + "&Latitude=" + weidu
                + "&Radius=20000&category=";
        JSONObject jsonObject = new JSONObject();
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        // Results come back to this activity's own processingDatas and netWork, tagged "get_list",
        // and an empty JSON body is sent.
        stringPostGetRequest.postRequest("get", url, "get_list", this, jsonObject, this, this);
    }


    /**
     * True for the two seconds after a first back press; mHandler resets it.
     */
    private boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            // 点击的是返回键
            case KeyEvent.KEYCODE_BACK:
                // Looks up the fragment by this tag; when it is a NewGoodsFragment, back first
                // steps through its web view history.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("最新商品");
                if (fragment instanceof NewGoodsFragment) {
                    webView = (WebView) fragment.getView().findViewById(R.id.web_view);
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        exit();
                    }
                } else {
                    exit();
                }
                // Returns false without calling super for the back key, so the default back
                // handling does not close the activity; other keys go to super.
                return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // E.g. a first press at t = 0 sets isExit and queues a reset at t = 2000 ms. A second
        // press before then turns off push, finishes and ends the process, and a press after the
        // reset starts over.
        if (!isExit) {
            isExit = true;
            DialogUtils.showShortToast(this, "再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            PushManager.getInstance().turnOffPush(LocationApplication.getInstance());
            finish();
            System.exit(0);
        }
    }


    /**
     * Any message clears isExit; in this class, only exit() sends one, delayed by 2000 ms.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * This callback and processingDatas receive getShop results, and both are empty, so those
     * results are discarded.
     */
    @Override
    public void netWork(String type, String code) {

    }

    @SuppressLint("ValidFragment")
    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {


    }
}
