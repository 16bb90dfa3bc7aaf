/*
 * Shows one task detail field as a title plus a signature image, using a layout this frame
 * inflates into itself. The constructor inflates and binds the three views. updateContent then
 * fills them from a TaskDetailTextField, using the field's content as the image source handed to
 * Glide.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;

public class TaskDetailSignView extends FrameLayout {
    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.tv_content)
    TextView contentText;
    @BindView(R.id.iv_sign)
    ImageView signImage;
    public TaskDetailSignView(Context context) {
        this(context, null);
    }

    public TaskDetailSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_task_detail_sign_view, this);
        // inflate with this as root returns this frame, so binding it fills the fields declared
        // here; this must run before updateContent touches them.
        ButterKnife.bind(view);
    }

    public void updateContent(TaskDetailTextField field) {
        titleText.setText(field.getTitle());
        contentText.setHint("--");
        // Empty or null content hides the image and any other content shows it; Glide still
        // receives the content below and puts the sign_bg placeholder in while loading.
        if (TextUtils.isEmpty(field.getContent())) {
            signImage.setVisibility(View.GONE);
        } else {
            signImage.setVisibility(View.VISIBLE);
        }

        RequestOptions options = new RequestOptions().placeholder(R.drawable.sign_bg);
        Glide.with(signImage).load(field.getContent()).apply(options).into(signImage);
    }
}
