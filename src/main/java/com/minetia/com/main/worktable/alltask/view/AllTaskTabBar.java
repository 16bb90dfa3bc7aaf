/*
 * A horizontal tab bar that keeps a coloured indicator view as child 0 and lays out every child
 * added after it as an equal-width tab. Tab index is child index minus one, so the first added tab
 * is index 0. Tapping a tab stores it in mSelectedIndex, marks only that child selected, slides
 * the indicator under it with an animation, and then reports the index to the optional listener.
 * Click handlers and tab tags are assigned during layout, so taps work only after the first layout
 * pass.
 */
package com.minetia.com.main.worktable.alltask.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public class AllTaskTabBar extends ViewGroup {
    /**
     * Zero-based tab index, not a child index; it is read again in each onLayout to restore the
     * selected state.
     */
    private int mSelectedIndex = 0;
    private View mIndicatorView;
    private OnClickTabBarListener mClickListener;

    public AllTaskTabBar(Context context) {
        this(context, null);
    }

    public AllTaskTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicatorView = new View(context);
        mIndicatorView.setBackgroundColor(Color.parseColor("#129cff"));
        // Adding the indicator first keeps it at child 0, which is why both loops start at 1 and
        // tabs must be added after construction.
        addView(mIndicatorView);
    }

    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;

        int count = getChildCount();
        for (int i = 1; i < count; ++i) {
            View child = getChildAt(i);
            child.setSelected(mSelectedIndex == (i - 1));

        }

        // The offset is the tab index times the indicator width, which equals one tab width after
        // layout. For example, with 3 tabs in 300 px, index 2 moves it to 200 px. Before the first
        // layout the width is 0, so the indicator stays put.
        float index = mSelectedIndex * mIndicatorView.getWidth();
        mIndicatorView.animate().translationX(index)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(450);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // The indicator is not counted, so at least one tab must be present for this divisor to be
        // non-zero.
        int itemWidth = getMeasuredWidth() / (count - 1);
        // The bottom 5 pixels are kept free for the indicator strip laid out below the tabs.
        int itemHeight = getMeasuredHeight()-5;
        int endWidth = 0;

        for (int i = 1; i < count; ++i) {
            View child = getChildAt(i);
            // The tag carries the tab index that onClick reads back.
            child.setTag(i - 1);
            child.setSelected(mSelectedIndex == (i - 1));
            endWidth += itemWidth;

            child.setMinimumWidth(itemWidth);
            child.setMinimumHeight(itemHeight);
            // Measuring with spec 0 (UNSPECIFIED) lets the child size itself after the minimum
            // sizes are set, and layout then forces it into its slot.
            child.measure(0, 0);

            child.layout(endWidth - itemWidth, 0, endWidth, itemHeight);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllTaskTabBar.this.onClick(view);
                }
            });
        }
        // Places the indicator in the bottom strip under the first tab; setSelectedIndex moves it
        // to the selected tab by translation.
        mIndicatorView.layout(0, itemHeight, itemWidth, getMeasuredHeight());
    }

    private void onClick(View view) {
        // This cast relies on the Integer tag set in onLayout.
        int tag = (int) view.getTag();
        setSelectedIndex(tag);
        if (mClickListener != null) {
            mClickListener.onClickTabBar(tag);
        }
    }

    public void setClickListener(OnClickTabBarListener listener) {
        mClickListener = listener;
    }

    public interface OnClickTabBarListener {
        void onClickTabBar(int index);
    }
}
