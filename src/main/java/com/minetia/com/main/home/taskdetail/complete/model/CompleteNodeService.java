/*
 * Turns every content field of a task into a JSON request and posts it over HTTP to move the task
 * to its next node. Handler-type fields are skipped. Each other field is sent with its key, type,
 * name and options, plus a "value" whose shape is chosen by its type: a list of url/size/name
 * objects, a lat/lng/addr object, a number, a list of option strings, or plain text. Some types
 * carry no value. On success a task broadcast goes out before the optional callback is told. On
 * failure only the callback hears the code and message.
 */
package com.minetia.com.main.home.taskdetail.complete.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.File;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.manager.BroadcastSender;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailBaseField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailFileField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailLocationField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailOptionsField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailPhotoField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state, so each call builds and sends its own request.
 */
public class CompleteNodeService implements ICompleteNode {

    /**
     * 完成当前节点任务
     * @param task
     * @param callback
     */
    @Override
    public void completeTaskNode(Task task, Callback callback) {
        JSONObject req = new JSONObject();
        req.put("task_id", task.getTaskId());
        List<JSONObject> fields = new ArrayList<>();
        for (TaskDetailBaseField f : task.getAllContentFields()) {
            // Handler fields are left out of the request entirely, not sent with an empty value.
            if (f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_HANDLER) {
                continue;
            }
            JSONObject field = new JSONObject();
            field.put("key", f.getKey());
            field.put("type", f.getFieldType());
            field.put("name", f.getTitle());
            field.put("options", f.getConfig());
            // Added to the list before its value is set. That still works because the list holds
            // this same object, so the values put below are sent too.
            fields.add(field);

            // A field with no photos is sent as an empty array, not left without a value.
            if (f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_PHOTO) { // 照片
                List<JSONObject> photos = new ArrayList<>();
                TaskDetailPhotoField pF = (TaskDetailPhotoField) f;
                for (Photo p : pF.getPhotos()) {
                    JSONObject pp = new JSONObject();
                    pp.put("url", p.getFullImageUrl());
                    pp.put("size", p.getBytes());
                    pp.put("name", p.getName());
                    photos.add(pp);
                }
                field.put("value", photos);
            } else if (f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_FILE) { // 附件
                List<JSONObject> files = new ArrayList<>();
                TaskDetailFileField fF = (TaskDetailFileField) f;
                for (File file : fF.getFiles()) {
                    JSONObject ff = new JSONObject();
                    ff.put("url", file.getUrl());
                    ff.put("size", file.getFileBytes());
                    ff.put("name", file.getName());
                    files.add(ff);
                }
                field.put("value", files);
            } else if (f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_LOCATION) { // 位置
                TaskDetailLocationField aF = (TaskDetailLocationField) f;
                // Without a location the field is still sent, just with no "value" key.
                if (aF.getLocation() != null) {
                    JSONObject value = new JSONObject();
                    value.put("lat", aF.getLocation().getLatitude());
                    value.put("lng", aF.getLocation().getLongitude());
                    value.put("addr", aF.getContent());
                    field.put("value", value);
                }
            } else if (f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_NUMBER || f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_PERCENTAGE) { // 数字
                String c = ((TaskDetailTextField) f).getContent();
                // Empty, null or non-numeric content sends no value. For example, "12.5" is sent
                // as the number 12.5.
                if (c != null && c.length() > 0) {
                    try {
                        field.put("value", Double.parseDouble(c));
                    } catch (NumberFormatException e) {
                        // left without a value, like empty content
                    }
                }
            } else if (f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_CHECK_BOX) { // 选项
                // Copies the selected options into a new list, which is sent as a JSON array of
                // strings.
                List<String> o = new ArrayList<>();
                TaskDetailOptionsField oF = (TaskDetailOptionsField) f;
                for (String opt : oF.getSelectedOptions()) {
                    o.add(opt);
                }
                field.put("value", o);
            } else if (f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_SEPARATOR_LINE || f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_CLIENT || f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_CONTACTER || f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_CONTACTER_PHONE || f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_CONTACTER_ADDRESS || f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_GOODS || f.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_REMARK) {
                // 其他复杂数据，暂不做处理
            } else {
                // All remaining types are cast to TaskDetailTextField, and their content is sent
                // as it is, including null.
                String c = ((TaskDetailTextField) f).getContent();
                field.put("value", c);
            }

        }
        req.put("fields", fields);

        // The whole request object, task_id plus fields, is the request parameters.
        HTTPRequest request = new HTTPRequest.Builder().params(req)
                .url("https://tasks.example:7101/app/internal/task/nodeNext").build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject result, int resultCode) {
                // Sent whether or not a callback was given, and before the callback runs.
                BroadcastSender.sendHandleTaskBroadcast();
                if (callback != null) {
                    callback.onCompleteTaskNodeSuccess();
                }
            }

            @Override
            public void failure(int errorCode, String msg) {
                // A failure sends no broadcast.
                if (callback != null) {
                    callback.onCompleteTaskFailure(errorCode, msg);
                }
            }
        });
    }
}
