/*
 * Connects TaskDetailActivity's view fields and click handlers to the views in its layout, and
 * undoes that on unbind. The constructor looks each view up by id under a root view and stores it
 * in the activity or in one of the view7f... fields. It then attaches a debouncing click listener
 * that forwards to the activity's handleTask, back or showMenu. unbind must run at most once,
 * after construction; it nulls the activity's fields and detaches every listener it attached.
 */
package com.minetia.com.main.home.taskdetail.detail;

import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailHeaderView;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  private View view7f080085;

  private View view7f080074;

  private View view7f08008d;

  /**
   * Uses the window's decor view as the search root, so every id is resolved across the whole
   * activity window.
   */
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", TaskDetailHeaderView.class);
    // The handle button is looked up once and serves both as the mHandleButton field and as the
    // click source for handleTask.
    view = Utils.findRequiredView(source, R.id.btn_handle, "field 'mHandleButton' and method 'handleTask'");
    target.mHandleButton = Utils.castView(view, R.id.btn_handle, "field 'mHandleButton'", Button.class);
    // Kept so unbind can remove this listener later; the same holds for the other two view7f
    // fields.
    view7f080085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view7f080074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'showMenu'");
    view7f08008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenu();
      }
    });
  }

  @Override
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mHeaderView = null;
    target.mHandleButton = null;

    view7f080085.setOnClickListener(null);
    view7f080085 = null;
    view7f080074.setOnClickListener(null);
    view7f080074 = null;
    view7f08008d.setOnClickListener(null);
    view7f08008d = null;
  }
}
