/*
 * Binds the search activity's text field and result list and routes taps on the cancel button to
 * cancel. The one-argument form looks views up in the window's decor view. unbind clears both
 * fields and the listener and throws if the bindings are already cleared.
 */
package com.minetia.com.common.activity.userpicker;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class UserPickerSearchActivity_ViewBinding implements Unbinder {
  private UserPickerSearchActivity target;

  private View cancelButtonView;

  @UiThread
  public UserPickerSearchActivity_ViewBinding(UserPickerSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPickerSearchActivity_ViewBinding(final UserPickerSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Type-checked lookups: a view with this id but another class is reported as an error instead
    // of being cast.
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    cancelButtonView = view;
    // Debounced so a quick double tap cannot call cancel twice and set the result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the target reachable for clearing its fields after the binding lets go of
    // it.
    UserPickerSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchText = null;
    target.mRecyclerView = null;

    // Detaching the listener releases the anonymous class that refers to the activity.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
