/*
 * Reads only positions the platform already holds and asks no provider for a new one, whereas the
 * Baidu SDK works out its own fixes; a reported fix can therefore be old, and with nothing cached
 * every start() reports a failure.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the Baidu location SDK's LocationClient (the SDK is not served by any registry).
 * It hands on to the platform: the fix is the newest last known location of the enabled
 * providers of Android's LocationManager, the place names come from Android's Geocoder. With no
 * position it reports a failed fix ({@link BDLocation#TypeCriteriaException}, 0/0). Listeners are
 * called on the main thread, once per start(), then every scan span while started when the span
 * is at least 1000 ms.
 */
public final class LocationClient {

    private static final ExecutorService GEOCODING = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "LocationClient-geocoder");
            t.setDaemon(true);
            return t;
        }
    });

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            locate();
            int span = option.getScanSpan();
            if (span >= 1000) {
                mainHandler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Starts locating; does nothing while already started. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(locateTask);
    }

    /** Stops locating; fixes still under way are dropped. */
    public void stop() {
        started = false;
        mainHandler.removeCallbacks(locateTask);
    }

    private void locate() {
        final Location fix = lastKnownFix();
        if (fix == null) {
            deliver(BDLocation.failed());
            return;
        }
        GEOCODING.execute(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = toBDLocation(fix, placeOf(fix));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(location);
                    }
                });
            }
        });
    }

    private void deliver(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                if (LocationManager.GPS_PROVIDER.equals(provider) && !option.isOpenGps()) {
                    continue;
                }
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // no location permission: no position
        }
        return best;
    }

    private Address placeOf(Location fix) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    private static BDLocation toBDLocation(Location fix, Address place) {
        int type;
        if (LocationManager.GPS_PROVIDER.equals(fix.getProvider())) {
            type = BDLocation.TypeGpsLocation;
        } else if (LocationManager.NETWORK_PROVIDER.equals(fix.getProvider())) {
            type = BDLocation.TypeNetWorkLocation;
        } else {
            type = BDLocation.TypeOffLineLocation;
        }
        String province = null;
        String city = null;
        String district = null;
        if (place != null) {
            province = place.getAdminArea();
            city = place.getLocality() != null ? place.getLocality() : place.getSubAdminArea();
            district = place.getSubLocality();
        }
        return new BDLocation(type, fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(),
                province, city, district);
    }
}
