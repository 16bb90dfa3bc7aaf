/*
 * Shows one titled location row in the task detail, with a route button that opens a map picker
 * for the location when the row has text. updateContent stores the field and refreshes the row.
 * The click handler reads that stored field, so a tap does nothing until updateContent has
 * supplied non-empty content.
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
import com.minetia.com.helper.RouteHelper;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailLocationField;

public class TaskDetailLocationView extends FrameLayout {

    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.tv_content)
    TextView contentText;
    @BindView(R.id.btn_route)
    ImageButton routeButton;

    TaskDetailLocationField mField;

    public TaskDetailLocationView(Context context) {
        this(context, null);
    }

    public TaskDetailLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout to this FrameLayout and returns this, so
        // binding content binds this view.
        View content = inflate(context, R.layout.item_task_detail_location_view, this);
        ButterKnife.bind(content);
    }

    @OnClick(R.id.btn_route)
    void route() {
        // Guards both an unset field and empty content, which matches the state in which the
        // button is hidden.
        if (mField != null && !TextUtils.isEmpty(mField.getContent())) {
            RouteHelper.showMapPicker(getContext(), mField.getLocation(), mField.getContent());
        }
    }

    public void updateContent(TaskDetailLocationField field) {
        mField = field;
        titleText.setText(field.getTitle());
        contentText.setText(field.getContent());
        // The hint shows -- whenever the content is null or empty.
        contentText.setHint("--");
        if (TextUtils.isEmpty(field.getContent())) {
            routeButton.setVisibility(GONE);
        } else {
            routeButton.setVisibility(VISIBLE);
        }
    }
}
