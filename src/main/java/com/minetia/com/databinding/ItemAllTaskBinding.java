/*
 * Builds the typed view holder for one task in an all-task list: a ConstraintLayout root with a
 * nested container, an urgency icon, a separator and eight TextViews. inflate creates the view
 * tree and passes it to bind. bind finds the 11 children by ID in a fixed order and either returns
 * a fully populated binding or throws a NullPointerException naming the first ID it could not
 * find.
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

/**
 * 全部任务列表项视图绑定类
 * 
 * 此类提供了对 item_all_task.xml 布局文件中视图的直接访问
 */
public final class ItemAllTaskBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTaskContainer;

  @NonNull
  public final ImageView ivUrgent;

  /**
   * Typed as View, so any view class under this ID satisfies bind.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTemplateTitle;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, after checking each view. Several parameters share the TextView type, so
   * their order must match the call in bind exactly, or fields would silently receive the wrong
   * views.
   */
  private ItemAllTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTaskContainer, @NonNull ImageView ivUrgent,
      @NonNull View separatorLine, @NonNull TextView tvAddress, @NonNull TextView tvCompleteTime,
      @NonNull TextView tvDate, @NonNull TextView tvDistance, @NonNull TextView tvProduct,
      @NonNull TextView tvStatus, @NonNull TextView tvTemplateTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clTaskContainer = clTaskContainer;
    this.ivUrgent = ivUrgent;
    this.separatorLine = separatorLine;
    this.tvAddress = tvAddress;
    this.tvCompleteTime = tvCompleteTime;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvProduct = tvProduct;
    this.tvStatus = tvStatus;
    this.tvTemplateTitle = tvTemplateTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the view is added to it just below, and only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_all_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllTaskBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched for; it is set before each lookup, so a break leaves the
    // unfound ID here.
    int id;
    // Example: if tv_complete_time and tv_time are both absent, lookups stop at tv_complete_time,
    // the fifth check, and that is the ID reported; later children are never searched.
    missingId: {
      id = R.id.cl_task_container;
      ConstraintLayout clTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTaskContainer == null) {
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

      id = R.id.tv_complete_time;
      TextView tvCompleteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTime == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_product;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_template_title;
      TextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All 11 children were found when this is reached; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemAllTaskBinding((ConstraintLayout) rootView, clTaskContainer, ivUrgent,
          separatorLine, tvAddress, tvCompleteTime, tvDate, tvDistance, tvProduct, tvStatus,
          tvTemplateTitle, tvTime);
    }
    // Converts the numeric ID to its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
