/*
 * Wires a CancelledTasksFragment's mRefreshLayout field to the view with id refresh_layout inside
 * the given root, and clears that field again on unbind.
 */
package com.minetia.com.main.worktable.alltask;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.RefreshLayout;

public class CancelledTasksFragment_ViewBinding implements Unbinder {
  private CancelledTasksFragment target;

  @UiThread
  public CancelledTasksFragment_ViewBinding(CancelledTasksFragment target, View source) {
    this.target = target;

    // Fails with an exception naming this field if the view is missing or is not a RefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelledTasksFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}
