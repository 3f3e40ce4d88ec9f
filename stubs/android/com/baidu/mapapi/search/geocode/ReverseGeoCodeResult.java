package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult (not served by any registry). The stand-in
 * never makes reverse geocoding requests, so none is ever made.
 */
public class ReverseGeoCodeResult extends SearchResult {
    ReverseGeoCodeResult() {
    }
}
