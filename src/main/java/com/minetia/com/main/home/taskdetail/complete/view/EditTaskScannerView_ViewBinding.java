/*
 * Binds the required marker, title and content TextView of an EditTaskScannerView by id, and
 * unbind sets them back to null.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class EditTaskScannerView_ViewBinding implements Unbinder {
  private EditTaskScannerView target;

  public EditTaskScannerView_ViewBinding(EditTaskScannerView target) {
    this(target, target);
  }

  public EditTaskScannerView_ViewBinding(EditTaskScannerView target, View source) {
    this.target = target;

    // Lookups fail at once when an id is absent or has another view type.
    target.mRequiredImage = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'mRequiredImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
  }

  @Override
  public void unbind() {
    EditTaskScannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.mRequiredImage = null;
    target.mTitleText = null;
    target.mContentText = null;
  }
}
