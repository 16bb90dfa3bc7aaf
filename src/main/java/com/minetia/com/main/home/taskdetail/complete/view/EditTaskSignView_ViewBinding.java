/*
 * Binds the required marker, title, hint text and signature ImageView of an EditTaskSignView by
 * id; unbind releases all four and can run only once.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class EditTaskSignView_ViewBinding implements Unbinder {
  private EditTaskSignView target;

  public EditTaskSignView_ViewBinding(EditTaskSignView target) {
    this(target, target);
  }

  public EditTaskSignView_ViewBinding(EditTaskSignView target, View source) {
    this.target = target;

    target.mRequiredImage = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'mRequiredImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
    // A missing id or a view of another type makes the lookup fail, so every view is bound or the
    // constructor throws.
    target.mSignImage = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mSignImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditTaskSignView target = this.target;
    // target is cleared before the fields, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRequiredImage = null;
    target.mTitleText = null;
    target.mContentText = null;
    target.mSignImage = null;
  }
}
