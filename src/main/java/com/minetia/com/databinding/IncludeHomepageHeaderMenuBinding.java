/*
 * Wraps a layout whose root is a LinearLayout holding three HomepageMenuItemView children, giving
 * a typed field for each. Both inflate overloads turn the layout resource into a view tree and
 * hand it to bind. bind looks up each child by ID and builds the binding only when all three are
 * found; otherwise it throws, naming the first missing ID. Fields are final and set once in the
 * private constructor.
 */
package com.minetia.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minetia.com.R;
import com.minetia.com.main.home.list.view.HomepageMenuItemView;

public final class IncludeHomepageHeaderMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomepageMenuItemView llFirstItem;

  @NonNull
  public final HomepageMenuItemView llSecondItem;

  @NonNull
  public final HomepageMenuItemView llThirdItem;

  private IncludeHomepageHeaderMenuBinding(@NonNull LinearLayout rootView,
      @NonNull HomepageMenuItemView llFirstItem, @NonNull HomepageMenuItemView llSecondItem,
      @NonNull HomepageMenuItemView llThirdItem) {
    this.rootView = rootView;
    this.llFirstItem = llFirstItem;
    this.llSecondItem = llSecondItem;
    this.llThirdItem = llThirdItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHomepageHeaderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHomepageHeaderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters; the addView
    // below does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_homepage_header_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHomepageHeaderMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so breaking out of this block leaves id holding the
    // ID that was not found. Checks run first, second, third, so a missing second item is reported
    // even if the third is missing too.
    missingId: {
      id = R.id.ll_first_item;
      HomepageMenuItemView llFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (llFirstItem == null) {
        break missingId;
      }

      id = R.id.ll_second_item;
      HomepageMenuItemView llSecondItem = ViewBindings.findChildViewById(rootView, id);
      if (llSecondItem == null) {
        break missingId;
      }

      id = R.id.ll_third_item;
      HomepageMenuItemView llThirdItem = ViewBindings.findChildViewById(rootView, id);
      if (llThirdItem == null) {
        break missingId;
      }

      return new IncludeHomepageHeaderMenuBinding((LinearLayout) rootView, llFirstItem,
          llSecondItem, llThirdItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
