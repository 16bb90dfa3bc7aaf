/*
 * Looks up the fragment's RecyclerView by id in the inflated layout and assigns it to the
 * fragment's field. unbind clears that field again.
 */
package com.minetia.com.main.worktable.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class WorktableFragment_ViewBinding implements Unbinder {
  private WorktableFragment target;

  public WorktableFragment_ViewBinding(WorktableFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_worktable, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorktableFragment target = this.target;
    // unbind can run only once; the target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
