/*
 * Binds the required marker, title and content text of an EditTaskSubtitleView by id; unbind
 * clears them and refuses a second call.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class EditTaskSubtitleView_ViewBinding implements Unbinder {
  private EditTaskSubtitleView target;

  public EditTaskSubtitleView_ViewBinding(EditTaskSubtitleView target) {
    this(target, target);
  }

  /**
   * source is where ids are searched, and the one-argument constructor passes the target itself.
   */
  public EditTaskSubtitleView_ViewBinding(EditTaskSubtitleView target, View source) {
    this.target = target;

    target.mRequiredImage = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'mRequiredImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    // Each lookup throws at once if the id is missing or the view has another type.
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
  }

  @Override
  public void unbind() {
    EditTaskSubtitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRequiredImage = null;
    target.mTitleText = null;
    target.mContentText = null;
  }
}
