/*
 * Form row for a text field, with a required marker, a title and an EditText whose edits are
 * written straight back into the bound TaskDetailTextField. A global layout listener clears the
 * EditText's focus whenever the visible window frame shows no large gap at the bottom.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;

/**
 * 编辑任务
 */

public class EditTaskMultilineTextView extends FrameLayout {

    @BindView(R.id.iv_require)
    ImageView mRequiredImage;
    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.et_content)
    EditText mEditText;

    /**
     * Set by updateField and written by the text watcher on every edit, so updateField must run
     * before any text changes.
     */
    TaskDetailTextField mField;

    public EditTaskMultilineTextView(Context context) {
        this(context, null);
    }

    public EditTaskMultilineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.include_edit_task_text_view, this);
        ButterKnife.bind(view);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Content follows the text, and hasValue is true for any non-empty text, so
                // deleting all the text makes a required field fail checkRequiredField again.
                mField.setContent(mEditText.getText().toString());
                mField.setHasValue(mField.getContent().length() > 0);
            }
        });

        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mEditText.getWindowVisibleDisplayFrame(r);
                int screenHeight = mEditText.getRootView().getHeight();
                // Gap between the root view height and the bottom of the visible frame; for
                // example, 1920 - 1100 = 820 keeps focus, while 1920 - 1920 = 0 clears it.
                int heightDiff = screenHeight - r.bottom;

                if (heightDiff > 200) { // if more than 200 pixels, its probably a keyboard...
                    return;
                } else {
                    mEditText.clearFocus();
                }
            }
        });
    }

    public void updateField(TaskDetailTextField field){
        // Assigned before setText because setText fires afterTextChanged, which writes into
        // mField.
        mField = field;
        mRequiredImage.setVisibility(field.isRequired() ? View.VISIBLE : View.INVISIBLE);
        mTitleText.setText(field.getTitle());
        mEditText.setText(field.getContent());
        mEditText.setHint(field.getPlaceholder());
    }
}
