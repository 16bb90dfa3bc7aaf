/*
 * Binds UnfinishedTasksFragment.mRefreshLayout to the refresh_layout view under the given root and
 * clears the field on unbind.
 */
package com.minetia.com.main.worktable.alltask;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.RefreshLayout;

public class UnfinishedTasksFragment_ViewBinding implements Unbinder {
  private UnfinishedTasksFragment target;

  @UiThread
  public UnfinishedTasksFragment_ViewBinding(UnfinishedTasksFragment target, View source) {
    this.target = target;

    // Throws, with the field name in the message, when the view is missing or has the wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnfinishedTasksFragment target = this.target;
    // Calling unbind again after clearing throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}
