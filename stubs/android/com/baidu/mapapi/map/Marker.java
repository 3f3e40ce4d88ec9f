package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Marker (not served by any registry): a marker on the map. The
 * stand-in map shows none, so none is ever handed out.
 */
public class Marker {
    Marker() {
    }
}
