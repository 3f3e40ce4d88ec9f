/*
 * Keeps one shared Application object reachable through a static instance that is set in onCreate,
 * so getInstance() returns null until the app has started. onCreate also builds a LocationService
 * and a Baidu LocationClient, and registers an inner listener on that client. Network code gets
 * one Volley RequestQueue, created on first request. Activities are collected in a list so that
 * exit() can finish them all and clearActivity() can drop the references afterwards.
 */
package com.weldabex.qdjy.baidu.map;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.LinkedList;
import java.util.List;

public class LocationApplication extends Application {
    public LocationClient mLocationClient;
    public TextView mLocationResult, logMsg;
    public MyLocationListener mMyLocationListener;
    public LocationService locationService;

    /**
     * Written once in onCreate and never cleared, so it points at the process's single Application
     * for the rest of its life.
     */
    private static LocationApplication instance;
    // One Volley queue for the whole app.
    private RequestQueue mRequestQueue;
    // The activities that are open, so logout can close them all.
    private List<Activity> activityList = new LinkedList<Activity>();

    public static LocationApplication getInstance() {
        return instance;
    }

    /**
     * Built lazily on first call and reused afterwards; it uses the application context, so the
     * queue is not tied to any one activity's lifetime.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes every activity added with addActivity.
     */
    public void exit() {
        // Null entries and activities already finishing are skipped, so calling exit twice is
        // harmless. Finished activities stay in the list until clearActivity empties it.
        for (Activity activity : activityList) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void clearActivity() {
        activityList.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the services below are built, so anything they trigger can already reach
        // getInstance().
        instance = this;
        locationService = new LocationService(getApplicationContext());
                /***
                 * 初始化定位sdk
                 */
                mLocationClient = new LocationClient(getApplicationContext());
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
