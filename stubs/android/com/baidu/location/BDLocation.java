package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (the SDK is not served by any registry).
 * One fix as reported by the stand-in {@link LocationClient}: the type code tells a fix from a
 * failure, coordinates and accuracy come from the platform's location, the place names from the
 * platform's Geocoder (null when it has none).
 */
public class BDLocation {

    /** Fix from satellite positioning (the platform's "gps" provider). */
    public static final int TypeGpsLocation = 61;
    /** Fix from the network (the platform's "network" provider). */
    public static final int TypeNetWorkLocation = 161;
    /** Fix from a cached position (any other platform provider, e.g. "passive"). */
    public static final int TypeOffLineLocation = 66;
    /** Failed fix: no provider had a position. Latitude and longitude are 0. */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String province;
    private final String city;
    private final String district;

    BDLocation(int locType, double latitude, double longitude, float radius,
               String province, String city, String district) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    static BDLocation failed() {
        return new BDLocation(TypeCriteriaException, 0, 0, 0, null, null, null);
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
