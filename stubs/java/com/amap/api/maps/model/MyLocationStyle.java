/*
 * Stand-in for AMap 3D map's MyLocationStyle (com.amap.api.maps.model; the served 3dmap lacks the
 * privacy API this code calls). The location type decides what the map does with the device's
 * position: LOCATION_TYPE_LOCATE (1) locates once and moves the camera there; 2 to 4 keep locating
 * and keep the camera on it; 0 and 5 to 7 keep locating without moving the camera. The default is 4.
 */
package com.amap.api.maps.model;

public final class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int mType = 4;
    private boolean mShowMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        mType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        mShowMyLocation = show;
        return this;
    }

    public int getMyLocationType() {
        return mType;
    }

    public boolean isMyLocationShowing() {
        return mShowMyLocation;
    }
}
