/*
 * Connects SuspendTaskActivity's mRefreshLayout to the view with id refresh_layout and clears it
 * again on unbind.
 */
package com.minetia.com.main.home.suspend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.RefreshLayout;

public class SuspendTaskActivity_ViewBinding implements Unbinder {
  private SuspendTaskActivity target;

  public SuspendTaskActivity_ViewBinding(SuspendTaskActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SuspendTaskActivity_ViewBinding(SuspendTaskActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    SuspendTaskActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}
