/*
 * Stand-in for AMap location's AMapLocationClient (com.amap.api.location; the served SDK gets its
 * positions from AMap's servers and the device's radios, which this host lacks). It hands on to
 * Android's LocationManager: startLocation asks the option's providers for updates at the option's
 * interval, reports the newest last known position at once if there is one, and reports each fix as
 * an AMapLocation on the main looper. With no enabled provider it reports error 13, without the
 * location permission error 12.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private LocationManager mLocationManager;

    private final LocationListener mDeviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        stopLocation();
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (locationManager != null) {
            AMapLocationClientOption.AMapLocationMode mode = mOption.getLocationMode();
            if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving
                    && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
            if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors
                    && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                providers.add(LocationManager.NETWORK_PROVIDER);
            }
        }
        if (providers.isEmpty()) {
            post(AMapLocation.failure(13, "定位失败，定位服务没有开启，请打开定位服务"));
            return;
        }
        mLocationManager = locationManager;
        try {
            Location newest = null;
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, mOption.getInterval(), 0,
                        mDeviceListener, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
            if (newest != null) {
                post(new AMapLocation(newest));
            }
        } catch (SecurityException e) {
            stopLocation();
            post(AMapLocation.failure(12, "缺少定位权限"));
        }
    }

    public void stopLocation() {
        mHandler.removeCallbacksAndMessages(null);
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mDeviceListener);
            mLocationManager = null;
        }
    }

    private void post(final AMapLocation location) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    private void deliver(AMapLocation location) {
        // A once-location client stops at its first fix.
        if (mOption.isOnceLocation() && location.getErrorCode() == 0) {
            stopLocation();
        }
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }
}
