/*
 * Binds the fragment's mRecyclerView field to the view with id recycler_view when constructed, and
 * unbind() clears both that field and the held target.
 */
package com.minetia.com.main.home.taskdetail.detail.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class TaskOrderFragment_ViewBinding implements Unbinder {
  private TaskOrderFragment target;

  public TaskOrderFragment_ViewBinding(TaskOrderFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskOrderFragment target = this.target;
    // A second unbind() finds target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
