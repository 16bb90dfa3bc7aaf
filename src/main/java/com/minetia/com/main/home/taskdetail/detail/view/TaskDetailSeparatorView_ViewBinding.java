/*
 * Connects a TaskDetailSeparatorView to its title TextView by id and lets that link be cleared
 * once. The constructor fills the view's titleText field. unbind nulls that field and drops its
 * own reference, so a second unbind throws IllegalStateException.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class TaskDetailSeparatorView_ViewBinding implements Unbinder {
  private TaskDetailSeparatorView target;

  public TaskDetailSeparatorView_ViewBinding(TaskDetailSeparatorView target) {
    // Uses the view itself as the search root, so the layout must already be inflated into it.
    this(target, target);
  }

  public TaskDetailSeparatorView_ViewBinding(TaskDetailSeparatorView target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailSeparatorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}
