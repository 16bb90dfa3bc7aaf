/*
 * Feeds a RecyclerView with a fixed take-photo cell at position 0 followed by one cell per image
 * path. Both kinds of cell share one layout and ViewHolder. Binding picks a drawable or a
 * Glide-loaded photo by view type, and shows each photo's check state from a separate selection
 * list that the caller supplies. Taps go to an optional listener, and photo cells report their
 * index into the path list rather than their adapter position.
 */
package com.minetia.com.common.activity.photopicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minetia.com.R;

import java.util.List;

public class PhotoPickerAdapter extends RecyclerView.Adapter
{
	private final int VIEW_TYPE_TAKE_PHOTO = 1;
	private final int VIEW_TYPE_PHOTO = 2;

	/**
	 * The caller's list is kept by reference, so later changes to it appear after a notify call.
	 */
	List<String> mImagePaths;
	/**
	 * Null until setSelectImagePaths is called; while it is null, binding leaves the check
	 * button's selected state untouched.
	 */
	List<String> mSelectImagePaths;
	private PhotoPickerAdapterListener mListener;

	public PhotoPickerAdapter(List<String> imagePaths)
	{
		mImagePaths = imagePaths;
	}

	public PhotoPickerAdapterListener getListener()
	{
		return mListener;
	}

	public void setListener(PhotoPickerAdapterListener listener)
	{
		mListener = listener;
	}

	public List<String> getSelectImagePaths()
	{
		return mSelectImagePaths;
	}

	public void setSelectImagePaths(List<String> selectImagePaths)
	{
		// Rebinds every cell so that each check button reflects the new selection.
		mSelectImagePaths = selectImagePaths;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		// The view type is ignored because the take-photo cell uses the same layout with its check
		// button hidden.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_picker, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		final ViewHolder viewHolder = (ViewHolder)holder;
		int viewType = getItemViewType(position);

		// Position 0 is the take-photo cell, so image indices are shifted by one
		if (viewType == VIEW_TYPE_TAKE_PHOTO) {
			viewHolder.checkButton.setVisibility(View.INVISIBLE);
			viewHolder.photoView.setImageResource(R.drawable.ic_take_photo);
		} else {
			// Adapter position 3 maps to mImagePaths index 2.
			final String path = mImagePaths.get(position - 1);
			viewHolder.checkButton.setVisibility(View.VISIBLE);
			Glide.with(viewHolder.photoView).load(path).into(viewHolder.photoView);
			if (mSelectImagePaths != null) {
				// The match uses String.equals, so a selected path must be identical to the listed
				// path.
				boolean isSelected = mSelectImagePaths.contains(path);
				viewHolder.checkButton.setSelected(isSelected);
			}
		}

		viewHolder.checkButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (mListener != null) {
					// Passes the index into mImagePaths, so adapter position 1 reports 0.
					mListener.onCheckImage(position - 1);
				}
			}
		});

		viewHolder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (mListener != null) {
					if (viewType == VIEW_TYPE_TAKE_PHOTO) {
						mListener.onTakePhoto();
					} else {
						mListener.onTapImage(position - 1);
					}
				}
			}
		});
	}

	@Override
	public int getItemCount()
	{
		// The extra item is the take-photo cell, so an empty path list still gives a count of 1.
		return mImagePaths.size() + 1;
	}

	@Override
	public int getItemViewType(int position)
	{
		if (position == 0) {
			return VIEW_TYPE_TAKE_PHOTO;
		} else {
			return VIEW_TYPE_PHOTO;
		}
	}

	private class ViewHolder extends RecyclerView.ViewHolder
	{
		ImageView photoView;
		ImageButton checkButton;

		public ViewHolder(View view)
		{
			super(view);
			photoView = view.findViewById(R.id.iv_photo);
			checkButton = view.findViewById(R.id.btn_check);
		}
	}

	public interface PhotoPickerAdapterListener
	{
		void onTakePhoto();

		void onTapImage(int adapterPosition);

		void onCheckImage(int adapterPosition);
	}
}
