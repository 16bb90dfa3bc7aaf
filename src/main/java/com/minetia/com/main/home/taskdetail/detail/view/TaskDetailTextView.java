/*
 * Shows one task detail field as a title and a text value, with "--" as the hint whenever the
 * value is empty. Percentage fields are a special case: a zero value is blanked so that the hint
 * shows instead.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailBaseField;

public class TaskDetailTextView extends FrameLayout {
    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.tv_content)
    TextView contentText;
    public TaskDetailTextView(Context context) {
        this(context, null);
    }

    public TaskDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_task_detail_text_view, this);
        ButterKnife.bind(this);
    }

    public void updateContent(TaskDetailTextField field) {
        titleText.setText(field.getTitle());
        contentText.setText(field.getContent());
        contentText.setHint("--");
        // Example: percentage content "0" or "0.00" parses to 0 and is cleared, leaving the "--"
        // hint, while "12.5" is kept. Content here must parse as a double, or parseDouble throws
        // NumberFormatException.
        if (field.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_PERCENTAGE) {
            if (!TextUtils.isEmpty(field.getContent()) && Double.parseDouble(field.getContent()) != 0) {
                contentText.setText(field.getContent());

            } else {
                contentText.setText("");
            }
        }
    }
}
