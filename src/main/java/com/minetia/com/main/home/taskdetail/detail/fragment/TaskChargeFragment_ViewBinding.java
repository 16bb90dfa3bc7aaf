/*
 * ButterKnife binding for TaskChargeFragment: the constructor sets mRecyclerView from the view
 * with id recycler_view and fails when that view is absent or of another type, and unbind clears
 * the field. A second unbind throws because the target has already been cleared.
 */
package com.minetia.com.main.home.taskdetail.detail.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class TaskChargeFragment_ViewBinding implements Unbinder {
  private TaskChargeFragment target;

  @UiThread
  public TaskChargeFragment_ViewBinding(TaskChargeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskChargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
