/*
 * Sends a withdrawal request for the given amount and forwards the server's success or failure to
 * an optional callback. Nothing is cached locally.
 */
package com.minetia.com.main.person.wallet.wallet.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

public class WithdrawMoneyService implements IWithdrawMoney {
    @Override
    public void withdrawMoney(double money, Callback callback) {

        JSONObject object = new JSONObject();

        // pay_type is the same fixed value on every request. The amount goes out as the given
        // double, with no rounding or range check in this method.
        object.put("pay_type", 2);
        object.put("withdraw", money);

        HTTPRequest request = new HTTPRequest.Builder()
                .url("https://service.example:7101/app/internal/pay/user/withdraw")
                .params(object)
                .build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject response, int statusCode) {
                // The response body is ignored; any success from the network layer simply triggers
                // onWithdrawMoneySuccess.
                if (callback != null) {
                    callback.onWithdrawMoneySuccess();
                }
            }

            @Override
            public void failure(int statusCode, String msg) {
                if (callback != null) {
                    callback.onWithdrawMoneyFailure(statusCode, msg);
                }
            }
        });
    }
}
