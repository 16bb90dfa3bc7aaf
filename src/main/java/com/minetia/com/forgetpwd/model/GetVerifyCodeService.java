/*
 * Sends a verify-code request for a phone number and maps the HTTP result onto the IGetVerifyCode
 * callback. The request goes without a token, and on success the response body is discarded so the
 * callback only learns that the call succeeded.
 */
package com.minetia.com.forgetpwd.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

public class GetVerifyCodeService implements IGetVerifyCode {

    @Override
    public void requestVerifyCode(int type, String phoneNumber, Callback callback) {
        // The request body has two keys, type and phone; type is passed through as given.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("phone", phoneNumber);

        HTTPRequest request = new HTTPRequest.Builder()
                .params(jsonObject)
                .url("https://server.example:7101/app/internal/common/getVerifyCode")
                .needToken(false)
                .build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {

            @Override
            public void success(JSONObject result, int statusCode) {
                // A null callback is allowed; the result is then dropped silently.
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void failure(int errorCode, String errorMessage) {
                if (callback != null) callback.onFailure(errorCode, errorMessage);
            }
        });
    }

}
