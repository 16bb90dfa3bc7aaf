/*
 * Shows a signature field whose content is loaded as an image with Glide into mSignImage, with a
 * hint text shown only while that content is empty. updateField copies the required flag, title
 * and placeholder and keeps no reference to the field.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;

public class EditTaskSignView extends FrameLayout {

    @BindView(R.id.iv_require) ImageView mRequiredImage;
    @BindView(R.id.tv_title) TextView mTitleText;
    @BindView(R.id.tv_content) TextView mContentText;
    @BindView(R.id.iv_sign) ImageView mSignImage;

    public EditTaskSignView(Context context) {
        this(context, null);
    }

    public EditTaskSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.include_edit_task_sign_view, this);
        ButterKnife.bind(this);

    }

    public void updateField(TaskDetailTextField field) {
        mRequiredImage.setVisibility(field.isRequired() ? VISIBLE : INVISIBLE);
        mTitleText.setText(field.getTitle());
        mContentText.setHint(field.getPlaceholder());
        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the hint.
        if(TextUtils.isEmpty(field.getContent())) {
            mContentText.setVisibility(View.VISIBLE);
        }else {
            mContentText.setVisibility(View.GONE);
        }

        // The content string is the image source; R.drawable.sign_bg is displayed while it loads.
        Glide.with(mSignImage).load(field.getContent()).placeholder(R.drawable.sign_bg).into(mSignImage);
    }
}
