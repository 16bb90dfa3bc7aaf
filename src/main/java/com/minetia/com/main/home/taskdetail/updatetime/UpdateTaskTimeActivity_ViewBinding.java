/*
 * Connects UpdateTaskTimeActivity to its layout. It looks up the note field, photo grid, time view
 * and @-user view by id and stores them in the activity's fields. It also attaches debounced click
 * listeners that call selectTime, selectAtUsers and commitLog. The clicked views are kept so that
 * unbind can detach their listeners and clear every reference it set.
 */
package com.minetia.com.main.home.taskdetail.updatetime;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class UpdateTaskTimeActivity_ViewBinding implements Unbinder {
  private UpdateTaskTimeActivity target;

  private View view7f0802e9;

  private View view7f080296;

  private View view7f080078;

  @UiThread
  public UpdateTaskTimeActivity_ViewBinding(UpdateTaskTimeActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateTaskTimeActivity_ViewBinding(final UpdateTaskTimeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has the wrong type, and the message
    // names the field involved.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTimeText' and method 'selectTime'");
    target.mTimeText = Utils.castView(view, R.id.tv_time, "field 'mTimeText'", TextView.class);
    view7f0802e9 = view;
    // DebouncingOnClickListener ignores repeated taps that come in quick succession, so one burst
    // of taps opens only one time picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_at_user, "field 'mAtUserText' and method 'selectAtUsers'");
    target.mAtUserText = Utils.castView(view, R.id.tv_at_user, "field 'mAtUserText'", TextView.class);
    view7f080296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectAtUsers();
      }
    });
    // Only a listener is bound here; the commit button has no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commitLog'");
    view7f080078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commitLog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateTaskTimeActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mRecyclerView = null;
    target.mTimeText = null;
    target.mAtUserText = null;

    // Removing each listener drops the listener's reference to the activity.
    view7f0802e9.setOnClickListener(null);
    view7f0802e9 = null;
    view7f080296.setOnClickListener(null);
    view7f080296 = null;
    view7f080078.setOnClickListener(null);
    view7f080078 = null;
  }
}
