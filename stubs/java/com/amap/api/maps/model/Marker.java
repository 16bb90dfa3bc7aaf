/*
 * Stand-in for AMap 3D map's Marker (com.amap.api.maps.model; the served 3dmap lacks the privacy
 * API this code calls): a marker on the map, with the object the caller attaches to it.
 */
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions mOptions;
    private Object mObject;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return mOptions.getIcon();
    }

    public float getZIndex() {
        return mOptions.getZIndex();
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public Object getObject() {
        return mObject;
    }
}
