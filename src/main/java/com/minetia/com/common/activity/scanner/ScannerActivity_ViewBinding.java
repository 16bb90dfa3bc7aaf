/*
 * Connects the back button in the activity's layout to its back method and detaches it again on
 * unbind. The one-argument constructor looks views up in the window's decor view, and unbind may
 * run only once.
 */
package com.minetia.com.common.activity.scanner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  private View btnBackView;

  @UiThread
  public ScannerActivity_ViewBinding(ScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener releases the anonymous class that still refers to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

  }
}
