/*
 * ButterKnife view binding for TaskNodeActivity. It looks up rv_node in the source view and
 * assigns it to mRecyclerView, and unbind clears that field again.
 */
package com.minetia.com.main.home.taskdetail.node;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class TaskNodeActivity_ViewBinding implements Unbinder {
  private TaskNodeActivity target;

  public TaskNodeActivity_ViewBinding(TaskNodeActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TaskNodeActivity_ViewBinding(TaskNodeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_node, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskNodeActivity target = this.target;
    // unbind works only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
