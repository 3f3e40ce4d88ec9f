package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapPoi (not served by any registry): a point of interest on the
 * map. The stand-in map shows none, so none is ever handed out.
 */
public class MapPoi {
    MapPoi() {
    }
}
