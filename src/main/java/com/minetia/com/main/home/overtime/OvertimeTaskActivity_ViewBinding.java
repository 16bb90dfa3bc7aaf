/*
 * Connects OvertimeTaskActivity's mRefreshLayout field to the refresh_layout view and clears it
 * again later. The one-argument constructor searches the activity's window decor view. unbind
 * clears the field and may be called only once.
 */
package com.minetia.com.main.home.overtime;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.RefreshLayout;

public class OvertimeTaskActivity_ViewBinding implements Unbinder {
  private OvertimeTaskActivity target;

  public OvertimeTaskActivity_ViewBinding(OvertimeTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OvertimeTaskActivity_ViewBinding(OvertimeTaskActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    OvertimeTaskActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}
