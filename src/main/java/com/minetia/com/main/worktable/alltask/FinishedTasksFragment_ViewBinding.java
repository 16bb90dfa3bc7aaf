/*
 * Looks up the refresh_layout view in the given root and stores it in
 * FinishedTasksFragment.mRefreshLayout, then nulls that field when unbound.
 */
package com.minetia.com.main.worktable.alltask;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.RefreshLayout;

public class FinishedTasksFragment_ViewBinding implements Unbinder {
  private FinishedTasksFragment target;

  @UiThread
  public FinishedTasksFragment_ViewBinding(FinishedTasksFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is absent or not a RefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishedTasksFragment target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}
