/*
 * Finds the preview activity's views by id, assigns them to its fields, and wires the check, back
 * and confirm clicks to its methods through debouncing listeners. unbind reverses all of this and
 * may run only once. When built with the activity alone, it searches the window's decor view.
 */
package com.minetia.com.common.activity.photopicker.preview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class PhotoPickerPreviewActivity_ViewBinding implements Unbinder
{
	private PhotoPickerPreviewActivity target;

	/**
	 * The clicked views are kept so that unbind can detach their listeners.
	 */
	private View checkView;

	private View backView;

	private View confirmView;

	@UiThread
	public PhotoPickerPreviewActivity_ViewBinding(PhotoPickerPreviewActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PhotoPickerPreviewActivity_ViewBinding(final PhotoPickerPreviewActivity target, View source)
	{
		this.target = target;

		View view;
		// Throws if the id is missing or the view has a different type; the string names the field
		// in that error.
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
		target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
		// tv_check is both a bound field and a click target, so it is looked up once and then
		// cast.
		view = Utils.findRequiredView(source, R.id.tv_check, "field 'mCheckText' and method 'check'");
		target.mCheckText = Utils.castView(view, R.id.tv_check, "field 'mCheckText'", TextView.class);
		checkView = view;
		// The debouncing listener drops a repeat click that arrives before the first one has been
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.check();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.back();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
		confirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.confirm();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		PhotoPickerPreviewActivity target = this.target;
		if (target == null) {
			// A second unbind throws instead of passing silently.
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The target is cleared before the rest of the teardown so that a repeat call is caught by
		// the check above.
		this.target = null;

		target.mViewPager = null;
		target.mTitleText = null;
		target.mCheckText = null;

		checkView.setOnClickListener(null);
		checkView = null;
		backView.setOnClickListener(null);
		backView = null;
		confirmView.setOnClickListener(null);
		confirmView = null;
	}
}
