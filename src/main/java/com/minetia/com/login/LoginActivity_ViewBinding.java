/*
 * Connects LoginActivity's fields and click handlers to views in its layout. The constructor looks
 * up the two EditTexts and the forget-password and login buttons, and fails if any of them is
 * missing. It then attaches debouncing listeners that call forgetPassword and login. unbind
 * reverses this by nulling the fields and removing the listeners, and it can succeed only once.
 */
package com.minetia.com.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnForgetPwdView;

  private View btnLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccount'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
    // The view is kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "method 'forgetPassword'");
    btnForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccount = null;
    target.mPassword = null;

    btnForgetPwdView.setOnClickListener(null);
    btnForgetPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
