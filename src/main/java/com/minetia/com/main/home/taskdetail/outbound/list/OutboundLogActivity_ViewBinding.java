/*
 * Butter Knife binding that assigns the activity's RecyclerView from the layout and clears it
 * again on unbind.
 */
package com.minetia.com.main.home.taskdetail.outbound.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class OutboundLogActivity_ViewBinding implements Unbinder {
  private OutboundLogActivity target;

  public OutboundLogActivity_ViewBinding(OutboundLogActivity target) {
    // The window's decor view is the root in which recycler_view is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public OutboundLogActivity_ViewBinding(OutboundLogActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OutboundLogActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
