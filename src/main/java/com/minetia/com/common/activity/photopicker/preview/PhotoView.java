/*
 * Image view that always measures as a square whose side is the width it is offered, whatever the
 * drawable's size.
 */
package com.minetia.com.common.activity.photopicker.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView
{
	public PhotoView(Context context)
	{
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// With a default of 0, an UNSPECIFIED width spec gives 0, so in a horizontally unbounded
		// parent the view collapses to nothing.
		final int width = getDefaultSize(0, widthMeasureSpec);
		final int height = getDefaultSize(0, heightMeasureSpec);

		setMeasuredDimension(width, height);

		// Square view: the measured width is used for both dimensions
		int measureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
		// Both specs use the measured width with EXACTLY, so a slot 300 wide and 500 tall measures
		// 300 by 300.
		super.onMeasure(measureSpec, measureSpec);
	}
}
