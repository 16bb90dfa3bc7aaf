/*
 * Stand-in for AMap 3D map's CameraPosition (com.amap.api.maps.model; the served 3dmap lacks the
 * privacy API this code calls): the map centre and zoom level.
 */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
