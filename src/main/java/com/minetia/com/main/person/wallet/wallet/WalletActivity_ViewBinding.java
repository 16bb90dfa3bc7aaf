/*
 * Connects WalletActivity's layout to its fields and click handlers: the constructor looks up each
 * required view, assigns the five view fields, and attaches to each button a click listener that
 * calls the matching activity method. Each clickable view is also kept in a field of its own so
 * that unbind can detach its listener later. unbind works once per instance; it clears the
 * activity's fields and the stored views, and a second call throws.
 */
package com.minetia.com.main.person.wallet.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WalletActivity target;

  private View view2131230826;

  private View view2131230825;

  private View view2131230824;

  private View view2131230827;

  private View view2131230836;

  private View view2131230846;

  private View view2131230884;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view, so the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_1_yuan, "field 'mBtnOneYuan' and method 'selectOneYuan'");
    target.mBtnOneYuan = Utils.castView(view, R.id.btn_1_yuan, "field 'mBtnOneYuan'", Button.class);
    view2131230826 = view;
    // DebouncingOnClickListener drops clicks that follow another one too quickly, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOneYuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_10_yuan, "field 'mBtnTenYuan' and method 'selectTenYuan'");
    target.mBtnTenYuan = Utils.castView(view, R.id.btn_10_yuan, "field 'mBtnTenYuan'", Button.class);
    view2131230825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTenYuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_100_yuan, "field 'mBtnOneHundredYuan' and method 'selectOneHundredYuan'");
    target.mBtnOneHundredYuan = Utils.castView(view, R.id.btn_100_yuan, "field 'mBtnOneHundredYuan'", Button.class);
    view2131230824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOneHundredYuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_500_yuan, "field 'mBtnFiveHundredYuan' and method 'selectFiveHundredYuan'");
    target.mBtnFiveHundredYuan = Utils.castView(view, R.id.btn_500_yuan, "field 'mBtnFiveHundredYuan'", Button.class);
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFiveHundredYuan();
      }
    });
    // The balance text has no click handler, so no view is stored for it to clean up.
    target.mBalanceText = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'lookForDetail'");
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookForDetail();
      }
    });
    // This is the activity layout's withdrawal button; the dialog's button with the same id is
    // wired by the activity itself.
    view = Utils.findRequiredView(source, R.id.btn_withdrawal, "method 'confirmWithdrawal'");
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmWithdrawal();
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the state check above fails on any later call.
    this.target = null;

    target.mBtnOneYuan = null;
    target.mBtnTenYuan = null;
    target.mBtnOneHundredYuan = null;
    target.mBtnFiveHundredYuan = null;
    target.mBalanceText = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // handlers.
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
    view2131230824.setOnClickListener(null);
    view2131230824 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131230836.setOnClickListener(null);
    view2131230836 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
  }
}
