/*
 * Butter Knife binding for the charge screen. It finds the required recycler view and commit
 * button under the source view and sends button clicks through a debouncing listener to
 * createQRCode. unbind clears both references and throws if it is called a second time.
 */
package com.minetia.com.main.home.taskdetail.charge.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class OrderChargeActivity_ViewBinding implements Unbinder {
  private OrderChargeActivity target;

  private View btnCommit;

  public OrderChargeActivity_ViewBinding(OrderChargeActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public OrderChargeActivity_ViewBinding(final OrderChargeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'createQRCode'");
    btnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createQRCode();
      }
    });
  }

  @Override
  public void unbind() {
    OrderChargeActivity target = this.target;
    // The target is set to null right after this check, so a second unbind fails here instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    btnCommit.setOnClickListener(null);
    btnCommit = null;
  }
}
