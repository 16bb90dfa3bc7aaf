/*
 * Stand-in for AMap location's AMapLocationClientOption (com.amap.api.location; the served SDK gets
 * its positions from AMap's servers and the device's radios, which this host lacks). The mode picks
 * the device's providers (Hight_Accuracy: GPS and network, Battery_Saving: network, Device_Sensors:
 * GPS), the interval is the time between fixes, and a once-location client stops after its first fix.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public enum AMapLocationPurpose {
        SignIn, Transport, Sport
    }

    private AMapLocationMode mMode = AMapLocationMode.Hight_Accuracy;
    private long mInterval = 2000;
    private boolean mOnceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mMode = mode;
        return this;
    }

    /**
     * The purpose only tunes how AMap's servers mix their sources; the device's providers here
     * have nothing to tune.
     */
    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        mInterval = Math.max(interval, 1000);
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    /**
     * Asks a once-location client for the newest fix; the client here always reports the newest
     * one it has.
     */
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return mMode;
    }

    public long getInterval() {
        return mInterval;
    }

    public boolean isOnceLocation() {
        return mOnceLocation;
    }
}
