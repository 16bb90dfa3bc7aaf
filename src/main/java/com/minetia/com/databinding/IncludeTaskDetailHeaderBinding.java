/*
 * Wraps a ConstraintLayout-rooted task detail header and exposes 23 typed child views: four
 * TextView buttons, two nested ConstraintLayouts, eight ImageViews, a separator View and eight
 * further TextViews. inflate turns the layout resource into a view tree and delegates to bind.
 * bind resolves every child by ID in a fixed order and constructs the binding only once all of
 * them are non-null. The first absent child ends the search and raises a NullPointerException
 * naming that ID's resource, so the binding never holds a null field.
 */
package com.minetia.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minetia.com.R;

public final class IncludeTaskDetailHeaderBinding implements ViewBinding {
  /**
   * This is the same object that getRoot returns; it is private, so callers reach it only through
   * the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAssign;

  @NonNull
  public final TextView btnPhone;

  @NonNull
  public final TextView btnRoute;

  @NonNull
  public final TextView btnTime;

  @NonNull
  public final ConstraintLayout clAddress1;

  @NonNull
  public final ConstraintLayout clAddress2;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClient;

  @NonNull
  public final ImageView ivClient2;

  @NonNull
  public final ImageView ivDot1;

  @NonNull
  public final ImageView ivDot2;

  @NonNull
  public final ImageView ivDotLine;

  @NonNull
  public final ImageView ivOvertime;

  @NonNull
  public final ImageView ivUrgent;

  /**
   * Declared as plain View, so the layout may use any view class for this ID without breaking the
   * lookup or the assignment.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddress2;

  @NonNull
  public final TextView tvClient;

  @NonNull
  public final TextView tvClient2;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistance2;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found.
   * Argument order must match the field list and the call in bind, since most parameters share a
   * type and a swap would still compile.
   */
  private IncludeTaskDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAssign, @NonNull TextView btnPhone, @NonNull TextView btnRoute,
      @NonNull TextView btnTime, @NonNull ConstraintLayout clAddress1,
      @NonNull ConstraintLayout clAddress2, @NonNull ImageView ivArrow, @NonNull ImageView ivClient,
      @NonNull ImageView ivClient2, @NonNull ImageView ivDot1, @NonNull ImageView ivDot2,
      @NonNull ImageView ivDotLine, @NonNull ImageView ivOvertime, @NonNull ImageView ivUrgent,
      @NonNull View separatorLine, @NonNull TextView tvAddress, @NonNull TextView tvAddress2,
      @NonNull TextView tvClient, @NonNull TextView tvClient2, @NonNull TextView tvDistance,
      @NonNull TextView tvDistance2, @NonNull TextView tvNumber, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnAssign = btnAssign;
    this.btnPhone = btnPhone;
    this.btnRoute = btnRoute;
    this.btnTime = btnTime;
    this.clAddress1 = clAddress1;
    this.clAddress2 = clAddress2;
    this.ivArrow = ivArrow;
    this.ivClient = ivClient;
    this.ivClient2 = ivClient2;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.ivDotLine = ivDotLine;
    this.ivOvertime = ivOvertime;
    this.ivUrgent = ivUrgent;
    this.separatorLine = separatorLine;
    this.tvAddress = tvAddress;
    this.tvAddress2 = tvAddress2;
    this.tvClient = tvClient;
    this.tvClient2 = tvClient2;
    this.tvDistance = tvDistance;
    this.tvDistance2 = tvDistance2;
    this.tvNumber = tvNumber;
    this.tvStatus = tvStatus;
  }

  /**
   * Returns the same ConstraintLayout that bind received; adding it to a parent is the caller's
   * job unless inflate was asked to attach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTaskDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to create layout parameters from, so the root
    // gets none; callers that need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTaskDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is left to the addView call, so the same bind
    // path runs whether or not the view is attached.
    View root = inflater.inflate(R.layout.include_task_detail_header, parent, false);
    // Calling with attachToParent true and a null parent fails at addView before any binding is
    // built.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTaskDetailHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up; because it is assigned before each search, it names
    // the failing child when control leaves the labeled block by break.
    int id;
    // Lookups run in field order. For example, if both iv_dot2 and tv_status are absent, the
    // search stops at iv_dot2, the views already found are discarded, and only iv_dot2 is
    // reported.
    missingId: {
      id = R.id.btn_assign;
      // findChildViewById searches only beneath rootView, so a view with this ID elsewhere in the
      // window is not picked up.
      TextView btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      TextView btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_route;
      TextView btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.btn_time;
      TextView btnTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTime == null) {
        break missingId;
      }

      id = R.id.cl_address1;
      ConstraintLayout clAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (clAddress1 == null) {
        break missingId;
      }

      id = R.id.cl_address2;
      ConstraintLayout clAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (clAddress2 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_client;
      ImageView ivClient = ViewBindings.findChildViewById(rootView, id);
      if (ivClient == null) {
        break missingId;
      }

      id = R.id.iv_client2;
      ImageView ivClient2 = ViewBindings.findChildViewById(rootView, id);
      if (ivClient2 == null) {
        break missingId;
      }

      id = R.id.iv_dot1;
      ImageView ivDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot1 == null) {
        break missingId;
      }

      id = R.id.iv_dot2;
      ImageView ivDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot2 == null) {
        break missingId;
      }

      id = R.id.iv_dot_line;
      ImageView ivDotLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDotLine == null) {
        break missingId;
      }

      id = R.id.iv_overtime;
      ImageView ivOvertime = ViewBindings.findChildViewById(rootView, id);
      if (ivOvertime == null) {
        break missingId;
      }

      id = R.id.iv_urgent;
      ImageView ivUrgent = ViewBindings.findChildViewById(rootView, id);
      if (ivUrgent == null) {
        break missingId;
      }

      id = R.id.separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address2;
      TextView tvAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress2 == null) {
        break missingId;
      }

      id = R.id.tv_client;
      TextView tvClient = ViewBindings.findChildViewById(rootView, id);
      if (tvClient == null) {
        break missingId;
      }

      id = R.id.tv_client2;
      TextView tvClient2 = ViewBindings.findChildViewById(rootView, id);
      if (tvClient2 == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance2;
      TextView tvDistance2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance2 == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; the cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new IncludeTaskDetailHeaderBinding((ConstraintLayout) rootView, btnAssign, btnPhone,
          btnRoute, btnTime, clAddress1, clAddress2, ivArrow, ivClient, ivClient2, ivDot1, ivDot2,
          ivDotLine, ivOvertime, ivUrgent, separatorLine, tvAddress, tvAddress2, tvClient, tvClient2,
          tvDistance, tvDistance2, tvNumber, tvStatus);
    }
    // getResourceName returns the full package:type/entry form, so for the example above the
    // message ends with the package name followed by :id/iv_dot2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
