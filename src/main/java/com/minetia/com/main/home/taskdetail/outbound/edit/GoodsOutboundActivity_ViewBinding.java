/*
 * Binds the activity's recycler view field by id, looking it up in the window's decor view, so the
 * layout must already be set when binding runs. unbind clears the field and throws if called
 * twice.
 */
package com.minetia.com.main.home.taskdetail.outbound.edit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class GoodsOutboundActivity_ViewBinding implements Unbinder {
  private GoodsOutboundActivity target;

  public GoodsOutboundActivity_ViewBinding(GoodsOutboundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsOutboundActivity_ViewBinding(GoodsOutboundActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes this lookup throw instead of leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsOutboundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
