/*
 * Shows a section separator that carries a single title, inflated into this FrameLayout and set
 * through updateContent.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;

public class TaskDetailSeparatorView extends FrameLayout {

    @BindView(R.id.tv_title)
    TextView titleText;

    public TaskDetailSeparatorView(Context context) {
        this(context, null);
    }

    public TaskDetailSeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View content = inflate(context, R.layout.item_task_detail_separator_view, this);
        // content is this view, so binding fills titleText.
        ButterKnife.bind(content);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defers entirely to FrameLayout's measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes the title string directly, unlike the other rows, which take a field object.
     */
    public void updateContent(String title) {
        titleText.setText(title);
    }
}
