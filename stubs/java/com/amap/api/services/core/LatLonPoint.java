/*
 * Stand-in for AMap search's LatLonPoint (com.amap.api.services.core; the served SDK gets its
 * places from AMap's servers, which this host can't reach): a point in degrees.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double mLatitude;
    private final double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
