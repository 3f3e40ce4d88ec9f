package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor (not served by any registry): an icon for the
 * map. Callers only pass null (the default icon).
 */
public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
