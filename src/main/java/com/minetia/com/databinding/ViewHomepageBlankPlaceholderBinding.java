/*
 * Wraps the blank homepage placeholder layout, holding its button, image and text view. inflate
 * creates the tree and delegates to bind. bind resolves the three children in a fixed order
 * (btn_grab, iv_blank, tv_blank) and builds the holder only once all are found, so every public
 * field of a returned holder is non-null.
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

public final class ViewHomepageBlankPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGrab;

  @NonNull
  public final ImageView ivBlank;

  @NonNull
  public final TextView tvBlank;

  private ViewHomepageBlankPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGrab, @NonNull ImageView ivBlank, @NonNull TextView tvBlank) {
    this.rootView = rootView;
    this.btnGrab = btnGrab;
    this.ivBlank = ivBlank;
    this.tvBlank = tvBlank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomepageBlankPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomepageBlankPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the placeholder's root rather than
    // parent, while parent still supplies layout params. With attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.view_homepage_blank_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomepageBlankPlaceholderBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with id set to the first missing view.
    int id;
    // Example: if btn_grab is found but iv_blank is not, the block is left with id equal to
    // R.id.iv_blank and tv_blank is never searched. The exception then names iv_blank even when
    // tv_blank is also absent.
    missingId: {
      id = R.id.btn_grab;
      Button btnGrab = ViewBindings.findChildViewById(rootView, id);
      if (btnGrab == null) {
        break missingId;
      }

      id = R.id.iv_blank;
      ImageView ivBlank = ViewBindings.findChildViewById(rootView, id);
      if (ivBlank == null) {
        break missingId;
      }

      id = R.id.tv_blank;
      TextView tvBlank = ViewBindings.findChildViewById(rootView, id);
      if (tvBlank == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast needs a ConstraintLayout root; any
      // other root type throws ClassCastException here.
      return new ViewHomepageBlankPlaceholderBinding((ConstraintLayout) rootView, btnGrab, ivBlank,
          tvBlank);
    }
    // getResourceName turns the numeric id into its package-qualified name so the message is
    // readable. If the id cannot be resolved, it throws Resources.NotFoundException before the
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
