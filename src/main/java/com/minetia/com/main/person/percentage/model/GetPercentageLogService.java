/*
 * Fetches one page of settlement logs for a time range from a fixed HTTP endpoint and turns the
 * reply into PercentageLog objects. requestLogs packs the range and paging values into JSON
 * parameters and sends them through HTTPMgr. On success it parses the "list", "count" and
 * "sum_settle" fields and passes them to the callback together with the requested page. On failure
 * it forwards the result code and message unchanged. No state is kept between calls.
 */
package com.minetia.com.main.person.percentage.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Task;
import com.minetia.com.main.person.percentage.bean.PercentageLog;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetPercentageLogService implements IPercentageModel {

    public GetPercentageLogService() {
    }

    @Override
    public void requestLogs(String startTime, String endTime, final int page, int limit, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("sTime", startTime);
        params.put("eTime", endTime);
        params.put("page", page);
        params.put("limit", limit);

        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .url("https://service.example:7101/app/internal/task/mySettleList")
                .build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject object, int resultCode) {
                JSONArray array = object.getJSONArray("list");
                // fastjson's getIntValue and getDoubleValue give 0 when the key is absent, so a
                // missing total or sum reaches the callback as 0.
                int count = object.getIntValue("count");
                double settleSum = object.getDoubleValue("sum_settle");
                List<PercentageLog> logs = handleData(array);
                if (callback != null) {
                    callback.onGetLogs(logs, page, count, settleSum);
                }
            }

            @Override
            public void failure(int resultCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(resultCode, errorMessage);
                }
            }
        });
    }

    /**
     * Each element must be a JSON object because of the cast. Every element is converted twice:
     * once into a Task and once into a PercentageLog, which picks up "is_settled", "settle" and
     * the remark. The task is then attached, and the list keeps the server's order.
     */
    private List<PercentageLog> handleData(JSONArray array) {
        List<PercentageLog> data = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = (JSONObject) array.get(i);
            Task task = JSONObject.toJavaObject(object, Task.class);
            PercentageLog log = JSONObject.toJavaObject(object, PercentageLog.class);
            log.setTask(task);
            data.add(log);
        }
        return data;
    }
}
