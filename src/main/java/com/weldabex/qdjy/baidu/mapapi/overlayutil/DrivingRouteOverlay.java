package com.weldabex.qdjy.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one driving route on a map.
 */
public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /** Sets the route to show. */
    public void setData(DrivingRouteLine line) {
        mRouteLine = line;
    }

    /**
     * The route's points. The map service's route lines carry no coordinates here, so a route
     * gives no points and the camera stays where it is.
     */
    @Override
    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>();
    }

    /** The route puts no markers of its own on the map, so a tap on a marker is not handled here. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
