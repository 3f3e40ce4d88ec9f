/*
 * Shows a Baidu map and plans a driving route from the device's current position to a shop.
 * initViews works out the destination from intent extras. It uses the coordinates directly when
 * both are non-zero, or geocodes the address within the given city when both are zero. It then
 * starts location updates every second. Each fix updates the start point. Once both start and end
 * are known, the listener stops location, moves the camera and calls SearchProcess. That method
 * sends an asynchronous driving search, and MyGetRoutePlanResultListener draws the first returned
 * route. Start and end are static fields, so all instances of this activity share them.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.weldabex.qdjy.baidu.mapapi.overlayutil.OverlayManager;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.utils.common.DialogUtils;

/**
 * 驾车路线规划
 */
public class ShopMapActivity extends BaseActivity implements OnGetGeoCoderResultListener {

    // 定位相关
    MapView mMapView = null; // 地图View
    /**
     * Map obtained from the map view in initViews; used for location data, camera moves, clearing
     * and the route overlay.
     */
    BaiduMap mBaiduMap = null;
    /**
     * Started in initViews; stopped either by the listener once both endpoints are known, or in
     * onDestroy.
     */
    LocationClient mLocClient;

    /**
     * The same instance is registered and unregistered, so the unregister calls match the
     * registration.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Overwritten by every location fix while updates run.
     */
    private static LatLng LatLng_start; // 起点坐标
    /**
     * Set in initViews from the coordinate extras, or later in onGetGeoCodeResult; reset to null
     * in onDestroy because the field is static and would otherwise carry over to the next
     * instance.
     */
    private static LatLng LatLng_end;// 终点坐标
    /**
     * First route line of the latest driving result; reset to null before each search.
     */
    private RouteLine<DrivingRouteLine.DrivingStep> route = null;

    // 驾车路线规划相关
    private OverlayManager overlayManager = null;
    /**
     * Created in SearchProcess and destroyed in onDestroy.
     */
    private RoutePlanSearch mSearch = null; // 搜索模块
    private MyGetRoutePlanResultListener getRoutePlanResultListener; // 路线规划监听器
    /**
     * Only created when both coordinate extras are zero and an address is present.
     */
    private GeoCoder geoCoder; // 地址编码
    /**
     * Holds the "city" extra for geocoding, then is overwritten with the city reported by each
     * location fix.
     */
    private String city;//所在城市

    /**
     * Raw extras: x is parsed as latitude and y as longitude.
     */
    private String x, y, shopaddr;
    /**
     * Stays 0.0 when the extra is missing or not numeric, because the parse exception is caught
     * and only logged.
     */
    private double latitude;
    private double longitude;

    boolean isFirstLoc = true;// 是否首次定位
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        // initViews both resolves the destination and starts location, so it needs the layout set
        // just above.
        initViews();
        initDatas();
    }

    /**
     * Does not start routing itself; the next location fix, which arrives within about a second
     * while the end is still null, sees the new end point and starts the search.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // 获取地理编码结果
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(ShopMapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        }
        // Checked separately from the error test, so any result that carries a location sets the
        // end point.
        if (geoCodeResult != null && geoCodeResult.getLocation() != null) {
            LatLng_end = new LatLng(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
        }
    }

    /**
     * Reverse geocoding is never requested here.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    protected void initViews() {
        // 初始化地图
        mMapView = (MapView) findViewById(R.id.bmapsView);
        mBaiduMap = mMapView.getMap();

        // 地图点击事件处理
        mBaiduMap.setOnMapClickListener(new MyMapClickListener());
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//设置地图为普通图
        Intent intent = getIntent();
        x = intent.getStringExtra("x");
        y = intent.getStringExtra("y");
        shopaddr = intent.getStringExtra("shopaddr");

        // Double.parseDouble throws NullPointerException on a missing extra and
        // NumberFormatException on bad text; both land in the catch.
        try {
            latitude = Double.parseDouble(x);
            longitude = Double.parseDouble(y);
        } catch (Exception e) {
            Log.d("类型转换", e.toString());
        }

        // For example, x "36.0" and y "120.0" with an address give LatLng(36.0, 120.0) at once. If
        // only one coordinate is zero, or the address is null, the code takes the final branch and
        // shows a failure toast, but location still starts.
        if (latitude != 0 && longitude != 0 && (shopaddr != null)) {
            LatLng_end = new LatLng(latitude, longitude);
        } else if (latitude == 0 && longitude == 0 && (shopaddr != null)) {
            // 初始化地址转换
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
            // Without a city no geocode is sent, the end stays null, and location keeps updating
            // without ever planning a route.
            city = intent.getStringExtra("city");
            if(city != null){
                // 根据城市和地址查询经纬度
                geoCoder.geocode(new GeoCodeOption().city(city).address(shopaddr));
                // geocode returns whether the request was sent; a false result leads to one more
                // request.
                if(!geoCoder.geocode(new GeoCodeOption().city(city).address(shopaddr))){
                    geoCoder.geocode(new GeoCodeOption().city(city).address(shopaddr));
                }
            }
        } else {
            DialogUtils.showShortToast(ShopMapActivity.this, "路线规划失败");
        }

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // FOLLOWING keeps the map centred on the location marker; true turns on direction display,
        // and null keeps the default marker icon.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));

        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll gives fixes in Baidu latitude/longitude, the same form the map and route search
        // use.
        option.setCoorType("bd09ll");// 设置坐标类型
        // A 1000 ms span makes updates repeat until the listener stops the client.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        if (mLocClient != null) {
            // Stopped before the map view is destroyed, so no new fixes are delivered to a dead
            // map.
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(myListener);
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
        }
        // A null map view makes any late location callback return early, as checked in
        // onReceiveLocation.
        mMapView = null;
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        geoCoder = null;
        // Clears the shared static end point so a later instance does not reuse this destination.
        if (LatLng_end != null) {
            LatLng_end = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity lifecycle forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Runs about once a second; each fix updates the marker and the start point until both
         * endpoints exist.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;

            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)// 此处设置开发者获取到的方向信息
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            mBaiduMap.setMyLocationData(locData);

            LatLng_start = new LatLng(location.getLatitude(), location.getLongitude());

            // Overwrites the city from the intent; geocoding was already requested in initViews,
            // so this does not affect it.
            city = location.getCity();

            // 路线规划
            if (LatLng_start != null && LatLng_end != null) {

                // 将地图移到到当前经纬度
                LatLng ll = new LatLng(location.getLatitude(),location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 18 is a close street view; zoomToSpan in the route result later refits the
                // camera to the whole route.
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                // 起终点都已确定，停止定位
                mLocClient.stop();
                mLocClient.unRegisterLocationListener(myListener);
                // 路线规划
                SearchProcess();
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Clears earlier overlays, then builds start and end nodes and sends an asynchronous driving
     * search. Its result arrives in MyGetRoutePlanResultListener.onGetDrivingRouteResult.
     */
    private void SearchProcess() {
        route = null;
        mBaiduMap.clear();

        // 设置起终点信息
        PlanNode stNode = PlanNode.withLocation(LatLng_start);
        PlanNode enNode = PlanNode.withLocation(LatLng_end);

        if (LatLng_end != null) {
            System.out.println("终点坐标：" + LatLng_end.latitude);
        } else {
            System.out.println("终点异常！");
        }
        if (LatLng_start != null) {
            System.out.println("起点坐标：" + LatLng_start.latitude);
        } else {
            System.out.println("起点异常！");
        }
        // 实例化路线规划检索类
        mSearch = RoutePlanSearch.newInstance();
        // 注册搜索事件监听
        getRoutePlanResultListener = new MyGetRoutePlanResultListener();
        mSearch.setOnGetRoutePlanResultListener(getRoutePlanResultListener);
        mSearch.drivingSearch((new DrivingRoutePlanOption().from(stNode).to(enNode)));
    }

    /**
     * 路线规划结果监听
     */
    private class MyGetRoutePlanResultListener implements OnGetRoutePlanResultListener {

        /**
         * Only a successful result is drawn; any other result leaves the map as cleared by
         * SearchProcess.
         */
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
            }
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Index 0 is the first of the alternative routes returned.
                route = result.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(
                        mBaiduMap);
                // The overlay handles marker taps on the route's nodes.
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlayManager = overlay;
                overlay.setData((DrivingRouteLine) route);

                // 驾车路线规划
                overlayManager.addToMap();
                // addToMap must come first, because zoomToSpan fits the camera to the overlay's
                // items.
                overlayManager.zoomToSpan();
            }
        }

        /**
         * Only driving searches are sent, so the other route callbacks stay empty.
         */
        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }

    }

    /**
     * 对地图事件的消息响应
     */
    private class MyMapClickListener implements BaiduMap.OnMapClickListener {

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            // Returning false leaves POI taps to the map's default handling.
            return false;
        }

        @Override
        public void onMapClick(LatLng point) {
            // Any tap on the map closes an open info window.
            mBaiduMap.hideInfoWindow();
        }
    }
}
