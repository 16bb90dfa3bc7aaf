/*
 * Binds AllTaskActivity's two view fields. The constructor looks up the pager and tab bar by id
 * inside the source view, which defaults to the window's decor view, and assigns them to the
 * activity. unbind clears both fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.minetia.com.main.worktable.alltask;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;
import com.minetia.com.main.worktable.alltask.view.AllTaskTabBar;

public class AllTaskActivity_ViewBinding implements Unbinder {
  private AllTaskActivity target;

  @UiThread
  public AllTaskActivity_ViewBinding(AllTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllTaskActivity_ViewBinding(AllTaskActivity target, View source) {
    this.target = target;

    // Required lookup: it fails if the view is missing or has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'mTabBar'", AllTaskTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTaskActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabBar = null;
  }
}
