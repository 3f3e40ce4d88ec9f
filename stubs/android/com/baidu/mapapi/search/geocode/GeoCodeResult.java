package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's GeoCodeResult (not served by any registry). The stand-in map
 * service has no data: the result is "not found" and has no location.
 */
public class GeoCodeResult extends SearchResult {
    GeoCodeResult() {
    }

    /** The position found; null, nothing is ever found. */
    public LatLng getLocation() {
        return null;
    }
}
