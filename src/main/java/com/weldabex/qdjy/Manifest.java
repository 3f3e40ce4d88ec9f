/*
 * Holds one permission-name string constant for this app package.
 */
package com.weldabex.qdjy;

public final class Manifest {
    public static final class permission {
        public static final String qdjy = "getui.permission.GetuiService.com.weldabex.qdjy";
    }

}
