/*
 * Stand-in for AMap 3D map's BitmapDescriptorFactory (com.amap.api.maps.model; the served 3dmap
 * lacks the privacy API this code calls): wraps a bitmap as a marker icon (null for no bitmap, so
 * the marker gets the default icon).
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
