/*
 * Stand-in for AMap search's PoiItem (com.amap.api.services.core; the served SDK gets its places
 * from AMap's servers, which this host can't reach): a place with its id, point, title and snippet
 * (address). Two items are equal when their ids are.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final String mPoiId;
    private final LatLonPoint mPoint;
    private final String mTitle;
    private final String mSnippet;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        mPoiId = poiId;
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PoiItem && mPoiId != null && mPoiId.equals(((PoiItem) other).mPoiId);
    }

    @Override
    public int hashCode() {
        return mPoiId == null ? 0 : mPoiId.hashCode();
    }
}
