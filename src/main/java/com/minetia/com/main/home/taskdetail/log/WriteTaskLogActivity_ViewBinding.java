/*
 * Links a WriteTaskLogActivity to its views and click handlers by id, and undoes both on unbind.
 * The constructor fills the four view fields and attaches click listeners to the address, mention
 * and commit views that call selectAddress, selectAtUsers and commitLog. It keeps those three
 * views in its own fields so unbind can detach their listeners after nulling the activity's
 * fields. A second unbind throws IllegalStateException.
 */
package com.minetia.com.main.home.taskdetail.log;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class WriteTaskLogActivity_ViewBinding implements Unbinder {
  private WriteTaskLogActivity target;

  private View view7f080293;

  private View view7f080296;

  private View view7f080078;

  public WriteTaskLogActivity_ViewBinding(WriteTaskLogActivity target) {
    // Uses the window's decor view as the search root, so the content must be in the window before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public WriteTaskLogActivity_ViewBinding(final WriteTaskLogActivity target, View source) {
    this.target = target;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRecyclerView'", RecyclerView.class);

    // One lookup serves both the field and the click handler; it throws if tv_address is missing
    // or the cast to TextView fails.
    View view = Utils.findRequiredView(source, R.id.tv_address, "field 'mAddressText' and method 'selectAddress'");
    target.mAddressText = Utils.castView(view, R.id.tv_address, "field 'mAddressText'", TextView.class);
    view7f080293 = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so a double tap doesn't
    // open two pickers or send two commits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_at_user, "field 'mAtUserText' and method 'selectAtUsers'");
    target.mAtUserText = Utils.castView(view, R.id.tv_at_user, "field 'mAtUserText'", TextView.class);
    view7f080296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAtUsers();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commitLog'");
    view7f080078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitLog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteTaskLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mRecyclerView = null;
    target.mAddressText = null;
    target.mAtUserText = null;

    view7f080293.setOnClickListener(null);
    view7f080293 = null;
    view7f080296.setOnClickListener(null);
    view7f080296 = null;
    view7f080078.setOnClickListener(null);
    view7f080078 = null;
  }
}
