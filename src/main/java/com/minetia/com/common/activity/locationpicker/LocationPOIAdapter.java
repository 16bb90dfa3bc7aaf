/*
 * Shows a list of map points of interest as title and snippet rows, and marks at most one as
 * selected with a highlight colour and a check icon. The list is shared by reference with the
 * caller, which changes its contents and then notifies. selectItem stores the chosen item and
 * rebinds every row. Taps are not handled here but passed as a row position to the registered
 * listener.
 */
package com.minetia.com.common.activity.locationpicker;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.minetia.com.R;

import java.util.List;

public class LocationPOIAdapter extends RecyclerView.Adapter {

	/**
	 * Held by reference: the owner fills and clears this same list, and the adapter reads it
	 * directly.
	 */
	private List<PoiItem> mPoiItems;
	/**
	 * Compared with equals during binding; null means no row is highlighted.
	 */
	private PoiItem mSelectedPoiItem;
	private LocationPOIAdapterListener mListener;

	public interface LocationPOIAdapterListener {
		void onClickPoiItem(int itemPosition);
	}

	public LocationPOIAdapter(List<PoiItem> poiItems) {
		mPoiItems = poiItems;
	}

	public void setListener(LocationPOIAdapterListener listener) {
		mListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_picker_poi, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

		PoiItem poiItem = mPoiItems.get(position);
		// The cast holds because onCreateViewHolder only ever creates this holder type.
		ViewHolder holder = (ViewHolder) viewHolder;

		holder.titleText.setText(poiItem.getTitle());
		holder.subtitleText.setText(poiItem.getSnippet());

		if (mSelectedPoiItem != null && poiItem.equals(mSelectedPoiItem)) {
			holder.titleText.setTextColor(Color.parseColor("#129cff"));
			holder.subtitleText.setTextColor(Color.parseColor("#129cff"));
			holder.checkImage.setVisibility(View.VISIBLE);
		} else {
			holder.titleText.setTextColor(Color.parseColor("#303030"));
			holder.subtitleText.setTextColor(Color.parseColor("#a2a2a2"));
			holder.checkImage.setVisibility(View.INVISIBLE);
		}

		// The position is captured at bind time. This works because selectItem and the owner call
		// notifyDataSetChanged after changes, so every row is rebound with its current index.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClickPoiItem(position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mPoiItems.size();
	}

	public void selectItem(PoiItem poiItem) {
		mSelectedPoiItem = poiItem;
		notifyDataSetChanged();
	}

	private class ViewHolder extends RecyclerView.ViewHolder {

		TextView titleText;
		TextView subtitleText;
		ImageView checkImage;

		public ViewHolder(View itemView) {
			super(itemView);

			titleText = itemView.findViewById(R.id.tv_title);
			subtitleText = itemView.findViewById(R.id.tv_subtitle);
			checkImage = itemView.findViewById(R.id.iv_check);
		}
	}
}
