/*
 * Actions of the reset-password screen: request a code, then reset.
 */
package com.minetia.com.forgetpwd.presenter;

public interface IResetPasswordPresenter {
    void requestVerifyCode(String phone);

    void resetPassword(String password, String phone, String code);
}
