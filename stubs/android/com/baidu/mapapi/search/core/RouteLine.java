package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's RouteLine (not served by any registry): one planned route made
 * of steps of type T. The stand-in map service finds no routes, so none is ever made.
 */
public class RouteLine<T> {
    protected RouteLine() {
    }
}
