/*
 * Links a TaskDetailSignView to its title, content and signature views by id, filling its
 * package-private fields, and clears them on unbind. Each lookup throws if the id is missing or
 * the view has another type, so the layout must contain tv_title, tv_content and iv_sign.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class TaskDetailSignView_ViewBinding implements Unbinder {
  private TaskDetailSignView target;

  public TaskDetailSignView_ViewBinding(TaskDetailSignView target) {
    this(target, target);
  }

  public TaskDetailSignView_ViewBinding(TaskDetailSignView target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentText'", TextView.class);
    target.signImage = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'signImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailSignView target = this.target;
    // A second unbind finds the target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.contentText = null;
    target.signImage = null;
  }
}
