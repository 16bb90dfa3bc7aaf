/*
 * Wraps the inflated view_worktable_search_bar layout as a view binding that exposes only its
 * root, which must be a ConstraintLayout; both inflate overloads end in bind, which null-checks
 * and casts the root.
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

public final class ViewWorktableSearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewWorktableSearchBarBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorktableSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorktableSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand below; passing
    // attachToParent true with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.view_worktable_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorktableSearchBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a ConstraintLayout.
    return new ViewWorktableSearchBarBinding((ConstraintLayout) rootView);
  }
}
