/*
 * Shows an editable single-line text field whose typed text is written back into the
 * TaskDetailTextField held in mField, like the number field but with a plain EditText. While the
 * view is attached, a global layout listener clears the edit text's focus when the window's
 * visible bottom comes within 200 px of the root's height. updateField must be called before any
 * text change, since the watcher dereferences mField.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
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

public class EditTaskSingleLineTextView extends FrameLayout {

    @BindView(R.id.iv_require) ImageView mRequiredImage;
    @BindView(R.id.tv_title) TextView mTitleText;
    @BindView(R.id.et_content) EditText mEditText;

    TaskDetailTextField mField;

    /**
     * Created in the constructor and added or removed only in onAttachedToWindow and
     * onDetachedFromWindow, so it is active exactly while the view is attached.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    public EditTaskSingleLineTextView(Context context) {
        this(context, null);
    }

    public EditTaskSingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.include_edit_task_text_field, this);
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
                mField.setContent(mEditText.getText().toString());
                // Any non-empty string, even spaces alone, sets hasValue to true.
                mField.setHasValue(mField.getContent().length() > 0);
            }
        });
        // Drop focus once the soft keyboard has been hidden
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mEditText.getWindowVisibleDisplayFrame(rect);
                int softKeyboardHeight = 200;
                // Example: a root of 1920 with a frame bottom of 1920 gives 0, so focus is
                // cleared; a keyboard pushing the bottom to 1100 gives 820, above 200, and focus
                // stays. The listener runs on every layout pass, not only on keyboard changes.
                int heightDiff = mEditText.getRootView().getHeight() - rect.bottom;
                if(heightDiff <= softKeyboardHeight) {
                    mEditText.clearFocus();
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing it before super keeps the tree observer from holding and calling this view
        // after it leaves the window.
        mEditText.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }

    public void updateField(TaskDetailTextField field) {
        this.mField = field;
        mRequiredImage.setVisibility(field.isRequired() ? VISIBLE : INVISIBLE);
        mTitleText.setText(field.getTitle());
        // setText triggers the watcher, which needs mField, so the assignment above must come
        // first.
        mEditText.setText(field.getContent());
        mEditText.setHint(field.getPlaceholder());
    }

}
