/*
 * Fetches the home page's task counts from the overview endpoint, sending an empty parameter
 * object. It reads three integers from the response and passes them to the caller's callback.
 */
package com.minetia.com.main.home.list.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

public class GetTaskSummaryService implements IGetTasksSummary {

    @Override
    public void requestTaskSummary(Callback callback) {
        JSONObject params = new JSONObject();

        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .url("https://tasks.example:7101/app/internal/task/myOverview")
                .build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int code) {
                // fastjson's getIntValue returns 0 for a missing or null key, so an absent count
                // reaches the callback as zero instead of throwing.
                int unfinishedToday = data.getIntValue("todayUnFinished");
                int finishedToday = data.getIntValue("todayFinished");
                int dueTomorrow = data.getIntValue("tomorrowCount");

                // A null callback is allowed; the counts are then read and dropped.
                if (callback != null) {
                    callback.onGetTaskSummary(unfinishedToday, finishedToday, dueTomorrow);
                }
            }

            @Override
            public void failure(int code, String errMsg) {

            }
        });
    }

}
