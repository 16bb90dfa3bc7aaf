/*
 * Connects LocationPickerActivity to its layout. It looks up the map view and list by id and
 * stores them in the activity's fields, then wires the back and confirm buttons to back() and
 * confirm(). A required view whose id is absent causes an exception, and clicks go through a
 * debouncing listener that drops rapid repeat taps. unbind reverses every assignment and may be
 * called only once.
 */
package com.minetia.com.common.activity.locationpicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.minetia.com.R;

public class LocationPickerActivity_ViewBinding implements Unbinder {
	private LocationPickerActivity target;

	private View btnBackView;
	private View btnConfirmView;

	public LocationPickerActivity_ViewBinding(LocationPickerActivity target) {
		// Uses the window's decor view as the root, so the content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	public LocationPickerActivity_ViewBinding(final LocationPickerActivity target, View source) {
		this.target = target;

		target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", TextureMapView.class);
		target.mPoiRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mPoiRecyclerView'", RecyclerView.class);

		View view;
		view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
		btnBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});

		view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
		btnConfirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.confirm();
			}
		});
	}

	@Override
	public void unbind() {
		LocationPickerActivity target = this.target;
		// A second unbind throws here because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mMapView = null;
		target.mPoiRecyclerView = null;

		btnBackView.setOnClickListener(null);
		btnBackView = null;
		btnConfirmView.setOnClickListener(null);
		btnConfirmView = null;
	}
}
