/*
 * Declares an asynchronous verify-code request whose callback reports success, or a status code
 * and message.
 */
package com.minetia.com.forgetpwd.model;

public interface IGetVerifyCode {

    void requestVerifyCode(int type, String phoneNumber, Callback callback);

    interface Callback {
        void onSuccess();
        void onFailure(int statusCode, String errorMessage);
    }

}
