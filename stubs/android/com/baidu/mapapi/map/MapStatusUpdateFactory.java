package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory (not served by any registry).
 */
public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    /** A change to the given camera. */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
