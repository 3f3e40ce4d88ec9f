package com.weldabex.qdjy.start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host side: Robolectric's own ShadowTabHost keeps tabs in a list of its own and puts each indicator into the
 * TabHost instead of its TabWidget, so MainActivity's getTabWidget().getChildTabViewAt(3) (the cart badge anchor)
 * is null there. These two shadows implement nothing: the platform's TabHost and TabSpec run as on a device.
 * Use with {@code @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})}.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
