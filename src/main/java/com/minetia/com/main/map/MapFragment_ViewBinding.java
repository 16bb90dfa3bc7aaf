/*
 * Wires MapFragment to its inflated layout. The constructor finds each required view, casts it,
 * stores it in the fragment's field and attaches debounced click handlers that call onClickListBtn
 * and onClickMapBtn. It also keeps the two clicked views so unbind can remove their listeners
 * later. unbind clears every field and listener and may run only once.
 */
package com.minetia.com.main.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.minetia.com.R;
import com.minetia.com.main.map.view.MapTaskSummaryView;

public class MapFragment_ViewBinding implements Unbinder {
    private MapFragment target;

    /**
     * Kept only so unbind can detach the listener; btn_map has no field on the fragment and is
     * bound for its click method alone.
     */
    private View listButtonView;
    private View mapButtonView;

    public MapFragment_ViewBinding(MapFragment target, View source) {
        this.target = target;

        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
        // One lookup serves both the mListButton field and the click handler, so the view is found
        // once and then cast.
        View listView = Utils.findRequiredView(source, R.id.btn_list, "field 'mListButton' and method 'onClickListBtn'");
        target.mListButton = Utils.castView(listView, R.id.btn_list, "field 'mListButton'", ImageButton.class);
        listButtonView = listView;
        // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap toggles the
        // mode only once.
        listView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListBtn();
            }
        });

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", TextureMapView.class);
        target.mNavBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'mNavBar'", ViewGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary_view, "field 'mSummaryView'", MapTaskSummaryView.class);

        View mapView = Utils.findRequiredView(source, R.id.btn_map, "method 'onClickMapBtn'");
        mapButtonView = mapView;
        mapView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickMapBtn();
            }
        });
    }

    @Override
    public void unbind() {
        MapFragment mapFragment = this.target;
        if (mapFragment != null) {
            // Nulling target first makes a second unbind fall through to the exception below.
            this.target = null;
            mapFragment.mTitleText = null;
            mapFragment.mListButton = null;
            mapFragment.mMapView = null;
            mapFragment.mNavBar = null;
            mapFragment.mRecyclerView = null;
            mapFragment.mSummaryView = null;

            listButtonView.setOnClickListener((View.OnClickListener) null);
            listButtonView = null;

            mapButtonView.setOnClickListener((View.OnClickListener) null);
            mapButtonView = null;

        } else {
            // Thrown when unbind is called again after the bindings have already been cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
