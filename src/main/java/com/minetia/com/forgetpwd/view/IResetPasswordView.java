package com.minetia.com.forgetpwd.view;

/**
 * View of the reset-password screen: the verify-code countdown and the reset result.
 */
public interface IResetPasswordView {
    void onUpdateCountDownTime(String time);

    void onCountDownTimeOver();

    void onResetPasswordSuccess();

    void onShowErrorMessage(String message);
}
