/*
 * Sends the task id and its new time as JSON params through HTTPMgr and passes the outcome to the
 * caller's Callback. On success it first sends the update-task-time broadcast through
 * BroadcastSender and then calls onUpdateTaskTimeSuccess. On failure the HTTP status code and
 * error message go straight to onUpdateTaskTimeFailure. A null callback drops the result, but the
 * broadcast is still sent on success.
 */
package com.minetia.com.main.home.taskdetail.updatetime.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.manager.BroadcastSender;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

public class UpdateTaskTimeService implements IUpdateTaskTime {

    @Override
    public void updateTaskTime(Task task, final Callback callback) {
        JSONObject params = new JSONObject();
        // Only the id and time are sent, so the Task must already hold the new time when this is
        // called.
        params.put("task_id", task.getTaskId());
        params.put("task_time", task.getTaskTime());
        HTTPMgr.sendRequest(
                new HTTPRequest.Builder()
                        .params(params)
                        .url("https://server.example:7101/app/internal/task/modifyTime")
                        .build(),
                new HTTPCallback<JSONObject>() {
                    @Override
                    public void success(JSONObject response, int statusCode) {
                        BroadcastSender.sendUpdateTaskTimeBroadcast();
                        if (callback != null) {
                            callback.onUpdateTaskTimeSuccess();
                        }
                    }

                    @Override
                    public void failure(int statusCode, String errorMessage) {
                        if (callback != null) {
                            callback.onUpdateTaskTimeFailure(statusCode, errorMessage);
                        }
                    }
                });
    }
}
