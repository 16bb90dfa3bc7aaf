/*
 * Implements each update as one HTTP request whose JSON body holds a single key. The request goes
 * to its own endpoint through HTTPMgr, and the HTTP callback is mapped onto
 * IUpdateUserInfo.Callback. Only success versus failure is passed on: the response body and
 * success status code are dropped, and a failure forwards its status code and message unchanged. A
 * null callback is allowed; the request is still sent and its outcome ignored.
 */
package com.minetia.com.main.person.userinfo.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

public class UpdateUserInfoService implements IUpdateUserInfo {

    @Override
    public void updateAvatar(final String avatar, final Callback callback) {
        JSONObject params = new JSONObject();
        // Sends whatever string the caller gives; the presenter passes the uploaded file's URL.
        params.put("avatar", avatar);
        String url = "https://api.example:7101/app/internal/user/setAvatar";
        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .url(url)
                .build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject object, int statusCode) {
                // The null check lets fire-and-forget callers pass no callback.
                if (null != callback) {
                    callback.onUpdateUserInfoSuccess();
                }
            }

            @Override
            public void failure(int statusCode, String errorMsg) {
                if (null != callback) {
                    callback.onUpdateUserInfoFailure(statusCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void updateName(final String name, final Callback callback) {
        JSONObject params = new JSONObject();
        // The name is sent as given, with no trimming or empty check here.
        params.put("name", name);
        String url = "https://api.example:7101/app/internal/user/setName";
        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .url(url)
                .build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject object, int statusCode) {
                if (null != callback) {
                    callback.onUpdateUserInfoSuccess();
                }
            }

            @Override
            public void failure(int statusCode, String errorMsg) {
                if (null != callback) {
                    callback.onUpdateUserInfoFailure(statusCode, errorMsg);
                }
            }
        });
    }
}
