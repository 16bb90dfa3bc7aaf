/*
 * Looks up the goods view's title, content and list views by ID and assigns them to its fields.
 * unbind clears them again.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class TaskDetailGoodsView_ViewBinding implements Unbinder {
  private TaskDetailGoodsView target;

  public TaskDetailGoodsView_ViewBinding(TaskDetailGoodsView target) {
    // Single-argument form: the view searches its own hierarchy.
    this(target, target);
  }

  public TaskDetailGoodsView_ViewBinding(TaskDetailGoodsView target, View source) {
    this.target = target;

    // Each lookup fails if the ID is missing or the view has the wrong type. The given string
    // names the field in that error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskDetailGoodsView target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mContentText = null;
    target.mRecyclerView = null;
  }
}
