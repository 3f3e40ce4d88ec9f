package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener (the SDK is not served by any registry).
 * Receives the fixes a {@link LocationClient} reports, on the main thread.
 */
public interface BDLocationListener {

    /** A fix, or a failed fix (see {@link BDLocation#getLocType()}). */
    void onReceiveLocation(BDLocation location);

    /** Hot-spot message; the stand-in never sends one. */
    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
