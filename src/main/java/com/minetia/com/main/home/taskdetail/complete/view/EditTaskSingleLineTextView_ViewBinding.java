/*
 * Assigns the required marker, title and plain EditText of an EditTaskSingleLineTextView from
 * views found by id, and unbind nulls them.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class EditTaskSingleLineTextView_ViewBinding implements Unbinder {
  private EditTaskSingleLineTextView target;

  public EditTaskSingleLineTextView_ViewBinding(EditTaskSingleLineTextView target) {
    this(target, target);
  }

  public EditTaskSingleLineTextView_ViewBinding(EditTaskSingleLineTextView target, View source) {
    this.target = target;

    target.mRequiredImage = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'mRequiredImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    // Each lookup throws if the id is absent or the view cannot be cast to the expected type.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    EditTaskSingleLineTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws IllegalStateException.
    this.target = null;

    target.mRequiredImage = null;
    target.mTitleText = null;
    target.mEditText = null;
  }
}
