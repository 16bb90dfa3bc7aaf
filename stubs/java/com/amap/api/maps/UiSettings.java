/*
 * Stand-in for AMap 3D map's UiSettings (com.amap.api.maps; the served 3dmap lacks the privacy API
 * this code calls). The stand-in map draws neither a my-location button nor zoom controls, so
 * switching them off leaves it as it is.
 */
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
