/*
 * Shows one titled phone row with a call button that hands the displayed number to PhoneHelper.
 * updateContent stores the field and sets the texts, and it hides the button while the number is
 * empty.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.helper.PhoneHelper;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;

public class TaskDetailPhoneView extends FrameLayout {

    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.tv_content)
    TextView contentText;
    @BindView(R.id.btn_phone)
    ImageButton phoneButton;

    TaskDetailTextField mField;
    Context mContext;

    public TaskDetailPhoneView(Context context) {
        this(context, null);
    }

    public TaskDetailPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for the call made in phone.
        mContext = context;
        View content = inflate(context, R.layout.item_task_detail_phone_view, this);
        ButterKnife.bind(content);
    }

    @OnClick(R.id.btn_phone)
    void phone() {
        // Reads mField without a check, so updateContent must have run before the button is
        // tapped.
        PhoneHelper.phone(mContext, mField.getContent());
    }

    public void updateContent(TaskDetailTextField field) {
        mField = field;
        titleText.setText(field.getTitle());
        contentText.setText(field.getContent());
        // An empty number shows -- as the hint.
        contentText.setHint("--");
        if (TextUtils.isEmpty(field.getContent())) {
            phoneButton.setVisibility(GONE);
        } else {
            phoneButton.setVisibility(VISIBLE);
        }
    }
}
