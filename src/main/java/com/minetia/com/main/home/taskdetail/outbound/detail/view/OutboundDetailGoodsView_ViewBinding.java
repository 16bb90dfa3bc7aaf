/*
 * Assigns the goods view's text and list fields from the views with matching ids inside a source
 * view, and clears them again on unbind.
 */
package com.minetia.com.main.home.taskdetail.outbound.detail.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class OutboundDetailGoodsView_ViewBinding implements Unbinder {
  private OutboundDetailGoodsView target;

  public OutboundDetailGoodsView_ViewBinding(OutboundDetailGoodsView target) {
    // The view itself serves as the source for the lookups.
    this(target, target);
  }

  public OutboundDetailGoodsView_ViewBinding(OutboundDetailGoodsView target, View source) {
    this.target = target;

    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OutboundDetailGoodsView target = this.target;
    // Calling unbind twice throws; the target reference is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentText = null;
    target.mRecyclerView = null;
  }
}
