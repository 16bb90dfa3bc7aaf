/*
 * Lets the user pick a place on a map and returns its coordinates and title to the caller.
 * Location updates move the camera, and every finished camera move runs an asynchronous POI search
 * around the new map centre. The results replace the shared list, the first result becomes the
 * selection, and the adapter rebinds. Tapping a row moves the camera to that POI, which starts a
 * new search. Confirm packs the current selection into the result intent.
 */
package com.minetia.com.common.activity.locationpicker;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.minetia.com.R;
import com.minetia.com.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LocationPickerActivity extends BaseActivity {

	private static final String TAG = LocationPickerActivity.class.getSimpleName();

	@BindView(R.id.map_view)
	TextureMapView mMapView;

	@BindView(R.id.recycler_view)
	RecyclerView mPoiRecyclerView;

	/**
	 * Shared with the adapter, which reads it directly; onPoiSearched refills it in place rather
	 * than replacing the reference.
	 */
	private List<PoiItem> mPoiItems = new ArrayList<>();

	private AMap mAMap;
	private PoiSearch mPoiSearch;
	private LocationPOIAdapter mPOIAdapter;
	/**
	 * The place that confirm will return; null until a search yields at least one result.
	 */
	private PoiItem mSelectedPoiItem;

	private AMap.OnMyLocationChangeListener mMyLocationChangeListener = new AMap.OnMyLocationChangeListener() {
		@Override
		public void onMyLocationChange(Location location) {
			LocationPickerActivity.this.onMyLocationChange(location);
		}
	};

	private AMap.OnCameraChangeListener mCameraChangeListener = new AMap.OnCameraChangeListener() {
		@Override
		public void onCameraChange(CameraPosition cameraPosition) {
		}

		@Override
		public void onCameraChangeFinish(CameraPosition cameraPosition) {
			onMapCameraChangeFinish(cameraPosition);
		}
	};

	private PoiSearch.OnPoiSearchListener mPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
		@Override
		public void onPoiSearched(PoiResult poiResult, int i) {
			// 1000 is AMap's success code; a failed search keeps the list shown
			if (i == 1000 && poiResult != null) {
				LocationPickerActivity.this.onPoiSearched(poiResult);
			}
		}

		@Override
		public void onPoiItemSearched(PoiItem poiItem, int i) {

		}
	};

	private LocationPOIAdapter.LocationPOIAdapterListener mPOIAdapterListener = new LocationPOIAdapter.LocationPOIAdapterListener() {
		@Override
		public void onClickPoiItem(int itemPosition) {
			selectPoiItem(itemPosition);
		}
	};


	@Override
	protected int getLayoutResId() {
		return R.layout.activity_location_picker;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Binding must come before mMapView.onCreate and initData, because both use the bound
		// views.
		ButterKnife.bind(this);

		// The map view must receive each lifecycle call from the activity; the resume, pause and
		// destroy overrides forward the rest.
		mMapView.onCreate(savedInstanceState);

		initData();
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mMapView.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		mMapView.onPause();
	}

	private void initData() {
		// The AMap SDKs require the privacy consent flags before use
		MapsInitializer.updatePrivacyShow(getContext(), true, true);
		MapsInitializer.updatePrivacyAgree(getContext(), true);

		ServiceSettings.updatePrivacyShow(getContext(), true, true);
		ServiceSettings.updatePrivacyAgree(getContext(), true);

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// Locate mode with the location marker hidden: only the location callback is used, to
		// centre the camera.
		myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
		myLocationStyle.showMyLocation(false);

		mAMap = mMapView.getMap();
		mAMap.setOnMyLocationChangeListener(mMyLocationChangeListener);
		mAMap.setMyLocationStyle(myLocationStyle);
		mAMap.setMyLocationEnabled(true);
		mAMap.setOnCameraChangeListener(mCameraChangeListener);


		// The PoiSearch constructor can throw; on failure the error is only printed and mPoiSearch
		// stays null.
		try {
			PoiSearch.Query query = new PoiSearch.Query("", "");
			mPoiSearch = new PoiSearch(this, query);
			mPoiSearch.setOnPoiSearchListener(mPoiSearchListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initView() {
		UiSettings uiSettings = mAMap.getUiSettings();
		uiSettings.setMyLocationButtonEnabled(false);
		uiSettings.setZoomControlsEnabled(false);

		mPOIAdapter = new LocationPOIAdapter(mPoiItems);
		mPOIAdapter.setListener(mPOIAdapterListener);

		mPoiRecyclerView.setAdapter(mPOIAdapter);
		mPoiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	@OnClick(R.id.btn_back)
	void back() {
		finish();
	}

	@OnClick(R.id.btn_confirm)
	void confirm() {
		// Does nothing until a POI is selected. For a POI at 31.2, 121.5 the result holds a
		// Location with those values under "Location" and the POI title under "Address", added to
		// the extras that started this activity.
		if (mSelectedPoiItem != null) {
			Bundle bundle = getIntent().getExtras();
			Location location = new Location("");
			location.setLatitude(mSelectedPoiItem.getLatLonPoint().getLatitude());
			location.setLongitude(mSelectedPoiItem.getLatLonPoint().getLongitude());

			bundle.putParcelable("Location", location);
			bundle.putString("Address", mSelectedPoiItem.getTitle());

			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	private void onMyLocationChange(Location location) {
		LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		// Zoom level 15. When the animation ends, onCameraChangeFinish runs the POI search for the
		// new centre.
		mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
	}

	private void onMapCameraChangeFinish(CameraPosition cameraPosition) {
		// The parameter is ignored; the centre is read from the map itself.
		CameraPosition position = mAMap.getCameraPosition();
		LatLng latLng = position.target;
		if (mPoiSearch == null) {
			return;
		}
		// Only the bound changes between searches. The query built in initData is reused, with a
		// 5000-metre radius around the map centre.
		mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 5000));
		mPoiSearch.searchPOIAsyn();
	}

	private void onPoiSearched(PoiResult poiResult) {
		List<PoiItem> poiItems = poiResult.getPois();

		// The first result is selected automatically; an empty result clears the selection, so
		// confirm then does nothing.
		mSelectedPoiItem = poiItems.isEmpty() ? null : poiItems.get(0);

		mPoiItems.clear();
		// Refilled in place because the adapter holds this same list.
		mPoiItems.addAll(poiItems);
		mPOIAdapter.selectItem(mSelectedPoiItem);
		mPOIAdapter.notifyDataSetChanged();
	}

	private void selectPoiItem(int position) {
		PoiItem poiItem = mPoiItems.get(position);
		// The selection is set first, but the camera move below triggers a new search, and that
		// search's first result then replaces it as the highlighted row.
		mSelectedPoiItem = poiItem;

		// Wrapped in a Location only so that onMyLocationChange can be reused for the camera move.
		Location location = new Location("");
		location.setLatitude(poiItem.getLatLonPoint().getLatitude());
		location.setLongitude(poiItem.getLatLonPoint().getLongitude());
		onMyLocationChange(location);
	}

}
