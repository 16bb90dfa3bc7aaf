/*
 * Wraps the map task summary panel: three Buttons, an ImageButton, a separator View and seven
 * TextViews under a ConstraintLayout root. inflate creates the view_map_task_summary tree and
 * passes its root to bind. bind resolves the twelve children one by one in a fixed order, reusing
 * a single id variable. It calls the private constructor only when all twelve are present, so
 * every public field of a returned holder is non-null and fixed for its lifetime.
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

public final class ViewMapTaskSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnHandle;

  /**
   * An ImageButton rather than a Button: if the layout's btn_hide_summary is another type, the
   * typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageButton btnHideSummary;

  @NonNull
  public final Button btnPhone;

  @NonNull
  public final Button btnRoute;

  /**
   * Held as a plain View, so any view type under separator_line satisfies the lookup.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView tvAddress;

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

  private ViewMapTaskSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnHandle,
      @NonNull ImageButton btnHideSummary, @NonNull Button btnPhone, @NonNull Button btnRoute,
      @NonNull View separatorLine, @NonNull TextView tvAddress, @NonNull TextView tvDate,
      @NonNull TextView tvDistance, @NonNull TextView tvProduct, @NonNull TextView tvStatus,
      @NonNull TextView tvTemplateTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnHandle = btnHandle;
    this.btnHideSummary = btnHideSummary;
    this.btnPhone = btnPhone;
    this.btnRoute = btnRoute;
    this.separatorLine = separatorLine;
    this.tvAddress = tvAddress;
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
  public static ViewMapTaskSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapTaskSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root, not parent, is returned here, because attachToRoot is false.
    // Attaching is done separately, so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.view_map_task_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapTaskSummaryBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with id set to the first missing view.
    int id;
    missingId: {
      // Lookups follow the field order, and the first failure decides the reported id. Example: if
      // tv_status and tv_time are both absent, the search stops at tv_status, the tenth lookup,
      // and tv_time is never checked.
      id = R.id.btn_handle;
      Button btnHandle = ViewBindings.findChildViewById(rootView, id);
      if (btnHandle == null) {
        break missingId;
      }

      id = R.id.btn_hide_summary;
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
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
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

      // Reached only after all twelve lookups succeed. The arguments must follow the constructor's
      // parameter order, since seven are TextViews and a swap would compile but wire the wrong
      // views.
      return new ViewMapTaskSummaryBinding((ConstraintLayout) rootView, btnHandle, btnHideSummary,
          btnPhone, btnRoute, separatorLine, tvAddress, tvDate, tvDistance, tvProduct, tvStatus,
          tvTemplateTitle, tvTime);
    }
    // getResourceName converts id into its package-qualified resource name for the message. If the
    // id cannot be resolved, it throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
