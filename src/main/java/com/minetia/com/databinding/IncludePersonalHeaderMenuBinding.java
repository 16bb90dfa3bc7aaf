/*
 * Wraps a LinearLayout-rooted layout with three HomepageMenuItemView children. It uses the same
 * child IDs and view types as the homepage header menu binding but is inflated from its own layout
 * resource. inflate creates the tree, and bind resolves and checks each child, throwing on the
 * first one that is absent.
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

public final class IncludePersonalHeaderMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomepageMenuItemView llFirstItem;

  @NonNull
  public final HomepageMenuItemView llSecondItem;

  @NonNull
  public final HomepageMenuItemView llThirdItem;

  private IncludePersonalHeaderMenuBinding(@NonNull LinearLayout rootView,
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
  public static IncludePersonalHeaderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePersonalHeaderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout parameters
    // without adding the view. addView afterwards adds it only when asked, and that needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.include_personal_header_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePersonalHeaderMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is updated just before each lookup, so when a child is null the break leaves the
    // offending ID in id for the message below. The cast to LinearLayout at the end throws
    // ClassCastException if the root is of another type.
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

      return new IncludePersonalHeaderMenuBinding((LinearLayout) rootView, llFirstItem,
          llSecondItem, llThirdItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
