/*
 * Links a TaskDetailTextView to its title and content TextViews by id and clears the link on
 * unbind. A missing id or a wrong view type makes construction throw. unbind nulls both fields and
 * throws IllegalStateException if it was already called.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class TaskDetailTextView_ViewBinding implements Unbinder {
  private TaskDetailTextView target;

  public TaskDetailTextView_ViewBinding(TaskDetailTextView target) {
    // Searches the target itself, which holds the inflated layout.
    this(target, target);
  }

  public TaskDetailTextView_ViewBinding(TaskDetailTextView target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.contentText = null;
  }
}
