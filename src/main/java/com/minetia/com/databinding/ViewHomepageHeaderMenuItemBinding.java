/*
 * Wraps one header menu item layout: a RelativeLayout root holding a badge view, an icon and a
 * title. inflate creates the tree from view_homepage_header_menu_item and passes its root to bind.
 * bind finds badge_view, iv_icon and tv_title in that order and throws on the first one that is
 * absent.
 */
package com.minetia.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minetia.com.R;

public final class ViewHomepageHeaderMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, so any view type under badge_view satisfies the lookup, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View badgeView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private ViewHomepageHeaderMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View badgeView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomepageHeaderMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomepageHeaderMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root for bind, while parent still
    // supplies layout params. The manual addView needs parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_homepage_header_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomepageHeaderMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.badge_view;
      // Example: if badge_view is missing, the block is left here and the message names
      // badge_view, whether or not the icon and title exist.
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, matching getRoot's return type; otherwise this cast
      // throws ClassCastException.
      return new ViewHomepageHeaderMenuItemBinding((RelativeLayout) rootView, badgeView, ivIcon,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
