package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's MassTransitRouteResult (not served by any registry). The stand-in
 * route search only plans driving routes, so none is ever made.
 */
public class MassTransitRouteResult extends SearchResult {
    MassTransitRouteResult() {
    }
}
