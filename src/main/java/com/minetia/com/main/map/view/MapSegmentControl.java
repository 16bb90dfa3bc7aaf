/*
 * Draws a rounded segmented switch. Child 0 is an indicator view it creates itself, and every
 * later child is a segment, laid out side by side in equal widths inside a 10px inset. Selecting a
 * segment, by a tap or by setSelectedIndex, marks that segment selected and slides the indicator
 * under it; taps also notify the listener. Each layout pass reassigns the index tags, the
 * selection state and the click listeners.
 */
package com.minetia.com.main.map.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

public class MapSegmentControl extends ViewGroup {
    /**
     * Zero-based segment index; segment n is child n+1 because child 0 is the indicator.
     */
    private int mSelectedIndex;
    private MapSegmentControlListener mListener;

    public MapSegmentControlListener getListener() {
        return mListener;
    }

    public void setListener(MapSegmentControlListener listener) {
        this.mListener = listener;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;

        int count = getChildCount();

        for (int i = 1; i < count; i++) {
            getChildAt(i).setSelected(this.mSelectedIndex == i - 1);
        }

        // The indicator stays laid out in the first slot, so its offset is one slot width per
        // index; with 100px slots, index 2 moves it 200px.
        int position = mIndicatorView.getWidth() * this.mSelectedIndex;
        mIndicatorView.animate()
                .translationX(position)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(450);
    }

    private View mIndicatorView;

    public MapSegmentControl(Context context) {
        this(context, null);
    }

    public MapSegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This colour is replaced by the white rounded shape built in onMeasure.
        setBackgroundColor(Color.parseColor("#129cff"));

        // Added before any segment, so it is child 0 and is drawn beneath the segments.
        mIndicatorView = new View(context);

        addView(mIndicatorView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(height / 2);
        drawable.setColor(Color.parseColor("#ffffff"));
        setBackground(drawable);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int count = getChildCount();

        // Splits the inset width evenly across the segments: a width of 220 with two segments
        // gives (220-20)/2 = 100, placing them at 10-110 and 110-210.
        int itemWidth = (width - 20) / (count - 1);

        int currentLeft = 10;

        int itemHeight = height - 20;

        int currentRight = itemHeight + 10;

        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);

            int index = i - 1;

            // onClick reads this tag back to learn which segment was tapped.
            child.setTag(index);

            boolean selected = index == mSelectedIndex;

            child.setSelected(selected);

            int lastLeft = currentLeft;
            int lastRight = lastLeft + itemWidth;

            child.setMinimumWidth(itemWidth);
            child.setMinimumHeight(itemHeight);

            // The child is measured with unspecified specs so it has a size before it is forced
            // into its fixed slot.
            child.measure(0, 0);

            child.layout(lastLeft, 10, lastRight, currentRight);

            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MapSegmentControl.this.onClick(v);
                }
            });

            currentLeft = lastRight;
        }

        // The indicator is laid out over the first slot; setSelectedIndex shows the selection
        // through translationX.
        mIndicatorView.layout(10, 10, 10 + itemWidth, currentRight);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(itemHeight / 2);
        drawable.setColor(Color.parseColor("#129cff"));
        mIndicatorView.setBackground(drawable);
    }

    /**
     * Applies the selection before notifying the listener, so the listener already sees the new
     * state.
     */
    private void onClick(View v) {
        int index = (Integer) v.getTag();

        this.setSelectedIndex(index);

        if (mListener != null) {
            mListener.onSelectIndex(index);
        }
    }

    /**
     * Takes a segment index, and the +1 skips the indicator; the child at that position must be a
     * TextView or the cast fails.
     */
    public void updateTitle(String title, int index) {
        TextView textView = (TextView) getChildAt(index + 1);
        textView.setText(title);
    }

    public interface MapSegmentControlListener {
        void onSelectIndex(int index);
    }
}
