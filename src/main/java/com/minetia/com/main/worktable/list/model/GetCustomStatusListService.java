/*
 * Fetches the custom task status list with an empty parameter object and turns each JSON element
 * into a TaskStatus. It sorts the list by sort key, then prepends a fixed pending-acceptance
 * status with id "3" before handing the list to the caller's callback. Failures pass the status
 * code and message through unchanged, and with a null callback either outcome is dropped.
 */
package com.minetia.com.main.worktable.list.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.main.worktable.list.bean.TaskStatus;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 订单类型列表请求服务类
 */
public class GetCustomStatusListService implements IGetCustomStatus {

    public GetCustomStatusListService() {

    }

    @Override
    public void requestStatusList(final Callback callback) {
        JSONObject params = new JSONObject();
        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .url("https://api.example:7101/app/internal/orderSet/status/list")
                .build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>(){

            @Override
            public void success(JSONArray jsonArray, int statusCode) {
                List<TaskStatus> statusList = handleData(jsonArray);
                if (callback != null) {
                    callback.onGetStatusList(statusList);
                }
            }

            @Override
            public void failure(int statusCode, String message) {
                if (callback != null) {
                    callback.onGetStatusListFailure(statusCode, message);
                }
            }
        });
    }

    /**
     * Each element must be a JSON object; fastjson maps status_id, name and sort through the
     * setter annotations, and number stays 0.
     */
    private List<TaskStatus> handleData(JSONArray data) {
        List<TaskStatus> statusList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JSONObject statusObject = (JSONObject) data.get(i);
            TaskStatus status = JSONObject.toJavaObject(statusObject, TaskStatus.class);
            statusList.add(status);
        }
        Collections.sort(statusList);
        // 增加待接受状态
        TaskStatus published = new TaskStatus();
        published.setStatusId("3");
        published.setTitle("待接受");
        // It is inserted after sorting so it always sits first whatever its sort value; e.g.
        // sorted [A(1), B(2)] becomes [待接受, A, B].
        statusList.add(0, published);
        return statusList;
    }

}
