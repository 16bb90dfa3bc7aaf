/*
 * Stand-in for AMap 3D map's CameraUpdate (com.amap.api.maps; the served 3dmap lacks the privacy
 * API this code calls): a camera move, worked out against the map's size when it is applied.
 * Positions are Web Mercator, 256 dp across the world at zoom 0, as map tiles are.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;
    private final int mPadding;
    private final boolean mIsBounds;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
        mBounds = null;
        mPadding = 0;
        mIsBounds = false;
    }

    CameraUpdate(LatLngBounds bounds, int padding) {
        mTarget = null;
        mZoom = Float.NaN;
        mBounds = bounds;
        mPadding = padding;
        mIsBounds = true;
    }

    /**
     * The camera after this move, or null when it has nothing to move to.
     */
    CameraPosition apply(CameraPosition current, int width, int height, float worldSizeAtZoom0) {
        if (mIsBounds) {
            if (mBounds == null) {
                return null;
            }
            double west = worldX(mBounds.southwest.longitude), east = worldX(mBounds.northeast.longitude);
            double north = worldY(mBounds.northeast.latitude), south = worldY(mBounds.southwest.latitude);
            LatLng centre = new LatLng(latitudeAt((north + south) / 2), (mBounds.southwest.longitude + mBounds.northeast.longitude) / 2);
            float zoom = current.zoom;
            int w = width - 2 * mPadding, h = height - 2 * mPadding;
            if (w > 0 && h > 0) {
                double scale = Math.min(w / Math.max((east - west) * worldSizeAtZoom0, 1e-9),
                        h / Math.max((south - north) * worldSizeAtZoom0, 1e-9));
                zoom = (float) (Math.log(scale) / Math.log(2));
            }
            return CameraPosition.fromLatLngZoom(centre, clampZoom(zoom));
        }
        float zoom = Float.isNaN(mZoom) ? current.zoom : clampZoom(mZoom);
        return CameraPosition.fromLatLngZoom(mTarget, zoom);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** 0 at longitude -180, 1 at 180. */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0 at the top of the Mercator world, 1 at the bottom. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeAt(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }
}
