/*
 * Stand-in for AMap location's AMapLocation (com.amap.api.location; the served SDK gets its
 * positions from AMap's servers and the device's radios, which this host lacks): an Android
 * Location with AMap's error code (0 = success) and text, and an address ("" when the fix has none).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int mErrorCode;
    private String mErrorInfo = "success";
    private String mAddress = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    static AMapLocation failure(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("lbs");
        location.mErrorCode = errorCode;
        location.mErrorInfo = errorInfo;
        return location;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getAddress() {
        return mAddress;
    }
}
