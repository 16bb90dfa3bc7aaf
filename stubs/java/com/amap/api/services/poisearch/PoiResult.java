/*
 * Stand-in for AMap search's PoiResult (com.amap.api.services.poisearch; the served SDK gets its
 * places from AMap's servers, which this host can't reach): the places a search found.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final ArrayList<PoiItem> mPois;

    PoiResult(ArrayList<PoiItem> pois) {
        mPois = pois;
    }

    public ArrayList<PoiItem> getPois() {
        return mPois;
    }
}
