/*
 * Binds the activity_charge_qrcode layout to a share button, two image views and three text views,
 * each found by ID below a ConstraintLayout root. Both inflate overloads inflate the layout and
 * then bind, and a missing ID makes bind throw a NullPointerException naming that resource instead
 * of returning.
 */
package com.minetia.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minetia.com.R;

// CHECKSTYLE:OFF
public final class ActivityChargeQrcodeBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView ivDashLine;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvWechat;

  private ActivityChargeQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShare, @NonNull ImageView ivDashLine, @NonNull ImageView ivQrcode,
      @NonNull TextView tvMoney, @NonNull TextView tvSubtitle, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.ivDashLine = ivDashLine;
    this.ivQrcode = ivQrcode;
    this.tvMoney = tvMoney;
    this.tvSubtitle = tvSubtitle;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout parameters still follow parent; the explicit addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_charge_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID before searching, so breaking out leaves id on the view that was
    // not found; all six are required and none may be absent.
    missingId: {
      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iv_dash_line;
      ImageView ivDashLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDashLine == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityChargeQrcodeBinding((ConstraintLayout) rootView, btnShare, ivDashLine,
          ivQrcode, tvMoney, tvSubtitle, tvWechat);
    }
    // Example: with iv_qrcode absent, the checks stop after iv_dash_line and the message names the
    // iv_qrcode resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
