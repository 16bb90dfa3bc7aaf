/*
 * Fills the three @BindView fields of EditTaskMultilineTextView by looking each view up by id and
 * type, and clears them again on unbind.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class EditTaskMultilineTextView_ViewBinding implements Unbinder {
    private EditTaskMultilineTextView target;

    public EditTaskMultilineTextView_ViewBinding(EditTaskMultilineTextView target) {
        this(target, target);
    }

    public EditTaskMultilineTextView_ViewBinding(EditTaskMultilineTextView target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // the wrong type.
        target.mRequiredImage = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'mRequiredImage'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        EditTaskMultilineTextView target = this.target;
        // unbind works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRequiredImage = null;
        target.mTitleText = null;
        target.mEditText = null;
    }
}
