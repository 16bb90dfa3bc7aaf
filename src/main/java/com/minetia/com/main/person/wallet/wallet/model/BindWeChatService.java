/*
 * Binds a WeChat account to the logged-in user in two network steps. The code-based bindWeChat
 * exchanges an authorisation code for WeChat profile fields and passes them to the three-argument
 * bindWeChat. That method posts the fields to the server and, on success, copies them into the
 * cached login user. Both steps report to the same callback, so a caller gets at most one success
 * or one failure per call.
 */
package com.minetia.com.main.person.wallet.wallet.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

public class BindWeChatService implements IBindWeChat {
    /**
     * This overload is not part of IBindWeChat; it is reached directly or after the code exchange.
     * The callback may be null, in which case the result is dropped.
     */
    public void bindWeChat(String openId, String username, String avatar, Callback callback) {

        JSONObject object = new JSONObject();

        object.put("openId", openId);
        object.put("nickName", username);
        object.put("avatar", avatar);

        HTTPRequest request = new HTTPRequest.Builder()
                .url("https://service.example:7101/app/internal/user/setWXInfo")
                .params(object)
                .build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject response, int statusCode) {
                // The cached LoginUser is updated only after the server accepts the binding, so a
                // failed request leaves its WeChat fields unchanged.
                LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
                loginUser.setWXOpenId(openId);
                loginUser.setWXUserName(username);
                loginUser.setWXUserAvatar(avatar);
                if (callback != null) {
                    callback.onBindWeChatSuccess();
                }
            }

            @Override
            public void failure(int statusCode, String msg) {
                if (callback != null) {
                    callback.onBindWeChatFailure(statusCode, msg);
                }
            }
        });
    }

    /**
     * 用微信授权码换取微信用户信息，然后绑定
     */
    @Override
    public void bindWeChat(String code, Callback callback) {

        JSONObject object = new JSONObject();

        object.put("code", code);

        HTTPRequest request = new HTTPRequest.Builder()
                .url("https://service.example:7101/app/internal/common/wechat/authorised")
                .params(object)
                .build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject response, int statusCode) {
                // fastjson's getString returns null for a missing key, so an absent field is sent
                // on as null in the second request.
                String openId = response.getString("openId");
                String nickName = response.getString("nickName");
                String avatar = response.getString("avatar");
                // Chains into the second request with the same callback, so success is reported
                // only after both requests succeed, while a failure in either step reaches
                // onBindWeChatFailure.
                bindWeChat(openId, nickName, avatar, callback);
            }

            @Override
            public void failure(int statusCode, String msg) {
                if (callback != null) {
                    callback.onBindWeChatFailure(statusCode, msg);
                }
            }
        });
    }
}
