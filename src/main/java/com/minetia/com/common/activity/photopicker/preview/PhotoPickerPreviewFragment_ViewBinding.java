/*
 * Assigns the preview fragment's mPhotoView field from the photo_view view in the given root,
 * typed as the library PhotoView class rather than the local one. unbind clears it and may be
 * called only once.
 */
package com.minetia.com.common.activity.photopicker.preview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class PhotoPickerPreviewFragment_ViewBinding implements Unbinder
{
	private PhotoPickerPreviewFragment target;

	@UiThread
	public PhotoPickerPreviewFragment_ViewBinding(PhotoPickerPreviewFragment target, View source)
	{
		this.target = target;

		// Throws if photo_view is missing or is not of that class.
		target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", com.github.chrisbanes.photoview.PhotoView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		PhotoPickerPreviewFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mPhotoView = null;
	}
}
