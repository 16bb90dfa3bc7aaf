/*
 * Displays a read-only subtitle field: updateField writes the required flag, title, content and
 * placeholder of a TaskDetailTextField into the bound views and keeps no reference to the field,
 * so later changes to it are not shown until updateField runs again.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;

public class EditTaskSubtitleView extends FrameLayout {

    @BindView(R.id.iv_require) ImageView mRequiredImage;
    @BindView(R.id.tv_title) TextView mTitleText;
    @BindView(R.id.tv_content) TextView mContentText;

    public EditTaskSubtitleView(@NonNull Context context) {
        this(context, null);
    }

    public EditTaskSubtitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.include_edit_task_subtitle_view, this);
        ButterKnife.bind(view);
    }

    public void updateField(TaskDetailTextField field) {
        mRequiredImage.setVisibility(field.isRequired() ? VISIBLE : INVISIBLE);
        mTitleText.setText(field.getTitle());
        // Content and hint share mContentText; the hint is visible only when the content is empty
        // or null.
        mContentText.setText(field.getContent());
        mContentText.setHint(field.getPlaceholder());
    }
}
