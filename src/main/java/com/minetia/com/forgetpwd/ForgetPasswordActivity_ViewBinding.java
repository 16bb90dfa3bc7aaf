/*
 * Connects ForgetPasswordActivity's annotated fields and click methods to views found under a
 * source view, by default the window's decor view. Each required lookup throws if the id is
 * missing or has the wrong type. Clickable views are kept in fields so unbind can detach their
 * listeners, and unbind also nulls the target's fields and may be called only once.
 */
package com.minetia.com.forgetpwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * The three stored views exist only so unbind can remove their click listeners.
   */
  private View view7f080083;

  private View view7f0800a3;

  private View view7f080095;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches the whole window by starting from its decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'mBtnVerifyCode' and method 'getVerifyCode'");
    target.mBtnVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'mBtnVerifyCode'", Button.class);
    view7f080083 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap does not
    // fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_visible_pwd, "field 'mBtnVisiblePwd' and method 'visiblePassword'");
    target.mBtnVisiblePwd = Utils.castView(view, R.id.btn_visible_pwd, "field 'mBtnVisiblePwd'", ImageButton.class);
    view7f0800a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visiblePassword();
      }
    });
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtPassword'", EditText.class);
    // The reset button has a click method but no field, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.btn_reset_pwd, "method 'resetPassword'");
    view7f080095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnVerifyCode = null;
    target.mBtnVisiblePwd = null;
    target.mEtPhoneNumber = null;
    target.mEtVerifyCode = null;
    target.mEtPassword = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view7f080083.setOnClickListener(null);
    view7f080083 = null;
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
    view7f080095.setOnClickListener(null);
    view7f080095 = null;
  }
}
