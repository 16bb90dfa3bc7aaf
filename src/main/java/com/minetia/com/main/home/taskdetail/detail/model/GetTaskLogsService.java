/*
 * Fetches one page of an order's or task's activity log and turns each JSON entry into a TaskLog
 * with its handler, text, photos and address. For display, the text gets "@name" mentions
 * appended, and those mentions are colored with a span. The service keeps no state; results or
 * errors go straight to the caller's Callback.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.User;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetTaskLogsService implements IGetTaskLogs{

    /**
     * Sends order_id, task_id, a fixed type of 0 and the paging values; page and limit pass
     * through unchanged.
     */
    @Override
    public void requestTaskLogs(String orderId,String taskId, int page, int limit, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("order_id",orderId);
        params.put("task_id",taskId);
        params.put("type",0);
        params.put("page",page);
        params.put("limit",limit);
        HTTPRequest request = new HTTPRequest.Builder().params(params).url("https://api.example:7101/app/internal/order/logList").build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray data, int statusCode) {
                List<TaskLog> logs = handleData(data);
                if(callback != null)
                    callback.onGetTaskLogs(logs);
            }

            @Override
            public void failure(int errorCode, String msg) {
                if(callback != null)
                    callback.onGetTaskLogsFailure(errorCode,msg);
            }
        });
    }

    /**
     * Keeps the server order and maps one entry to one log, so an empty array gives an empty list.
     */
    private List<TaskLog> handleData(JSONArray data){
        List<TaskLog> taskLogs = new ArrayList<>();
        for(int i=0;i<data.size();i++){
            TaskLog taskLog = generateLog((JSONObject)data.get(i));
            taskLogs.add(taskLog);
        }
        return taskLogs;
    }

    /**
     * Every entry must contain a "content" object, because fields are read from it without a null
     * check.
     */
    private TaskLog generateLog(JSONObject logJSON){
        int handlerID = logJSON.getIntValue("handler_id");
        String handlerName = logJSON.getString("handler_name");
        User handler = new User(handlerID,handlerName);
        TaskLog log = JSONObject.toJavaObject(logJSON,TaskLog.class);
        log.setHandler(handler);

        JSONObject contentJSON = logJSON.getJSONObject("content");
        String text = contentJSON.getString("text");
        JSONArray imagesArray = contentJSON.getJSONArray("images");
        JSONArray filesArray = contentJSON.getJSONArray("files");
        JSONArray usersArray = contentJSON.getJSONArray("toUser");
        JSONObject location = contentJSON.getJSONObject("location");
        // A null or empty text becomes "", so the span offsets below start at 0.
        if(TextUtils.isEmpty(text))
            text = "";
        // textContent keeps the plain text, and the mentions are added only to the display string.
        log.setTextContent(text);
        // Each recipient adds "@name" with no separator: text "hi" with users A and B becomes
        // "hi@A@B".
        if(usersArray != null){
            for(Iterator iterator = usersArray.iterator(); iterator.hasNext();) {
                JSONObject tmpUserJSON = (JSONObject) iterator.next();
                String tmpName = tmpUserJSON.getString("user_name");
                text += "@"+tmpName;
            }
        }
        SpannableString spannableString = new SpannableString(text);
        if(usersArray != null && usersArray.size() > 0) {
            // The color covers only the appended mentions, from the plain text's length to the
            // end, which is 2 to 6 in the example above.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#129cff")), log.getTextContent().length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        log.setCompletedContent(spannableString);
        // Photos stay unset when "images" is missing; an empty array gives an empty list.
        if(imagesArray != null) {
            List<Photo> photos = new ArrayList<>();
            for (int i = 0; i < imagesArray.size(); i++) {
                Photo tmpPhoto = JSONObject.toJavaObject((JSONObject) imagesArray.get(i), Photo.class);
                photos.add(tmpPhoto);
            }
            log.setPhotos(photos);
        }
        if(location != null){
            String addr = location.getString("addr");
            log.setAddress(addr);
        }
        return log;
    }
}
