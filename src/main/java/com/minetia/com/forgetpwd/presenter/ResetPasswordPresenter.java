/*
 * Checks the screen's input, calls the verify-code and reset-password services, and sends results
 * back to the view. A 60-second countdown starts only after a code request succeeds. The view then
 * gets one label per second until the time is over. Errors from either service reach the view as
 * plain messages.
 */
package com.minetia.com.forgetpwd.presenter;

import android.os.CountDownTimer;

import com.minetia.com.forgetpwd.model.GetVerifyCodeService;
import com.minetia.com.forgetpwd.model.IGetVerifyCode;
import com.minetia.com.forgetpwd.model.IResetPasswordModel;
import com.minetia.com.forgetpwd.model.ResetPasswordService;
import com.minetia.com.forgetpwd.view.IResetPasswordView;

public class ResetPasswordPresenter implements IResetPasswordPresenter {
    /**
     * 验证码类型：找回密码
     */
    public static final int VERIFY_CODE_TYPE_RESET_PASSWORD = 2;

    /**
     * 重新获取验证码前的等待秒数
     */
    private static final int COUNT_DOWN_SECONDS = 60;

    private IResetPasswordView mView;
    private IGetVerifyCode mVerifyCodeModel;
    private IResetPasswordModel mResetPasswordModel;
    private CountDownTimer mCountDownTimer;

    public ResetPasswordPresenter(IResetPasswordView view) {
        mView = view;
        mVerifyCodeModel = new GetVerifyCodeService();
        mResetPasswordModel = new ResetPasswordService();
    }

    @Override
    public void requestVerifyCode(String phone) {
        // Rejects an empty phone number before any request is sent.
        if (phone == null || phone.length() == 0) {
            mView.onShowErrorMessage("手机号不能为空");
            return;
        }

        mVerifyCodeModel.requestVerifyCode(VERIFY_CODE_TYPE_RESET_PASSWORD, phone, new IGetVerifyCode.Callback() {
            @Override
            public void onSuccess() {
                // The countdown starts only on success, so a failed request lets the user try
                // again at once.
                startCountDown();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                mView.onShowErrorMessage(errorMessage);
            }
        });
    }

    @Override
    public void resetPassword(String password, String phone, String code) {
        // The checks run in this order and only the first missing field is reported.
        if (phone == null || phone.length() == 0) {
            mView.onShowErrorMessage("手机号不能为空");
            return;
        }
        if (code == null || code.length() == 0) {
            mView.onShowErrorMessage("验证码不能为空");
            return;
        }
        if (password == null || password.length() == 0) {
            mView.onShowErrorMessage("新密码不能为空");
            return;
        }

        mResetPasswordModel.resetPassword(password, phone, code, new IResetPasswordModel.Callback() {
            @Override
            public void onSuccess() {
                mView.onResetPasswordSuccess();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                mView.onShowErrorMessage(errorMessage);
            }
        });
    }

    /**
     * 倒计时结束前，获取验证码按钮不可用
     */
    private void startCountDown() {
        // Cancelling the old timer keeps two countdowns from updating the same label after a
        // repeated request.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,400 ms left gives (59400 + 999) / 1000 = 60, so
                // the label never shows 0s while time remains.
                mView.onUpdateCountDownTime((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                mView.onCountDownTimeOver();
            }
        };
        mCountDownTimer.start();
    }
}
