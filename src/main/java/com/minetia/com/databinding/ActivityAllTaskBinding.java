/*
 * Binds the activity_all_task layout to a tab bar, a ViewPager2 and a nested binding for the
 * included navigation bar, all found by ID under the ConstraintLayout root. Both inflate overloads
 * end in bind, which throws a NullPointerException naming the first ID it cannot find.
 */
package com.minetia.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.minetia.com.R;
import com.minetia.com.main.worktable.alltask.view.AllTaskTabBar;

// CHECKSTYLE:OFF
public final class ActivityAllTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AllTaskTabBar tabBar;

  /**
   * Holds a binding for the included layout rather than a view, so that layout's own children are
   * reached through toolBar.
   */
  @NonNull
  public final IncludeNavigationBarBinding toolBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityAllTaskBinding(@NonNull ConstraintLayout rootView, @NonNull AllTaskTabBar tabBar,
      @NonNull IncludeNavigationBarBinding toolBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabBar = tabBar;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_all_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllTaskBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup; reaching the return means all three were found.
    missingId: {
      id = R.id.tab_bar;
      AllTaskTabBar tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The include's root is passed to IncludeNavigationBarBinding.bind before view_pager is
      // looked up, so that nested binding is built even if the pager then turns out to be missing.
      IncludeNavigationBarBinding binding_toolBar = IncludeNavigationBarBinding.bind(toolBar);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAllTaskBinding((ConstraintLayout) rootView, tabBar, binding_toolBar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
