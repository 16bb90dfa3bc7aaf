/*
 * Requests the per-status unfinished task counts with an empty parameter object and hands the raw
 * JSON array to the callback without parsing it. The presenter reads the type and num keys from
 * each element. Failures forward the status code and message, and with a null callback results are
 * discarded.
 */
package com.minetia.com.main.worktable.list.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

/**
 * Description: 订单未完成数量请求服务类
 */
public class GetUnfinishedNumberService implements IGetUnfinishedNumber {

    public GetUnfinishedNumberService() {

    }

    @Override
    public void requestUnfinishedNumberList(final Callback callback) {
        JSONObject params = new JSONObject();
        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .url("https://api.example:7101/app/internal/task/unfinishedNum")
                .build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>(){

            // The array is passed on exactly as received, so an empty array reaches the callback
            // as an empty array.
            @Override
            public void success(JSONArray jsonArray, int statusCode) {
                if (callback != null) {
                    callback.onGetUnfinishedNumberList(jsonArray);
                }
            }

            @Override
            public void failure(int statusCode, String message) {
                if (callback != null) {
                    callback.onGetUnfinishedNumberListFailure(statusCode, message);
                }
            }
        });
    }
}
