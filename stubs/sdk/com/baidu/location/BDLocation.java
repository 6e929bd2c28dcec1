// Stand-in for the Baidu location SDK, which can't be had here: one location fix as the app
// reads it.
package com.baidu.location;

public class BDLocation {

    /**
     * The Baidu SDK gives these codes other values, for example 61 for a GPS fix and 161 for a
     * network fix, so compare by name, not number.
     */
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeServerError = 4;
    public static final int TypeNetWorkException = 5;
    public static final int TypeCriteriaException = 6;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final String coorType;
    private final int locType;

    BDLocation(double latitude, double longitude, float radius, String city, String coorType, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.coorType = coorType;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return locType;
    }
}
