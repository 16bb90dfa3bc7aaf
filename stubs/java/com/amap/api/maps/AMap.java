/*
 * Stand-in for AMap 3D map's AMap controller (com.amap.api.maps; the served 3dmap lacks the
 * privacy API this code calls, and its engine is native). It keeps the camera, the markers and the
 * my-location style, has TextureMapView draw them, and calls back the listeners the code sets:
 * camera moves are applied on the main looper and then reported through onCameraChange and
 * onCameraChangeFinish; a tap on a marker goes to the marker click listener (unhandled, the camera
 * centres on the marker); with my-location on, the device's position (AMapLocationClient, so
 * Android's LocationManager) is reported through onMyLocationChange and moves the camera as the
 * style's type says.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final TextureMapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    // AMap opens on Beijing at zoom 10 until told otherwise.
    CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10f);

    private OnMyLocationChangeListener mMyLocationChangeListener;
    private OnCameraChangeListener mCameraChangeListener;
    private OnMarkerClickListener mMarkerClickListener;
    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private boolean mMyLocationEnabled;
    private boolean mPaused;
    private AMapLocationClient mLocationClient;
    Location myLocation;

    AMap(TextureMapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mMyLocationChangeListener = listener;
    }

    public void animateCamera(final CameraUpdate update) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CameraPosition position = update.apply(camera, mView.getWidth(), mView.getHeight(),
                        mView.worldSizeAtZoom0());
                if (position == null) {
                    return;
                }
                camera = position;
                mView.placeOverlays();
                if (mCameraChangeListener != null) {
                    mCameraChangeListener.onCameraChange(position);
                    mCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        mView.addMarkerView(marker);
        return marker;
    }

    public void clear() {
        mMarkers.clear();
        mView.removeMarkerViews();
    }

    void onMarkerTapped(Marker marker) {
        if (mMarkerClickListener == null || !mMarkerClickListener.onMarkerClick(marker)) {
            animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
        mView.placeOverlays();
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        if (enabled) {
            startLocating();
        } else {
            stopLocating();
            myLocation = null;
            mView.placeOverlays();
        }
    }

    boolean isMyLocationShowing() {
        return mMyLocationEnabled && mMyLocationStyle.isMyLocationShowing();
    }

    void onResume() {
        mPaused = false;
        if (mMyLocationEnabled) {
            startLocating();
        }
    }

    void onPause() {
        mPaused = true;
        stopLocating();
    }

    void onDestroy() {
        stopLocating();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startLocating() {
        if (mPaused || mLocationClient != null) {
            return;
        }
        final int type = mMyLocationStyle.getMyLocationType();
        mLocationClient = new AMapLocationClient(mView.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(1000);
        option.setOnceLocation(type == MyLocationStyle.LOCATION_TYPE_LOCATE);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() != 0) {
                    return;
                }
                myLocation = location;
                mView.placeOverlays();
                // Types 1 to 4 bring the camera to the device; the others leave it.
                if (type >= MyLocationStyle.LOCATION_TYPE_LOCATE && type <= 4) {
                    animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                }
                if (mMyLocationChangeListener != null) {
                    mMyLocationChangeListener.onMyLocationChange(location);
                }
            }
        });
        mLocationClient.startLocation();
    }

    private void stopLocating() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient = null;
        }
    }
}
