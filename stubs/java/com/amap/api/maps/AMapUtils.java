/*
 * Stand-in for AMap 3D map's AMapUtils (com.amap.api.maps; the served 3dmap lacks the privacy API
 * this code calls): the straight-line distance in metres between two points on the earth.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {

    public static float calculateLineDistance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
