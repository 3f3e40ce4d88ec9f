package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's BaiduMap (the SDK and its renderer are not served by any
 * registry): the state of one {@link MapView} - map type, camera (centre and zoom), the
 * my-location layer and the click listeners. It draws no overlays, so clear() and
 * hideInfoWindow() have nothing to remove.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /** Taps on the map. */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    /** Taps on a marker. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private MapView view;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus status = new MapStatus(null, 12f);
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    /** Kept; the stand-in shows no markers, so it is never called. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
    }

    /** Sets the my-location position; in FOLLOWING mode the map centre follows it. */
    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
        if (data != null && myLocationConfiguration != null
                && myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            status = new MapStatus(new LatLng(data.latitude, data.longitude), status.zoom);
        }
        redraw();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update != null && update.status != null) {
            status = update.status;
            redraw();
        }
    }

    public void clear() {
    }

    public void hideInfoWindow() {
    }

    MyLocationData getShownLocation() {
        return myLocationEnabled ? myLocationData : null;
    }

    LatLng getCentre() {
        return status.target;
    }

    void dispatchClick() {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(status.target);
        }
    }

    void release() {
        view = null;
        mapClickListener = null;
        markerClickListener = null;
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }
}
