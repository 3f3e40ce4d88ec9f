package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

/**
 * Stand-in for the Baidu map SDK's DrivingRouteLine (not served by any registry): a driving route
 * made of {@link DrivingStep}s. The stand-in route search finds none.
 */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    DrivingRouteLine() {
    }

    /** One step of a driving route. */
    public static class DrivingStep {
        DrivingStep() {
        }
    }
}
