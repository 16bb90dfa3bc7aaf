/*
 * Stand-in for AMap 3D map's TextureMapView (com.amap.api.maps; the served 3dmap lacks the privacy
 * API this code calls, and its engine is native). A plain view with no map tiles: it draws each
 * marker as a child ImageView (tagged with its Marker, stacked by z-index, its bottom centre on the
 * marker's point) and the device's position as a blue dot, placed by the camera of its AMap.
 * The lifecycle calls start and stop my-location and keep the camera across a saved state.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TextureMapView extends FrameLayout {
    private static final String STATE_CAMERA = "com.amap.api.maps.camera";
    private final AMap mMap;
    private final View mMyLocationDot;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#F2EFE9"));
        mMap = new AMap(this);

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#3D8BFF"));
        dot.setStroke(dp(2), Color.WHITE);
        mMyLocationDot = new View(context);
        mMyLocationDot.setBackground(dot);
        mMyLocationDot.setVisibility(GONE);
        addView(mMyLocationDot, new LayoutParams(dp(14), dp(14)));
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] camera = savedInstanceState.getDoubleArray(STATE_CAMERA);
            if (camera != null) {
                mMap.camera = CameraPosition.fromLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]);
            }
        }
    }

    public void onResume() {
        mMap.onResume();
    }

    public void onPause() {
        mMap.onPause();
    }

    public void onDestroy() {
        mMap.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mMap.camera;
        outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    float worldSizeAtZoom0() {
        return 256 * getResources().getDisplayMetrics().density;
    }

    void addMarkerView(final Marker marker) {
        ImageView view = new ImageView(getContext());
        if (marker.getIcon() != null) {
            view.setImageBitmap(marker.getIcon().getBitmap());
        } else {
            GradientDrawable pin = new GradientDrawable();
            pin.setShape(GradientDrawable.OVAL);
            pin.setColor(Color.parseColor("#F5453D"));
            pin.setSize(dp(20), dp(20));
            view.setImageDrawable(pin);
        }
        view.setTag(marker);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.onMarkerTapped(marker);
            }
        });
        // Children are drawn in order, so a marker goes after every one with a lower or equal z-index.
        int index = getChildCount();
        while (index > 1 && ((Marker) getChildAt(index - 1).getTag()).getZIndex() > marker.getZIndex()) {
            index--;
        }
        addView(view, index, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeOverlays();
    }

    void removeMarkerViews() {
        // The dot stays as the first child.
        removeViews(1, getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeOverlays();
    }

    /**
     * Puts each marker's bottom centre, and the dot's centre, on its point as the camera sees it.
     */
    void placeOverlays() {
        for (int i = 1; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LatLng position = ((Marker) view.getTag()).getPosition();
            view.setTranslationX(screenX(position) - view.getMeasuredWidth() / 2f);
            view.setTranslationY(screenY(position) - view.getMeasuredHeight());
        }
        if (mMap.isMyLocationShowing() && mMap.myLocation != null) {
            LatLng position = new LatLng(mMap.myLocation.getLatitude(), mMap.myLocation.getLongitude());
            mMyLocationDot.setVisibility(VISIBLE);
            mMyLocationDot.setTranslationX(screenX(position) - dp(7));
            mMyLocationDot.setTranslationY(screenY(position) - dp(7));
        } else {
            mMyLocationDot.setVisibility(GONE);
        }
    }

    private float screenX(LatLng point) {
        CameraPosition camera = mMap.camera;
        double scale = worldSizeAtZoom0() * Math.pow(2, camera.zoom);
        return (float) (getWidth() / 2.0 + (CameraUpdate.worldX(point.longitude) - CameraUpdate.worldX(camera.target.longitude)) * scale);
    }

    private float screenY(LatLng point) {
        CameraPosition camera = mMap.camera;
        double scale = worldSizeAtZoom0() * Math.pow(2, camera.zoom);
        return (float) (getHeight() / 2.0 + (CameraUpdate.worldY(point.latitude) - CameraUpdate.worldY(camera.target.latitude)) * scale);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
