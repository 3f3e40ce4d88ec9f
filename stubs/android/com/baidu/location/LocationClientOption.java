package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (the SDK is not served by any
 * registry). The settings the stand-in {@link LocationClient} honours: whether the satellite
 * provider may be used, and the interval between fixes.
 */
public class LocationClientOption {

    /** Location modes. */
    public enum LocationMode {
        /** Every available provider (the only mode the stand-in has). */
        Hight_Accuracy
    }

    private String coorType = "gcj02";
    private boolean openGps;
    private int scanSpan;

    /**
     * Coordinate type name. The stand-in reports the platform's coordinates as they are (WGS84)
     * whatever is named here; the name is only kept.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Whether the platform's "gps" provider may be used. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Interval between fixes in ms; below 1000 only one fix is reported per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    boolean isOpenGps() {
        return openGps;
    }

    int getScanSpan() {
        return scanSpan;
    }
}
