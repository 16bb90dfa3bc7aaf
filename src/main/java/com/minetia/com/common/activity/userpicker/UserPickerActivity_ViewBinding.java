/*
 * Binds the picker activity's two RecyclerView fields and routes taps on the search bar and the
 * confirm button to its search and confirm methods. When no source view is given, views are looked
 * up in the window's decor view. unbind clears the fields, detaches both listeners and throws if
 * called a second time.
 */
package com.minetia.com.common.activity.userpicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class UserPickerActivity_ViewBinding implements Unbinder {
  private UserPickerActivity target;

  private View searchBarView;

  private View confirmButtonView;

  @UiThread
  public UserPickerActivity_ViewBinding(UserPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPickerActivity_ViewBinding(final UserPickerActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field or method in the error reported when a required view
    // is missing or has another type.
    target.mUserRv = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'mUserRv'", RecyclerView.class);
    target.mSelectedUserRv = Utils.findRequiredViewAsType(source, R.id.rv_selected_user, "field 'mSelectedUserRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_bar, "method 'search'");
    searchBarView = view;
    // Debouncing keeps a quick double tap from starting the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    // The same local variable is reused for each clickable view, and its reference is kept in a
    // field so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so its fields can still be cleared after this.target is set to null.
    UserPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mUserRv = null;
    target.mSelectedUserRv = null;

    // Removing each listener releases the anonymous class that refers to the activity.
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
