/*
 * Fetches the login user's wallet, WeChat and counter fields and writes them into the shared
 * LoginUser. It then broadcasts the change and tells the optional callback. Failures reach only
 * the callback.
 */
package com.minetia.com.common.data;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.manager.BroadcastSender;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

/**
 * Loads the login user's misc data (wallet, WeChat binding, counts) into the LoginUser.
 */
public class MiscDataHandler {

    public interface Callback {
        void onGetMiscData();

        void onGetMiscDataFailure(int code, String msg);
    }

    /**
     * The callback may be null; the broadcast is still sent on success.
     */
    public void requestMiscData(final Callback callback) {
        HTTPRequest request = new HTTPRequest.Builder()
                .url("https://app-server.example:7101/app/internal/user/miscData")
                .params(new JSONObject())
                .build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int n) {
                LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
                // fastjson's getDoubleValue and getIntValue give 0 for a missing key, while
                // getString gives null, so absent WeChat fields clear the stored ones.
                loginUser.setBalance(data.getDoubleValue("balance"));
                loginUser.setWithdrawalRate(data.getDoubleValue("withdraw_rate"));
                loginUser.setWXOpenId(data.getString("wx_openid"));
                loginUser.setWXUserName(data.getString("wx_name"));
                loginUser.setWXUserAvatar(data.getString("wx_avatar"));
                loginUser.setUnreadMessageNumber(data.getIntValue("unread_msg_num"));
                loginUser.setOvertimeTaskNumber(data.getIntValue("timeout_task_num"));
                loginUser.setSuspendTaskNumber(data.getIntValue("suspend_task_num"));
                // The broadcast goes out before the callback, so listeners and the caller both see
                // the updated values.
                BroadcastSender.sendGetMiscInfoBroadcast();
                if (callback != null) {
                    callback.onGetMiscData();
                }
            }

            @Override
            public void failure(int errCode, String msg) {
                if (callback != null) {
                    callback.onGetMiscDataFailure(errCode, msg);
                }
            }
        });
    }
}
