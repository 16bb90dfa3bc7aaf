/*
 * Fetches one page of unassigned tasks over HTTP and turns the response's "list" array into Task
 * objects. Each task is marked with the same waiting-to-be-grabbed status. On success the parsed
 * list goes to callback.onGetTasks, and on failure the status and message go to onFailure. A null
 * callback is ignored.
 */
package com.minetia.com.main.map.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Task;
import com.minetia.com.helper.TaskParser;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetUnassignedTasksService implements IGetUnassignedTasks{
    @Override
    public void requestUnassignedTasks(int date, int page, int size, Callback callback) {

        JSONObject object = new JSONObject();
        // The date filter is sent under the key "type", and the page size under the key "limit".
        object.put("type", date);
        object.put("page", page);
        object.put("limit", size);

        HTTPMgr.sendRequest(new HTTPRequest.Builder()
                .params(object)
                .url("https://server.example:7101/app/internal/task/unassignedList")
                .build(), new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj, int status) {
                // The success payload is expected to hold the tasks under the "list" key.
                JSONArray array = obj.getJSONArray("list");

                List<Task> list = handleData(array);
                if (callback != null) {
                    callback.onGetTasks(list);
                }
            }

            @Override
            public void failure(int status, String message) {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }

    /**
     * Each entry is parsed by TaskParser, and then the status code and description are overwritten
     * with fixed values whatever the server sent. An empty array gives an empty list.
     */
    private List<Task> handleData(JSONArray array) {
        List<Task> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = (JSONObject) array.get(i);

            Task task = TaskParser.parseTask(object);
            task.setStatus("2");
            task.setStatusDesc("待抢单");
            list.add(task);
        }
        return list;
    }
}
