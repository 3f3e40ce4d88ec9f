/*
 * Wraps a single LocationClient set up with default options at construction. Pages attach
 * BDLocationListener objects through registerListener, and start and stop turn updates on and off.
 * A listener should be registered before start so that it receives the first fix, and unregistered
 * when its page no longer needs it.
 */
package com.weldabex.qdjy.baidu.map;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：应用中只建一个 LocationClient（由 LocationApplication 持有），各页面注册自己的监听。
 */
public class LocationService {
    private LocationClient client = null;
    private LocationClientOption mOption;
    private final Object objLock = new Object();

    public LocationService(Context locationContext) {
        synchronized (objLock) {
            if (client == null) {
                client = new LocationClient(locationContext);
                client.setLocOption(getDefaultLocationClientOption());
            }
        }
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /**
     * 默认定位参数：打开GPS，百度经纬度坐标，每3秒定位一次
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // The default option is built once and reused; setLocationOption changes only the client,
        // so later calls here still return these defaults.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setOpenGps(true);
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(3000);
        }
        return mOption;
    }

    public void start() {
        // start and stop share objLock, so calls from different threads run one at a time on the
        // client.
        synchronized (objLock) {
            client.start();
        }
    }

    public void stop() {
        synchronized (objLock) {
            client.stop();
        }
    }
}
