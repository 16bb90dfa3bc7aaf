/*
 * Displays a read-only text field: updateField copies the required flag, title, content and
 * placeholder of a TaskDetailTextField into the bound views and keeps no reference to the field
 * afterward.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;

public class EditTaskScannerView extends FrameLayout {

    @BindView(R.id.iv_require) ImageView mRequiredImage;
    @BindView(R.id.tv_title) TextView mTitleText;
    @BindView(R.id.tv_content) TextView mContentText;

    public EditTaskScannerView(Context context) {
        this(context, null);
    }

    public EditTaskScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.include_edit_task_scanner_view, this);
        ButterKnife.bind(view);
    }

    public void updateField(TaskDetailTextField field) {
        // INVISIBLE rather than GONE keeps the marker's space, so the title holds the same
        // position whether or not the field is required.
        mRequiredImage.setVisibility(field.isRequired() ? VISIBLE : INVISIBLE);
        mTitleText.setText(field.getTitle());
        mContentText.setText(field.getContent());
        // The hint shows only while the content is empty.
        mContentText.setHint(field.getPlaceholder());
    }
}
