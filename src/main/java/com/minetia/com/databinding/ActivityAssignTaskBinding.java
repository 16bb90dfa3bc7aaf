/*
 * Binds the activity_assign_task layout to a bottom bar, a confirm button, two RecyclerViews and a
 * nested binding for the included search bar, all found by ID under a ConstraintLayout root. Both
 * inflate overloads route through bind, and the first ID that cannot be found ends it with a
 * NullPointerException carrying that resource's name.
 */
package com.minetia.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minetia.com.R;

// CHECKSTYLE:OFF
public final class ActivityAssignTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RecyclerView rvSelectedUser;

  @NonNull
  public final RecyclerView rvUser;

  /**
   * A binding for the included search bar, not a view; its children are reached through this
   * object.
   */
  @NonNull
  public final ViewWorktableSearchBarBinding searchBar;

  private ActivityAssignTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull Button btnConfirm,
      @NonNull RecyclerView rvSelectedUser, @NonNull RecyclerView rvUser,
      @NonNull ViewWorktableSearchBarBinding searchBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnConfirm = btnConfirm;
    this.rvSelectedUser = rvSelectedUser;
    this.rvUser = rvUser;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssignTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssignTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to parent only after inflating with attachToParent false; when attachToParent is true
    // a null parent throws here.
    View root = inflater.inflate(R.layout.activity_assign_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssignTaskBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each records its ID first, so after a break id holds the
    // earliest view that was absent.
    missingId: {
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rv_selected_user;
      RecyclerView rvSelectedUser = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedUser == null) {
        break missingId;
      }

      id = R.id.rv_user;
      RecyclerView rvUser = ViewBindings.findChildViewById(rootView, id);
      if (rvUser == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // Wraps the include's root in its own binding type; this is the last step before
      // construction, so every plain view has already been found.
      ViewWorktableSearchBarBinding binding_searchBar = ViewWorktableSearchBarBinding.bind(searchBar);

      // Casting rootView assumes the layout's root is a ConstraintLayout.
      return new ActivityAssignTaskBinding((ConstraintLayout) rootView, bottomBar, btnConfirm,
          rvSelectedUser, rvUser, binding_searchBar);
    }
    // Turns the failing integer ID into its resource name, for example the full name of rv_user if
    // that list was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
