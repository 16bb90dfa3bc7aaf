/*
 * Asks the backend to delete one log entry of an order, sending the order id and the log's own id.
 * The reply arrives asynchronously through HTTPMgr, and success or the server's error code and
 * message is passed on to the callback; a null callback simply drops the result.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

public class DeleteTaskLogService implements IDeleteTaskLog {

    @Override
    public void deleteTaskLog(TaskLog log, String orderId, Callback callback) {
        JSONObject params = new JSONObject();
        params.put("order_id", orderId);
        params.put("id", log.getLogId());
        HTTPRequest request = new HTTPRequest.Builder().params(params).url("https://backend.example:7101/app/internal/order/deleteLog").build();
        HTTPMgr.sendRequest(request, new HTTPCallback() {
            @Override
            public void success(JSON json, int type) {
                if(callback != null)
                    callback.onDeleteTaskLogSuccess();
            }

            @Override
            public void failure(int errorCode, String errMsg) {
                if(callback != null)
                    callback.onDeleteTaskLogFailure(errorCode, errMsg);
            }
        });
    }
}
