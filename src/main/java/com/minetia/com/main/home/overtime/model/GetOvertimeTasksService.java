/*
 * Fetches one page of the user's timed-out tasks from the server and hands them back through
 * IGetOvertimeTasks.Callback. requestTasks packs page and limit into a JSON body and sends it
 * through HTTPMgr. On success, handleData turns the returned array into Task objects before they
 * are reported.
 */
package com.minetia.com.main.home.overtime.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Task;
import com.minetia.com.helper.TaskParser;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取超时任务接口实现
 */
public class GetOvertimeTasksService implements IGetOvertimeTasks {

    @Override
    public void requestTasks(final int page, int limit, final Callback callback) {
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("page", page);
        paramsObj.put("limit", limit);

        HTTPRequest request = new HTTPRequest.Builder()
                .params(paramsObj)
                .url("https://server.example:7101/app/internal/task/myTimeoutList")
                .build();

        // The page reported back is the one requested here, while count comes from the server
        // response. A null callback simply drops the result or the error.
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray jsonArray, int count) {
                List<Task> tasks = handleData(jsonArray);

                if (callback != null) {
                    callback.onGetTasks(tasks, page, count);
                }
            }

            @Override
            public void failure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    /**
     * Converts each array element in order with TaskParser, so the list has the same size and
     * order as the response array.
     */
    private List<Task> handleData(JSONArray jsonArray) {
        List<Task> tasks = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i ++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);

            Task task = TaskParser.parseTask(jsonObject);

            tasks.add(task);
        }

        return tasks;
    }

}
