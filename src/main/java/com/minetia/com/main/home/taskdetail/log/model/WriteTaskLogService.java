/*
 * Builds a JSON request body from a TaskLog and sends it through HTTPMgr, relaying the outcome to
 * an optional Callback. The body holds order_id, task_id and type at top level, plus a nested
 * content object. The content object always carries toUser and images arrays, even when they are
 * empty. The text and location keys are added only when present. Photos are sent by their full
 * image URL, so the presenter uploads local photos and swaps in their uploaded URLs before calling
 * this.
 */
package com.minetia.com.main.home.taskdetail.log.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.User;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class WriteTaskLogService implements IWriteTaskLog {

    @Override
    public void commitLog(TaskLog log, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("order_id", log.getTask().getOrderId());
        params.put("task_id", log.getTask().getTaskId());
        params.put("type", log.getType());
        JSONObject content = new JSONObject();
        // The lists are put into content before they are filled. JSONObject keeps the same list
        // reference, so later adds still appear in the request.
        List<JSONObject> atUserList = new ArrayList<>();
        content.put("toUser", atUserList);
        if (log.getAtUsers() != null && log.getAtUsers().size() > 0) {
            for (User user : log.getAtUsers()) {
                JSONObject object = new JSONObject();
                object.put("user_id", user.getUserId());
                object.put("user_name", user.getName());
                atUserList.add(object);
            }
        }

        List<JSONObject> photoList = new ArrayList<>();
        content.put("images", photoList);
        if (log.getPhotos() != null && log.getPhotos().size() > 0) {
            for (Photo photo : log.getPhotos()) {
                JSONObject object = new JSONObject();
                object.put("url", photo.getFullImageUrl());
                photoList.add(object);
            }
        }

        // A null or empty text leaves the text key out entirely.
        if (!TextUtils.isEmpty(log.getTextContent())) {
            content.put("text", log.getTextContent());
        }

        // The address comes from the log itself, not from the Location, and is sent even when it
        // is null.
        if (log.getLocation() != null) {
            JSONObject location = new JSONObject();
            location.put("lat", log.getLocation().getLatitude());
            location.put("lng", log.getLocation().getLongitude());
            location.put("addr", log.getAddress());
            content.put("location", location);
        }

        params.put("content", content);

        HTTPRequest httpRequest = new HTTPRequest.Builder()
                .params(params)
                .url("https://app-server.example:7101/app/internal/order/addLog")
                .build();
        HTTPMgr.sendRequest(httpRequest, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject response, int statusCode) {
                // A null callback is allowed. The response body is ignored and only success or
                // failure is passed on.
                if (callback != null) {
                    callback.onCommitLogSuccess();
                }
            }

            @Override
            public void failure(int code, String message) {
                if (callback != null) {
                    callback.onCommitLogFailure(code, message);
                }
            }
        });
    }
}
