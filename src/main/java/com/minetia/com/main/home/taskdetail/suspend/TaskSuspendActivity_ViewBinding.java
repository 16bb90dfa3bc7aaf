/*
 * Connects the suspend screen's views to TaskSuspendActivity. It looks up the text box, photo grid
 * and mention label by id, stores them in the activity's fields, and wires the mention label and
 * commit button to selectAtUsers and commitLog. unbind reverses all of this and may run only once.
 */
package com.minetia.com.main.home.taskdetail.suspend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class TaskSuspendActivity_ViewBinding implements Unbinder {
  private TaskSuspendActivity target;

  private View atUserView;
  private View commitView;

  @UiThread
  public TaskSuspendActivity_ViewBinding(TaskSuspendActivity target) {
    // Looks up the ids inside the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskSuspendActivity_ViewBinding(final TaskSuspendActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_at_user, "field 'mAtUserText' and method 'selectAtUsers'");
    target.mAtUserText = Utils.castView(view, R.id.tv_at_user, "field 'mAtUserText'", TextView.class);
    atUserView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap leads to a single
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAtUsers();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commitLog'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitLog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSuspendActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mRecyclerView = null;
    target.mAtUserText = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    atUserView.setOnClickListener(null);
    atUserView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
