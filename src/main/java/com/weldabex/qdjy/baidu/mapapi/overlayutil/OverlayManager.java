package com.weldabex.qdjy.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * A group of map points shown together (a route, for example), that can be put on a map and
 * framed by the map's camera. It also answers taps on the markers of the map it is set on.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    BaiduMap mBaiduMap;
    private boolean mOnMap;

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /** The points of this overlay, in order; empty when there are none. */
    public abstract List<LatLng> getPoints();

    /**
     * Puts the overlay on the map. The map holds no overlay layer of its own here, so the overlay
     * is only marked as shown.
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        mOnMap = true;
    }

    /**
     * Moves the camera to the middle of the overlay's points, zoomed so that all of them fit.
     * Nothing happens when the overlay is not on the map or has no points.
     */
    public void zoomToSpan() {
        if (mBaiduMap == null || !mOnMap) {
            return;
        }
        List<LatLng> points = getPoints();
        if (points == null || points.isEmpty()) {
            return;
        }
        double north = -90, south = 90, east = -180, west = 180;
        for (LatLng p : points) {
            north = Math.max(north, p.latitude);
            south = Math.min(south, p.latitude);
            east = Math.max(east, p.longitude);
            west = Math.min(west, p.longitude);
        }
        LatLng centre = new LatLng((north + south) / 2, (east + west) / 2);
        // Each zoom level halves the span shown; level 3 shows the whole country, 19 a street.
        double span = Math.max(north - south, east - west);
        float zoom = span <= 0 ? 18f : (float) Math.max(3, Math.min(19, Math.floor(9 - Math.log(span) / Math.log(2))));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(centre).zoom(zoom).build()));
    }
}
