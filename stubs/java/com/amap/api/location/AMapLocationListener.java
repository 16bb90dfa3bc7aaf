/*
 * Stand-in for AMap location's AMapLocationListener (com.amap.api.location; the served SDK gets its
 * positions from AMap's servers and the device's radios, which this host lacks): told each fix or
 * failure.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
