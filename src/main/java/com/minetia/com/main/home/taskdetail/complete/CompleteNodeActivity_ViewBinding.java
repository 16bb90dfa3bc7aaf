/*
 * Connects CompleteNodeActivity's mRecyclerView to the R.id.recycler_view view and clears it again
 * on unbind.
 */
package com.minetia.com.main.home.taskdetail.complete;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class CompleteNodeActivity_ViewBinding implements Unbinder {
  private CompleteNodeActivity target;

  public CompleteNodeActivity_ViewBinding(CompleteNodeActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CompleteNodeActivity_ViewBinding(CompleteNodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a RecyclerView, so the layout
    // must contain that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CompleteNodeActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
