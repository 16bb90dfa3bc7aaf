/*
 * Connects PhotoPickerActivity to its layout. It fills the photo grid and confirm button fields,
 * and wires confirm and back taps to the matching methods through debouncing listeners. The
 * confirm button is both a field and a click source, so one lookup serves both. unbind clears the
 * fields and listeners and throws if it is called again.
 */
package com.minetia.com.common.activity.photopicker;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class PhotoPickerActivity_ViewBinding implements Unbinder {
	private PhotoPickerActivity target;

	private View confirmView;
	private View backView;

	public PhotoPickerActivity_ViewBinding(PhotoPickerActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public PhotoPickerActivity_ViewBinding(final PhotoPickerActivity target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRecyclerView'", RecyclerView.class);

		View view;
		view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmButton' and method 'confirm'");
		// castView checks that the found view is a Button before storing it in the field.
		target.mConfirmButton = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmButton'", Button.class);
		confirmView = view;
		confirmView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.confirm();
			}
		});

		view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
	}

	@Override
	public void unbind() {
		PhotoPickerActivity target = this.target;
		// The first unbind nulls target, so a second call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mConfirmButton = null;

		confirmView.setOnClickListener(null);
		confirmView = null;
		backView.setOnClickListener(null);
		backView = null;
	}
}
