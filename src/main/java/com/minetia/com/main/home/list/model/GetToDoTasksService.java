/*
 * Requests one page of in-hand tasks and turns each element of the response's list array into a
 * Task through TaskParser. The parsed list goes to the callback's onGetTasks, or the error code
 * and message go to onFailure.
 */
package com.minetia.com.main.home.list.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Task;
import com.minetia.com.helper.TaskParser;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetToDoTasksService implements IGetToDoTasks {

    private static final String TAG = "GetToDoTasksService";

    @Override
    public void requestToDoTasks(int page, int limit, Callback callback) {
        JSONObject params = new JSONObject();
        // type is always sent as 4, while page and limit pass through from the caller unchanged.
        params.put("type", 4);
        params.put("page", page);
        params.put("limit", limit);

        HTTPRequest request = new HTTPRequest.Builder()
                .url("https://tasks.example:7101/app/internal/task/inHand")
                .params(params)
                .build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int code) {
                JSONArray tasksData = data.getJSONArray("list");
                // Parsing happens on the success path before the callback check, so tasks are
                // built even when no callback is given.
                List<Task> tasks = handleData(tasksData);
                if (callback != null) {
                    callback.onGetTasks(tasks);
                }
            }

            @Override
            public void failure(int code, String errMsg) {
                if (callback != null) {
                    callback.onFailure(code, errMsg);
                }
            }
        });
    }

    /**
     * Keeps the response order, giving one Task per array element; an empty array yields an empty
     * list. Each element is cast to JSONObject, so a non-object entry throws ClassCastException.
     */
    private List<Task> handleData(JSONArray tasksData) {
        List<Task> tasks = new ArrayList<>();
        for (int i = 0; i < tasksData.size(); i++) {
            JSONObject taskData = (JSONObject) tasksData.get(i);
            Task task = TaskParser.parseTask(taskData);
            tasks.add(task);
        }

        return tasks;
    }

}
