/*
 * Posts the phone number, new password and verification code to the password-reset endpoint
 * without a token, then forwards the outcome to the callback. Success carries no data, because the
 * returned JSON is ignored.
 */
package com.minetia.com.forgetpwd.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

public class ResetPasswordService implements IResetPasswordModel {

    @Override
    public void resetPassword(String password, String phoneNumber,
                              String verifyCode, Callback callback) {
        // Parameter names differ from the body keys: verifyCode is sent as code.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phoneNumber);
        jsonObject.put("password", password);
        jsonObject.put("code", verifyCode);

        HTTPRequest request = new HTTPRequest.Builder()
                .params(jsonObject)
                .needToken(false)
                .url("https://server.example:7101/app/internal/common/forgetPassword")
                .build();
        // The network error code is passed to onFailure unchanged as its statusCode; a null
        // callback skips reporting in both branches.
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {

            @Override
            public void success(JSONObject result, int statusCode) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void failure(int errorCode, String errorMessage) {
                if (callback != null)
                    callback.onFailure(errorCode, errorMessage);
            }
        });
    }

}
