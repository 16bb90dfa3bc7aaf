/*
 * Fetches the tasks of an order and maps each array element to a Task. It then collects the
 * user_name of each entry in that element's handlerArr and stores them on the task as one string.
 * Parsing runs in the success callback before the list, or the error, reaches an optional
 * callback.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Task;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetOrderTasksService implements IGetOrderTasks {
    @Override
    public void requestOrderTasks(String orderId, Callback callback) {

        JSONObject params = new JSONObject();
        params.put("order_id", orderId);
        HTTPRequest request = new HTTPRequest.Builder().params(params).url("https://backend.example:7101/app/internal/order/taskList").build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray array, int type) {
                List<Task> taskList = handleData(array);
                if(callback != null)
                    callback.onGetOrderTasks(taskList);
            }

            @Override
            public void failure(int errorCode, String errMsg) {
                if(callback != null)
                    callback.onGetOrderTasksFailure(errorCode, errMsg);
            }
        });
    }

    private List<Task> handleData(JSONArray array) {
        List<Task> taskList = new ArrayList<>();
        for(int i = 0;i < array.size();i++) {
            JSONObject data = (JSONObject)array.get(i);
            Task task = JSONObject.toJavaObject(data, Task.class);
            // The task is added before its handler names are set; it is the same object, so the
            // later setter still reaches the returned list.
            taskList.add(task);

            //工人列表
            List<String> handlerNames = new ArrayList<>();
            JSONArray handlerArray = data.getJSONArray("handlerArr");
            // A task may lack "handlerArr"; getJSONArray then gives null
            // and the loop is skipped.
            for(int j = 0;handlerArray != null && j < handlerArray.size();j++) {
                JSONObject subData = (JSONObject)handlerArray.get(j);
                handlerNames.add(subData.getString("user_name"));
            }
            // ArrayList's toString gives a bracketed, comma-separated form: handlers A and B
            // become "[A, B]", and no handlers become "[]".
            task.setHandlerNames(handlerNames.toString());
        }
        return taskList;
    }
}
