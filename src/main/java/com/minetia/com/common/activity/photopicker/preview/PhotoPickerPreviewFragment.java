/*
 * One preview page that loads a single image path into a zoomable PhotoView. The path is stored in
 * the fragment's arguments.
 */
package com.minetia.com.common.activity.photopicker.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.minetia.com.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One page of the photo preview: shows the image at the path it was created with.
 */
public class PhotoPickerPreviewFragment extends Fragment
{
	private static final String ARG_IMAGE_PATH = "ImagePath";

	@BindView(R.id.photo_view)
	com.github.chrisbanes.photoview.PhotoView mPhotoView;

	/**
	 * The path is kept in the arguments rather than a field, because the framework restores
	 * arguments when it recreates the fragment.
	 */
	public static PhotoPickerPreviewFragment newInstance(String imagePath)
	{
		Bundle args = new Bundle();
		args.putString(ARG_IMAGE_PATH, imagePath);
		PhotoPickerPreviewFragment fragment = new PhotoPickerPreviewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_photo_picker_preview, container, false);
		// Binding must happen before mPhotoView is used, or the field is still null.
		ButterKnife.bind(this, view);
		// Glide.with(this) ties the load to this fragment's lifecycle, so it is dropped when the
		// fragment goes away.
		Glide.with(this).load(getArguments().getString(ARG_IMAGE_PATH)).into(mPhotoView);
		return view;
	}
}
