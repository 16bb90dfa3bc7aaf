/*
 * Wraps the homepage header layout: a data panel, three number text views, a background image and
 * an included menu section. bind resolves each child by id in declaration order. The menu child is
 * found as a plain View and handed to IncludeHomepageHeaderMenuBinding.bind, so the header holder
 * stores a nested binding instead of the raw view. Any missing id stops the lookup and throws, so
 * the private constructor only ever receives non-null children.
 */
package com.minetia.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minetia.com.R;

public final class ViewHomepageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llHomepageDataPanel;

  /**
   * Nested holder for the included menu section, built from the view found under
   * ll_homepage_header_menu rather than inflated separately.
   */
  @NonNull
  public final IncludeHomepageHeaderMenuBinding llHomepageHeaderMenu;

  @NonNull
  public final ImageView personalBackgroundView;

  @NonNull
  public final TextView tvFinishNumber;

  @NonNull
  public final TextView tvPendingNumber;

  @NonNull
  public final TextView tvTomorrowNumber;

  private ViewHomepageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llHomepageDataPanel,
      @NonNull IncludeHomepageHeaderMenuBinding llHomepageHeaderMenu,
      @NonNull ImageView personalBackgroundView, @NonNull TextView tvFinishNumber,
      @NonNull TextView tvPendingNumber, @NonNull TextView tvTomorrowNumber) {
    this.rootView = rootView;
    this.llHomepageDataPanel = llHomepageDataPanel;
    this.llHomepageHeaderMenu = llHomepageHeaderMenu;
    this.personalBackgroundView = personalBackgroundView;
    this.tvFinishNumber = tvFinishNumber;
    this.tvPendingNumber = tvPendingNumber;
    this.tvTomorrowNumber = tvTomorrowNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomepageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomepageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the header's own root for bind, with
    // parent used only for layout params. Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.view_homepage_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomepageHeaderBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.ll_homepage_data_panel;
      LinearLayout llHomepageDataPanel = ViewBindings.findChildViewById(rootView, id);
      if (llHomepageDataPanel == null) {
        break missingId;
      }

      id = R.id.ll_homepage_header_menu;
      // Typed as View because only the included section's root is needed here; its own children
      // are resolved by the nested bind call that follows.
      View llHomepageHeaderMenu = ViewBindings.findChildViewById(rootView, id);
      if (llHomepageHeaderMenu == null) {
        break missingId;
      }
      // This call runs before the remaining lookups, so anything it throws leaves this method
      // before personal_background_view and the three number views are searched.
      IncludeHomepageHeaderMenuBinding binding_llHomepageHeaderMenu = IncludeHomepageHeaderMenuBinding.bind(llHomepageHeaderMenu);

      id = R.id.personal_background_view;
      ImageView personalBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (personalBackgroundView == null) {
        break missingId;
      }

      id = R.id.tv_finish_number;
      TextView tvFinishNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishNumber == null) {
        break missingId;
      }

      id = R.id.tv_pending_number;
      TextView tvPendingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingNumber == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_number;
      TextView tvTomorrowNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowNumber == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Three of them are TextViews,
      // so swapping two would still compile but wire the wrong views.
      return new ViewHomepageHeaderBinding((ConstraintLayout) rootView, llHomepageDataPanel,
          binding_llHomepageHeaderMenu, personalBackgroundView, tvFinishNumber, tvPendingNumber,
          tvTomorrowNumber);
    }
    // Example: with every view present except tv_pending_number, id holds R.id.tv_pending_number
    // when the block is left, and that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
