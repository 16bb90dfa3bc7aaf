/*
 * Loads one task's detail from the server and turns the JSON into a Task with its handlers, form
 * fields and process nodes, then decides whether the logged-in user is a current handler. The
 * success handler runs the parsers in a fixed order because each one reads what the one before it
 * stored on the Task. parseHandler fills the task handler list and names. parseFields uses those
 * names for a leading handler field and stores the field list. parseHandleNodes reads that list to
 * pick each node's visible fields and sets the current node. The result or the error code goes to
 * the caller's Callback.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import android.location.Location;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.File;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.User;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.helper.TaskParser;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailBaseField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailDateField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailFileField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailGoodsField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailLocationField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailOptionsField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailPhotoField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailSignField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;
import com.minetia.com.main.home.taskdetail.node.bean.TaskHandleNode;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Has no fields, so one instance can serve any number of requests; all parsed state lives on the
 * Task being built.
 */
public class GetTaskDetailService implements IGetTaskDetail{

    /**
     * Posts only task_id; the Task is built inside the HTTP success callback, and a null callback
     * means the result is dropped.
     */
    @Override
    public void requestTaskDetail(String taskId, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("task_id",taskId);
        HTTPRequest request = new HTTPRequest.Builder().params(params).url("https://api.example:7101/app/internal/task/detail").build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int statusCode) {
                JSONObject taskJSON = data.getJSONObject("info");
                Task task = TaskParser.parseTask(taskJSON);
                // Keep this order: getHandlerField and the node handler fallback read handler
                // data, and parseTaskHandleNode reads the field list stored by parseFields.
                JSONArray handlerArray = taskJSON.getJSONArray("handlerArr");
                parseHandler(task,handlerArray);
                JSONArray fieldsArray = taskJSON.getJSONArray("fields");
                parseFields(task,fieldsArray);
                JSONArray processArray = taskJSON.getJSONArray("process");
                parseHandleNodes(task,processArray);
                // Requires a logged-in user; getLoginUser() is dereferenced without a null check.
                User user = DataHandler.getInstance().getUserDataHandler().getLoginUser().getUser();
                // If getCurrentNodeIndex matches no process entry, getCurrentNode is null here and
                // nobody is the current handler.
                TaskHandleNode currentNode = task.getCurrentNode();
                List<User> handlers = currentNode != null ? currentNode.getHandlers() : null;
                // When the current node is completed (status 2), nobody counts as the current
                // handler, even a user listed on that node.
                if(currentNode == null || currentNode.getHandleStatus() == 2)
                    task.setCurrentHandler(false);
                else
                    task.setCurrentHandler(handlers != null ? handlers.contains(user) : false);
                if(callback != null)
                    callback.onGetTaskDetail(task);
            }

            @Override
            public void failure(int errorCode, String msg) {
                if(callback != null)
                    callback.onGetTaskDetailFailure(errorCode,msg);

            }
        });
    }

    /**
     * Turns "handlerArr" into User objects and a name string for the whole task; the array must be
     * present, because size() is called on it directly.
     */
    private void parseHandler(Task task,JSONArray handlerArray){
        List<User> handlers = new ArrayList<>();
        String handlerNames = "";
        for(int j=0;j<handlerArray.size();j++){
            JSONObject handler = (JSONObject)handlerArray.get(j);
            int handlerID = handler.getIntValue("user_id");
            String handlerName = handler.getString("user_name");
            User handlerUser = new User(handlerID,handlerName);
            handlers.add(handlerUser);
            // Each name ends with ";", so handlers A and B give "A;B;", and an empty array gives
            // "".
            handlerNames += handlerName + ";";
        }
        task.setHandlers(handlers);
        task.setHandlerNames(handlerNames);
    }

    /**
     * Builds three views of the same fields: an ordered key list for display, the full field list
     * that nodes filter later, and a key-to-field map.
     */
    private void parseFields(Task task,JSONArray fieldsArray){
        List<String> contentFields = new ArrayList<>();
        List<TaskDetailBaseField> fields = new ArrayList<>();
        LinkedHashMap<String,TaskDetailBaseField> fieldsMap = new LinkedHashMap<>();
        // The synthetic handler field is always first in all three collections, ahead of every
        // server field.
        TaskDetailTextField handlerField = getHandlerField(task);
        contentFields.add(handlerField.getKey());
        fields.add(handlerField);
        fieldsMap.put(handlerField.getKey(),handlerField);

        for(int j=0;j<fieldsArray.size();j++){
            TaskDetailBaseField field = getField((JSONObject) fieldsArray.get(j),task);
            fields.add(field);
            // A repeated key replaces the earlier map value, but LinkedHashMap keeps that key in
            // its first-insertion position; the list keeps both fields.
            fieldsMap.put(field.getKey(),field);
            // Contact, contact-address and contact-phone fields are kept in the full list and the
            // map but are left out of the display key list.
            if(field.getFieldType() != TaskDetailBaseField.TASK_FIELD_TYPE_CONTACTER
                    && field.getFieldType() != TaskDetailBaseField.TASK_FIELD_TYPE_CONTACTER_ADDRESS
                    &&field.getFieldType() != TaskDetailBaseField.TASK_FIELD_TYPE_CONTACTER_PHONE)
                contentFields.add(field.getKey());
            // If several goods fields exist, the last one parsed becomes the task's goods field.
            if(field.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_GOODS)
                task.setGoodsField((TaskDetailGoodsField) field);
        }

        task.setContentFields(contentFields);
        task.setAllContentFields(fields);
        task.setFieldsMap(fieldsMap);
    }

    /**
     * Chooses a configure step by the numeric "type" and then applies the settings that are shared
     * by all field types.
     */
    private TaskDetailBaseField getField(JSONObject fieldJSON,Task task){
        int type = fieldJSON.getIntValue("type");
        String key = fieldJSON.getString("key");
        String name = fieldJSON.getString("name");
        // The casts below succeed only if getFieldWithJSONObject returned the subclass that
        // matches the type; otherwise they throw ClassCastException.
        TaskDetailBaseField field = TaskDetailBaseField.getFieldWithJSONObject(fieldJSON);
        field.setFieldType(type);

        if(type == 9){//图片
            configurePhotoField((TaskDetailPhotoField)field,fieldJSON);
        }else if(type == 10){//文件
            configureFileField((TaskDetailFileField)field,fieldJSON);
        }else if(type == 15){//定位
            configureLocationField((TaskDetailLocationField)field,fieldJSON);
        }else if(type == 4
                || type == 5
                || type == 6){//单选 下拉 多选

            configureOptionsField((TaskDetailOptionsField)field,fieldJSON);
        }else if(type == 1
                || type == 7){//日期
            configureDateField((TaskDetailDateField) field,fieldJSON);
        }else if(type == 14){//签名
            configureSignField((TaskDetailSignField)field,fieldJSON);
        }else if(type == 21){//商品
            configureGoodsField((TaskDetailGoodsField)field,task);
        }else if(type != 11){
            configureTextField((TaskDetailTextField)field,fieldJSON,task);
        }
        // Key and title are set after the configure step, so no configure method can read them
        // from the field.
        field.setKey(key);
        field.setTitle(name);
        // Each option is applied only when present, so a missing "required" or "placeholder"
        // leaves that field's default value in place.
        JSONObject options = fieldJSON.getJSONObject("options");
        if(options != null) {
            field.setConfig(options);
            if(options.containsKey("required"))
                field.setRequired(options.getBoolean("required"));
            if(options.containsKey("placeholder"))
                field.setPlaceholder(options.getString("placeholder"));
        }
        return field;
    }

    /**
     * Must run after parseHandler, because it copies task.getHandlerNames() into the field
     * content.
     */
    private TaskDetailTextField getHandlerField(Task task){
        TaskDetailTextField field = new TaskDetailTextField();
        field.setFieldType(999);
        field.setKey("BD_Handler");
        field.setTitle("任务负责人");
        field.setContent(task.getHandlerNames());
        field.setConfig(new JSONObject());
        return field;
    }

    /**
     * hasValue is set only when "value" is an array; an empty array gives false, and a missing
     * array leaves hasValue untouched.
     */
    private void configurePhotoField(TaskDetailPhotoField field,JSONObject fieldJSON){
        JSONArray photosJSON = fieldJSON.getJSONArray("value");
        if(photosJSON != null) {
            List<Photo> photos = new ArrayList<>();
            for (int j = 0; j < photosJSON.size(); j++) {//添加图片
                Photo tmpPhoto = JSONObject.toJavaObject((JSONObject) photosJSON.get(j), Photo.class);
                photos.add(tmpPhoto);
            }
            field.setPhotos(photos);
            field.setHasValue(photos.size() > 0);
        }
    }

    private void configureFileField(TaskDetailFileField field,JSONObject fieldJSON){
        JSONArray filesJSON = fieldJSON.getJSONArray("value");
        if(filesJSON != null) {
            List<File> files = new ArrayList<>();
            for (int j = 0; j < filesJSON.size(); j++) {
                File tmpFile = JSONObject.toJavaObject((JSONObject) filesJSON.get(j), File.class);
                files.add(tmpFile);
            }
            field.setFiles(files);
            field.setHasValue(files.size() > 0);
        }
    }

    /**
     * Missing lat or lng read as 0.0 through getDoubleValue.
     */
    private void configureLocationField(TaskDetailLocationField field,JSONObject fieldJSON){
        JSONObject locationJSON = fieldJSON.getJSONObject("value");
        if(locationJSON != null) {
            double lat = locationJSON.getDoubleValue("lat");
            double lng = locationJSON.getDoubleValue("lng");
            String addr = locationJSON.getString("addr");
            Location location = new Location("");
            location.setLatitude(lat);
            location.setLongitude(lng);
            field.setLocation(location);
            field.setContent(addr);
            // Only the address decides hasValue, so coordinates without an "addr" count as empty.
            boolean hasLocationValue = addr != null && addr.length() > 0;
            field.setHasValue(hasLocationValue);
        }
    }

    /**
     * Requires "options" to hold an "options" array whose entries carry "text"; the whole list of
     * choices is copied into the field.
     */
    private void configureOptionsField(TaskDetailOptionsField field,JSONObject fieldJSON){
        int type = fieldJSON.getIntValue("type");
        String content = "";
        // Multi-select joins values like "x;y;" and keeps each as a selection; other option types
        // store the single raw value as the only selection.
        if(type == 5) {//多选
            JSONArray tmpValue = fieldJSON.getJSONArray("value");
            List<String> selectValueList = new ArrayList<>();
            if (tmpValue != null) {
                for (int i = 0; i < tmpValue.size(); i++) {
                    String tmpOption = tmpValue.getString(i);
                    content += tmpOption + ";";
                    selectValueList.add(tmpOption);
                }
            }
            field.setSelectedOptions(selectValueList);

        }else{
            // For radio and dropdown, a missing value puts a single null into the selections and
            // leaves content null, so hasValue is false.
            content = fieldJSON.getString("value");
            List<String> selectValueList = new ArrayList<>();
            selectValueList.add(content);
            field.setSelectedOptions(selectValueList);
        }
        JSONArray optionsJSON = fieldJSON.getJSONObject("options").getJSONArray("options");
        List<String> options = new ArrayList<>();
        for(int i=0;i<optionsJSON.size();i++){
            String tmpOption = optionsJSON.getJSONObject(i).getString("text");
            options.add(tmpOption);
        }
        field.setContent(content);
        field.setOptions(options);
        // For multi-select, any selection makes content non-empty, for example ["a","b"] gives
        // "a;b;"; an empty array gives "" and hasValue false.
        field.setHasValue(!TextUtils.isEmpty(content));
    }

    /**
     * Requires an "options" object; the format string is stored exactly as sent.
     */
    private void configureDateField(TaskDetailDateField field,JSONObject fieldJSON){
        String dateFormat = fieldJSON.getJSONObject("options").getString("format");
        String content = fieldJSON.getString("value");
        field.setContent(content);
        field.setDateFormat(dateFormat);
        field.setHasValue(!TextUtils.isEmpty(content));
    }

    private void configureSignField(TaskDetailSignField field,JSONObject fieldJSON){
        String url = fieldJSON.getString("value");
        field.setContent(url);
        field.setHasValue(!TextUtils.isEmpty(url));
    }

    /**
     * The goods list comes from the Task rather than from the field JSON, and the field is always
     * marked as having a value.
     */
    private void configureGoodsField(TaskDetailGoodsField field,Task task){
        field.setGoodsList(task.getGoodsList());
        field.setHasValue(true);
    }

    /**
     * Client and remark fields take their content from the parsed Task and ignore the field's own
     * "value".
     */
    private void configureTextField(TaskDetailTextField field,JSONObject fieldJSON,Task task){
        if(field.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_CLIENT){//联系人
            // With no client, content and hasValue keep their defaults.
            if(task.getClient() != null){
                field.setContent(task.getClient().getName());
                field.setHasValue(true);
            }
        }else if(field.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_REMARK){
            field.setContent(task.getRemark());
            field.setHasValue(!TextUtils.isEmpty(task.getRemark()));
        }else {
            String value = fieldJSON.getString("value");
            field.setContent(value);
            field.setHasValue(!TextUtils.isEmpty(value));
        }
    }

    /**
     * Parses the process nodes in order; the cost time of each node depends on the node before it,
     * which is already in handleNodes.
     */
    private void parseHandleNodes(Task task,JSONArray processArray){
        List<TaskHandleNode> handleNodes = new ArrayList<>();
        for(int n=0;n<processArray.size();n++){//遍历任务流程节点
            JSONObject processJSON = (JSONObject) processArray.get(n);
            TaskHandleNode node = parseTaskHandleNode(task,processJSON);
            // Cost is this node's timestamp minus the previous node's timestamp, in seconds: 1000
            // and then 8200 give 7200, which becomes 2 hours.
            if(n != 0 && node.getHandleStatus() == 2){//非第一步，并且已完成，需要计算耗费时间
                TaskHandleNode nextNode = handleNodes.get(n-1);
                long startTime = node.getHandleTimestamp();
                long endTime = nextNode.getHandleTimestamp();
                node.setCostTime(getCostTime(startTime - endTime));
            }
            // If no index matches, getCurrentNode stays unset, and the success handler then marks
            // the user as not the current handler.
            if(n==task.getCurrentNodeIndex())
                task.setCurrentNode(node);
            handleNodes.add(node);
        }
        task.setHandleNodes(handleNodes);
    }

    /**
     * For completed nodes it keeps the server's handlerName string; for other nodes it uses the
     * node's own handlers, or the task handlers when the node lists none.
     */
    private TaskHandleNode parseTaskHandleNode(Task task,JSONObject nodeJSON){
        TaskHandleNode handleNode = JSONObject.toJavaObject(nodeJSON,TaskHandleNode.class);
        if(handleNode.getHandleStatus() == 2){//已完成
            String handlerName = nodeJSON.getString("handlerName");
            handleNode.setHandlerName(handlerName);
        }else{//未完成或当前节点
            JSONArray handleArray = nodeJSON.getJSONArray("handlerArr");
            if(handleArray != null && handleArray.size() > 0){//有自己定义的处理人员
                List<User> handlers = new ArrayList<>();
                String handlerNames = "";
                for(int j=0;j<handleArray.size();j++){//添加负责人
                    JSONObject handlerJSON = (JSONObject) handleArray.get(j);
                    int handlerID = handlerJSON.getIntValue("user_id");
                    String handlerName = handlerJSON.getString("user_name");
                    User handler = new User(handlerID,handlerName);
                    handlers.add(handler);
                    handlerNames +=handlerName +";";
                }
                handleNode.setHandlers(handlers);
                handleNode.setHandlerName(handlerNames);
            }else{//没有自己定义的负责人 同任务负责人
                // The fallback uses the same list and name string as the task, built earlier by
                // parseHandler.
                handleNode.setHandlers(task.getHandlers());
                handleNode.setHandlerName(task.getHandlerNames());
            }
        }

        // "fieldArr" must be present. The outer loop runs over the task fields, so keys come out
        // in task field order, not node order. A key listed twice in fieldArr is added twice.
        JSONArray processFieldsArray = nodeJSON.getJSONArray("fieldArr");
        List<String> fields = new ArrayList<>();
        for(int n=0;n<task.getAllContentFields().size();n++) {//节点显示所有控件
            TaskDetailBaseField field = task.getAllContentFields().get(n);
            for (int i = 0; i < processFieldsArray.size(); i++) {
                JSONObject nodeField = (JSONObject) processFieldsArray.get(i);
                int fieldType = nodeField.getIntValue("type");
                String key = nodeField.getString("key");
                // Fields of the excluded types are never shown on a node, and the synthetic
                // handler field's key can only match a node entry that has a different type.
                if (fieldType != 11
                        && fieldType != 17
                        && fieldType != 18
                        && fieldType != 19
                        && fieldType != 20
                        && fieldType != 21
                        && fieldType != 22
                        && fieldType != 999
                        && key.equals(field.getKey()))
                {
                    fields.add(key);
                }
            }
        }
        handleNode.setFields(fields);
        return handleNode;
    }

    /**
     * Picks the largest whole unit by integer division: 3725 gives 1 hour, 90000 gives 1 day, and
     * a negative difference falls through to the seconds branch.
     */
    private String getCostTime(long time){
        String costTime;
        if(time >= 24*3600){//按天数计算
            costTime = "耗费"+(time / (24*3600))+"天";
        }else if(time >= 3600){//按小时计算
            costTime = "耗费"+(time / 3600)+"小时";
        }else if(time >= 60){//按分钟计算
            costTime = "耗费"+(time / 60)+"分钟";
        }else{
            costTime = "耗费"+time+"秒钟";
        }
        return costTime;
    }
}
