/*
 * Screen for resetting a forgotten password: the user enters a phone number, requests a
 * verification code, then submits a new password with that code. Click handlers only read the
 * fields and forward raw text to the presenter, which reports back through the IResetPasswordView
 * callbacks. Those callbacks drive the verify-code button's countdown text and enabled state, show
 * toasts for results and errors, and close the screen on success.
 */
package com.minetia.com.forgetpwd;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.forgetpwd.presenter.IResetPasswordPresenter;
import com.minetia.com.forgetpwd.presenter.ResetPasswordPresenter;
import com.minetia.com.forgetpwd.view.IResetPasswordView;
import com.minetia.com.utils.KeyboardUtil;
import com.minetia.com.utils.StatusBarUtil;

public class ForgetPasswordActivity extends NavigationBackActivity implements IResetPasswordView {

    @BindView(R.id.btn_get_verify_code)
    Button mBtnVerifyCode;

    @BindView(R.id.btn_visible_pwd)
    ImageButton mBtnVisiblePwd;

    @BindView(R.id.et_phone_number)
    EditText mEtPhoneNumber;

    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;

    @BindView(R.id.et_new_password)
    EditText mEtPassword;

    /**
     * Created in initData during onCreate, so click handlers can rely on it being non-null.
     */
    private IResetPasswordPresenter mPresenter;
    /**
     * Whether the password is currently shown in plain text; starts hidden and flips on each tap
     * of the eye button.
     */
    private boolean mShownPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick methods; the fields are null until
        // this runs.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));
        initToolbar("重置密码", true);
        initData();
    }

    private void initData() {
        mPresenter = new ResetPasswordPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_password;
    }

    @OnClick(R.id.btn_get_verify_code)
    void getVerifyCode() {
        hideKeyboard();
        // The phone text is passed unchanged, even when empty.
        mPresenter.requestVerifyCode(mEtPhoneNumber.getText().toString());
    }

    @OnClick(R.id.btn_reset_pwd)
    void resetPassword() {
        hideKeyboard();

        String password = mEtPassword.getText().toString();
        String phone_number = mEtPhoneNumber.getText().toString();
        String verify_code = mEtVerifyCode.getText().toString();

        // Arguments follow the presenter's order, password first, not the order the fields appear
        // on screen.
        mPresenter.resetPassword(password, phone_number, verify_code);
    }

    /**
     * 明文或者密文展示密码
     */
    @OnClick(R.id.btn_visible_pwd)
    void visiblePassword() {
        mShownPassword = !mShownPassword;

        // Mirrors the flag into the button's selected state so its appearance can follow the
        // toggle.
        mBtnVisiblePwd.setSelected(mShownPassword);

        if (mShownPassword) {
            // 明文显示
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            // 密文显示
            mEtPassword.setInputType((InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
        }
        // Changing the input type can reset the cursor, so it is moved back after the last
        // character.
        mEtPassword.setSelection(mEtPassword.getText().toString().length());
    }

    /**
     * 收起键盘
     */
    private void hideKeyboard() {
        KeyboardUtil.hideKeyboard(this);

        // Focus is cleared from all three fields so none keeps a cursor once the keyboard is
        // closed.
        mEtPhoneNumber.clearFocus();
        mEtVerifyCode.clearFocus();
        mEtPassword.clearFocus();
    }

    // ---------------------------------------------------------------------------------------------
    // Methods for implementing interface IResetPasswordView
    // ---------------------------------------------------------------------------------------------
    @Override
    public void onUpdateCountDownTime(String time) {
        // Posted to the UI thread so the presenter may report countdown ticks from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnVerifyCode.setText(time);
                // Stays disabled for the whole countdown, blocking repeat code requests until
                // onCountDownTimeOver enables it again.
                mBtnVerifyCode.setEnabled(false);
            }
        });
    }

    @Override
    public void onCountDownTimeOver() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnVerifyCode.setText("获取验证码");
                mBtnVerifyCode.setEnabled(true);
            }
        });
    }

    @Override
    public void onResetPasswordSuccess() {
        showToast("重置密码成功", Toast.LENGTH_SHORT);

        // Closes the screen, returning the user to the previous activity.
        finish();
    }

    @Override
    public void onShowErrorMessage(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }
}
