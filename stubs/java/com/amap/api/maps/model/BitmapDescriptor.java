/*
 * Stand-in for AMap 3D map's BitmapDescriptor (com.amap.api.maps.model; the served 3dmap lacks the
 * privacy API this code calls): a marker icon.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
