/*
 * Looks up the three child views of an EditTaskNumberView by id and assigns them to its fields,
 * and unbind clears them again; the one-argument constructor searches the target itself.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;
import com.minetia.com.common.view.NumberEditText;

public class EditTaskNumberView_ViewBinding implements Unbinder {
  private EditTaskNumberView target;

  public EditTaskNumberView_ViewBinding(EditTaskNumberView target) {
    this(target, target);
  }

  public EditTaskNumberView_ViewBinding(EditTaskNumberView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has another type, so a
    // layout without these ids cannot be bound.
    target.mRequiredImage = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'mRequiredImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", NumberEditText.class);
  }

  @Override
  public void unbind() {
    EditTaskNumberView target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRequiredImage = null;
    target.mTitleText = null;
    target.mEditText = null;
  }
}
