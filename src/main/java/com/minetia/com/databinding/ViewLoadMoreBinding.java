/*
 * Wraps the load-more layout, which exposes no child views, so the holder carries only its
 * ConstraintLayout root. inflate creates the tree, and bind wraps the root without any id lookups.
 */
package com.minetia.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.minetia.com.R;

public final class ViewLoadMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewLoadMoreBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned for bind; parent only supplies layout params unless
    // attachToParent adds the view, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadMoreBinding bind(@NonNull View rootView) {
    // With no children to check, this explicit null test and the cast below are the only ways bind
    // fails. A null root throws a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLoadMoreBinding((ConstraintLayout) rootView);
  }
}
