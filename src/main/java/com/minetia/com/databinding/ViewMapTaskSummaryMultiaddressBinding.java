/*
 * Wraps the multi-address map task summary panel. It holds the same kinds of views as the
 * single-address summary plus a second address and a second distance text view, fourteen children
 * in all under a ConstraintLayout root. inflate builds view_map_task_summary_multiaddress and
 * hands the root to bind. bind checks each child in field order and throws on the first one
 * absent, so the private constructor only ever receives a complete set.
 */
package com.minetia.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minetia.com.R;

public final class ViewMapTaskSummaryMultiaddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnHandle;

  @NonNull
  public final ImageButton btnHideSummary;

  @NonNull
  public final Button btnPhone;

  @NonNull
  public final Button btnRoute;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView tvAddress;

  /**
   * Looked up right after tv_address, so when both address views are missing the message names
   * tv_address.
   */
  @NonNull
  public final TextView tvAddress2;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  /**
   * Looked up right after tv_distance, so it is searched only when every earlier view, including
   * both address views, was found.
   */
  @NonNull
  public final TextView tvDistance2;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTemplateTitle;

  @NonNull
  public final TextView tvTime;

  private ViewMapTaskSummaryMultiaddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnHandle, @NonNull ImageButton btnHideSummary, @NonNull Button btnPhone,
      @NonNull Button btnRoute, @NonNull View separatorLine, @NonNull TextView tvAddress,
      @NonNull TextView tvAddress2, @NonNull TextView tvDate, @NonNull TextView tvDistance,
      @NonNull TextView tvDistance2, @NonNull TextView tvProduct, @NonNull TextView tvStatus,
      @NonNull TextView tvTemplateTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnHandle = btnHandle;
    this.btnHideSummary = btnHideSummary;
    this.btnPhone = btnPhone;
    this.btnRoute = btnRoute;
    this.separatorLine = separatorLine;
    this.tvAddress = tvAddress;
    this.tvAddress2 = tvAddress2;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvDistance2 = tvDistance2;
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
  public static ViewMapTaskSummaryMultiaddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapTaskSummaryMultiaddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the panel's own root is returned for bind, with parent used for
    // layout params. A manual attach with a null parent is not allowed.
    View root = inflater.inflate(R.layout.view_map_task_summary_multiaddress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapTaskSummaryMultiaddressBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with id set to the first missing view.
    int id;
    missingId: {
      // Fourteen lookups run in sequence. Example: with only tv_address2 and tv_distance2 missing,
      // the block is left at the seventh lookup with id equal to R.id.tv_address2, and
      // tv_distance2 is never searched.
      id = R.id.btn_handle;
      Button btnHandle = ViewBindings.findChildViewById(rootView, id);
      if (btnHandle == null) {
        break missingId;
      }

      id = R.id.btn_hide_summary;
      // Typed as ImageButton; a view of another type under btn_hide_summary fails this assignment
      // with a ClassCastException rather than reaching the missing-view path.
      ImageButton btnHideSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnHideSummary == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      Button btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_route;
      Button btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.separator_line;
      // A plain View, so the separator may be any view type.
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

      id = R.id.tv_distance2;
      TextView tvDistance2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance2 == null) {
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

      // The argument order must match the constructor's parameter list. Nine of the arguments are
      // TextViews, so a swapped pair would compile but bind the wrong views. The cast requires a
      // ConstraintLayout root.
      return new ViewMapTaskSummaryMultiaddressBinding((ConstraintLayout) rootView, btnHandle,
          btnHideSummary, btnPhone, btnRoute, separatorLine, tvAddress, tvAddress2, tvDate,
          tvDistance, tvDistance2, tvProduct, tvStatus, tvTemplateTitle, tvTime);
    }
    // The numeric id is turned into its resource name for the message. An id the resources cannot
    // resolve makes getResourceName throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
