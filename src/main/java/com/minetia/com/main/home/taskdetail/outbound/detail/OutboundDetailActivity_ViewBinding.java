/*
 * Wires the activity's recycler view to its layout. The one-argument constructor uses the window's
 * decor view as the search root. unbind clears both the field and the target and fails if called a
 * second time.
 */
package com.minetia.com.main.home.taskdetail.outbound.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class OutboundDetailActivity_ViewBinding implements Unbinder {
  private OutboundDetailActivity target;

  public OutboundDetailActivity_ViewBinding(OutboundDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OutboundDetailActivity_ViewBinding(OutboundDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a RecyclerView. The quoted field name is used in that
    // error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OutboundDetailActivity target = this.target;
    // A second unbind finds target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
