/*
 * Declares an asynchronous password reset whose callback receives either success or a failure
 * status code with its message.
 */
package com.minetia.com.forgetpwd.model;

public interface IResetPasswordModel {

    void resetPassword(String password, String phoneNumber, String verifyCode, Callback callback);

    interface Callback {
        void onSuccess();
        void onFailure(int statusCode, String errorMessage);
    }

}
