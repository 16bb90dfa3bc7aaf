/*
 * Shows one numeric form field: a required marker, a title and a NumberEditText whose text is
 * written back into the TaskDetailTextField held in mField on every edit. updateField must run
 * before any text change, because the watcher added in the constructor dereferences mField. The
 * field's content and hasValue flag therefore stay in step with what is typed.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.common.view.NumberEditText;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;

public class EditTaskNumberView extends FrameLayout {

    @BindView(R.id.iv_require) ImageView mRequiredImage;
    @BindView(R.id.tv_title) TextView mTitleText;
    @BindView(R.id.et_content) NumberEditText mEditText;

    /**
     * The field last passed to updateField; edits are written into this same object, not a copy.
     */
    TaskDetailTextField mField;

    public EditTaskNumberView(Context context) {
        this(context, null);
    }

    public EditTaskNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.include_edit_task_number_field, this);
        ButterKnife.bind(view);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Content is stored as the raw string, and hasValue is true for any non-empty
                // text, so "0" counts as a value.
                mField.setContent(mEditText.getText().toString());
                mField.setHasValue(mField.getContent().length() > 0);
            }
        });
        // Applied once at construction, so the limit of 9999999999.99 and the argument 2 hold for
        // every field this view later shows.
        mEditText.setMaxmumFilter(9999999999.99, 2);
    }

    public void updateField(TaskDetailTextField field) {
        this.mField = field;
        mRequiredImage.setVisibility(field.isRequired() ? VISIBLE : INVISIBLE);
        mTitleText.setText(field.getTitle());
        // mField is assigned first because setText fires the watcher, which writes the same
        // content straight back into the field.
        mEditText.setText(field.getContent());
        mEditText.setHint(field.getPlaceholder());
    }

}
