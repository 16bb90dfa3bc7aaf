/*
 * Fetches one page of tasks with a given status from the server and turns the JSON array reply
 * into Task objects through TaskParser. It passes them to the callback together with the requested
 * page number and the server's total page count. Failures pass their code and message straight
 * through.
 */
package com.minetia.com.main.worktable.statustask.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Task;
import com.minetia.com.helper.TaskParser;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetTasksByStatusService implements IGetTasksByStatus {

    @Override
    public void requestTasks(String type, int page, int pageSize, Callback callback) {
        // The requested page is kept so the callback reports which page this reply answers.
        final int ResultPage = page;

        JSONObject params = new JSONObject();
        params.put("type", type);
        params.put("page", page);
        params.put("limit", pageSize);

        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .url("https://api.example:7101/app/internal/task/myListByStatus")
                .build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray data, int totalPages) {
                List<Task> tasks = handleData(data);
                // A null callback drops the result silently.
                if (callback != null) {
                    callback.onGetTasks(tasks, ResultPage, totalPages);
                }
            }

            @Override
            public void failure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    private List<Task> handleData(JSONArray data) {
        List<Task> tasks = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each element must be a JSON object; any other element throws ClassCastException.
            JSONObject taskJSON = (JSONObject) data.get(i);
            Task task = TaskParser.parseTask(taskJSON);
            tasks.add(task);
        }
        return tasks;
    }
}
