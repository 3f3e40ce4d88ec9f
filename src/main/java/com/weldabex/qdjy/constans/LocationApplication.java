package com.weldabex.qdjy.constans;

import android.app.Application;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Android creates this once per process, before any activity, but only if the manifest names it as
 * the application class.
 */
public class LocationApplication extends Application {
    public LocationClient mLocationClient;
    public TextView mLocationResult, logMsg;
    public MyLocationListener mMyLocationListener;

    @Override
    public void onCreate() {
        super.onCreate();
                /***
                 * 初始化定位sdk
                 */
                mLocationClient = new LocationClient(getApplicationContext());
                // The application context keeps the client from holding an activity. The listener
                // is registered here, but the client is not started here.
                mMyLocationListener = new MyLocationListener();
                mLocationClient.registerLocationListener(mMyLocationListener);
    }

    /***
     * 定位结果回调
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {
        }
        }


    public void logMsg(String str) {
    }
}
