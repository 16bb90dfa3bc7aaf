/*
 * Fetches one page of unfinished tasks from the server. It builds a JSON body of key, page and
 * limit and sends it through HTTPMgr. On success, it parses each returned element into a Task and
 * hands the list, the requested page and the server's total to the callback. On failure, it passes
 * on the error code and message.
 */
package com.minetia.com.main.worktable.alltask.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Task;
import com.minetia.com.helper.TaskParser;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetUnfinishedTasksService implements IGetUnfinishedTasks {

    @Override
    public void requestTasks(String key, int page, int limit, Callback callback) {
        JSONObject params = new JSONObject();
        params.put("key", key);
        params.put("page", page);
        params.put("limit", limit);

        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .url("https://service.example:7101/app/internal/task/unfinishedList")
                .build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray data, int total) {
                List<Task> tasks = handleData(data);

                // A null callback is allowed; the response is then parsed and dropped.
                if (callback != null) {
                    callback.onGetTasks(tasks, page, total);
                }
            }

            @Override
            public void failure(int errorCode, String message) {
                if (callback != null) {
                    callback.onFailure(errorCode, message);
                }
            }
        });
    }

    // 私有函数，处理数据
    private List<Task> handleData(JSONArray dataArray) {
        // Keeps server order; an empty array yields an empty list, and an element that is not a
        // JSON object throws on the cast.
        List<Task> tasks = new ArrayList<>();

        for (int i = 0; i < dataArray.size(); i++) {
            JSONObject json = (JSONObject) dataArray.get(i);
            tasks.add(TaskParser.parseTask(json));
        }

        return tasks;
    }

}
