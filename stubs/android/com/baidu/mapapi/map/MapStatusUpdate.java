package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate (not served by any registry): a camera change,
 * made by {@link MapStatusUpdateFactory} and applied by {@link BaiduMap#animateMapStatus}.
 */
public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
