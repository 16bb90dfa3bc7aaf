/*
 * Requests the user's monthly summary over HTTP with an empty parameter object and passes three
 * fields of the JSON reply to the callback. On failure the callback is not called.
 */
package com.minetia.com.main.person.list.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

/**
 * desc   : 获取用户本月汇总
 */
public class GetMonthSummaryService implements IGetMonthSummary {

    @Override
    public void requestData(Callback callback) {

        JSONObject params = new JSONObject();

        String url = "https://api.example:7101/app/internal/task/myMonthData";

        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .url(url)
                .build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int statusCode) {
                // getIntValue and getDoubleValue return 0 for a missing key, so a reply without
                // avg_grade gives grade 0.
                int finishedNumber = data.getIntValue("month_count");
                double paymentNumber = data.getDoubleValue("month_settle");
                double grade = data.getDoubleValue("avg_grade");

                if (callback != null) {
                    callback.onGetMonthSummary(finishedNumber, paymentNumber, grade);
                }
            }

            @Override
            public void failure(int errorCode, String errorMessage) {
            }
        });

    }
}
