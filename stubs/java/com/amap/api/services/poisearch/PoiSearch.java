/*
 * Stand-in for AMap search's PoiSearch (com.amap.api.services.poisearch; the served SDK gets its
 * places from AMap's servers, which this host can't reach). It searches the places in places.json
 * beside this class: those whose title or snippet holds the query's keyword (all for an empty one),
 * whose type holds its category (any for an empty one) and, with a bound set, that lie within its
 * radius, nearest first, at most one page of 20. The result goes to onPoiSearched on the main looper
 * with code 1000 (AMap's success).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;
    // AMap's code for a failure inside the SDK.
    private static final int CODE_UNKNOWN_ERROR = 1900;
    private static final int PAGE_SIZE = 20;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String mKeyword;
        private final String mCategory;

        public Query(String query, String ctgr) {
            mKeyword = query == null ? "" : query;
            mCategory = ctgr == null ? "" : ctgr;
        }
    }

    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            mCenter = center;
            mRadius = radiusInMeters;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void searchPOIAsyn() {
        final Query query = mQuery;
        final SearchBound bound = mBound;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result;
                int code;
                try {
                    result = search(query, bound);
                    code = CODE_SUCCESS;
                } catch (IOException | JSONException e) {
                    result = null;
                    code = CODE_UNKNOWN_ERROR;
                }
                if (mListener != null) {
                    mListener.onPoiSearched(result, code);
                }
            }
        });
    }

    private static PoiResult search(Query query, SearchBound bound) throws IOException, JSONException {
        JSONArray places = new JSONArray(readPlaces());
        ArrayList<PoiItem> found = new ArrayList<>();
        final Map<PoiItem, Float> distances = new HashMap<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            String title = place.getString("title");
            String snippet = place.getString("snippet");
            if (!title.contains(query.mKeyword) && !snippet.contains(query.mKeyword)) {
                continue;
            }
            if (!place.getString("type").contains(query.mCategory)) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(place.getDouble("lat"), place.getDouble("lng"));
            float distance = 0;
            if (bound != null) {
                float[] results = new float[1];
                Location.distanceBetween(bound.mCenter.getLatitude(), bound.mCenter.getLongitude(),
                        point.getLatitude(), point.getLongitude(), results);
                distance = results[0];
                if (distance > bound.mRadius) {
                    continue;
                }
            }
            PoiItem item = new PoiItem(place.getString("id"), point, title, snippet);
            distances.put(item, distance);
            found.add(item);
        }
        Collections.sort(found, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Float.compare(distances.get(a), distances.get(b));
            }
        });
        return new PoiResult(new ArrayList<>(found.subList(0, Math.min(PAGE_SIZE, found.size()))));
    }

    private static String readPlaces() throws IOException {
        InputStream in = PoiSearch.class.getResourceAsStream("places.json");
        if (in == null) {
            throw new IOException("places.json is missing");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
