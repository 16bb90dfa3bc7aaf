/*
 * Binds the activity's mRefreshLayout field to the view with id refresh_layout, looked up in the
 * window's decor view unless another root is given; findRequiredViewAsType fails if that view is
 * missing or has another type.
 */
package com.minetia.com.main.worktable.statustask;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.RefreshLayout;

public class StatusTaskActivity_ViewBinding implements Unbinder {
  private StatusTaskActivity target;

  @UiThread
  public StatusTaskActivity_ViewBinding(StatusTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatusTaskActivity_ViewBinding(StatusTaskActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusTaskActivity target = this.target;
    // unbind may run only once; a second call throws, and otherwise the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}
