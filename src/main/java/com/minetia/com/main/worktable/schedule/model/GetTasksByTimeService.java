/*
 * Fetches one page of tasks that fall in a time window from the server and turns the JSON array
 * reply into Task objects for a caller's callback. requestTasks builds the query, HTTPMgr sends
 * it, and on success handleData converts the array before the callback gets the list, the
 * requested page and the server's total. Failures pass the code and message through unchanged.
 */
package com.minetia.com.main.worktable.schedule.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Task;
import com.minetia.com.helper.TaskParser;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetTasksByTimeService implements IGetTasksByTime {

    @Override
    public void requestTasks(String sTime, String eTime, int page, int limit, Callback callback) {
        // These four keys are the query the server filters on; sTime and eTime go out exactly as
        // the caller formatted them.
        JSONObject params = new JSONObject();
        params.put("sTime", sTime);
        params.put("eTime", eTime);
        params.put("page", page);
        params.put("limit", limit);

        HTTPMgr.sendRequest(new HTTPRequest.Builder()
                .params(params)
                .url("https://app.example:7101/app/internal/task/listByTime")
                .build(), new HTTPCallback<JSONArray>() {

            @Override
            public void success(JSONArray jsonArray, int total) {
                List<Task> data = handleData(jsonArray);
                // A null callback is allowed; the parsed result is then dropped.
                if (callback != null) callback.onGetTasks(data, page, total);
            }

            @Override
            public void failure(int code, String msg) {
                if (callback != null) callback.onFailure(code, msg);
            }
        });
    }

    /**
     * One Task per element, in the server's order; an empty array yields an empty list.
     */
    private List<Task> handleData(JSONArray jsonArray) {
        List<Task> data = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject temp = (JSONObject) jsonArray.get(i);
            Task task = TaskParser.parseTask(temp);
            data.add(task);
        }
        return data;
    }

}
