/*
 * Sends the task actions (grab, accept, return to the previous node, reassign, suspend and resume)
 * to the server, one endpoint per action. Every request carries the task_id. On success the
 * service sends the matching app broadcast, then returns the same Task object to the callback. On
 * failure it passes back the Task with the error code and message. No state is kept between calls.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.User;
import com.minetia.com.common.manager.BroadcastSender;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class HandleTaskService implements IHandleTask{

    /**
     * Grabbing sends the grab broadcast even when no callback is given; the Task returned is the
     * one passed in, unchanged.
     */
    @Override
    public void grabTask(final Task task, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("task_id",task.getTaskId());
        HTTPRequest request = new HTTPRequest.Builder().params(params).url("https://api.example:7101/app/internal/task/grabTask").build();
        HTTPMgr.sendRequest( request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int statusCode) {
                BroadcastSender.sendGrabTaskBroadcast();
                if(callback != null)
                    callback.onGrabTaskSuccess(task);
            }

            @Override
            public void failure(int errorCode, String msg) {
                if(callback != null)
                    callback.onGrabTaskFailure(task,errorCode,msg);
            }
        });
    }

    /**
     * Accepting sends the accept broadcast first and then notifies the callback.
     */
    @Override
    public void acceptTask(final Task task, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("task_id",task.getTaskId());
        HTTPRequest request = new HTTPRequest.Builder().params(params).url("https://api.example:7101/app/internal/task/acceptTask").build();
        HTTPMgr.sendRequest( request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int statusCode) {
                BroadcastSender.sendAcceptTaskBroadcast();
                if(callback != null)
                    callback.onAcceptTaskSuccess(task);
            }

            @Override
            public void failure(int errorCode, String msg) {
                if(callback != null)
                    callback.onAcceptTaskFailure(task,errorCode,msg);
            }
        });
    }

    /**
     * Returning to the previous node and reassigning both send the general handle-task broadcast.
     */
    @Override
    public void returnTaskNode(final Task task, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("task_id",task.getTaskId());
        HTTPRequest request = new HTTPRequest.Builder().params(params).url("https://api.example:7101/app/internal/task/nodePrev").build();
        HTTPMgr.sendRequest( request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int statusCode) {
                BroadcastSender.sendHandleTaskBroadcast();
                if(callback != null)
                    callback.onReturnTaskNodeSuccess(task);
            }

            @Override
            public void failure(int errorCode, String msg) {
                if(callback != null)
                    callback.onReturnTaskNodeFailure(task,errorCode,msg);
            }
        });
    }

    /**
     * Replaces the handlers with the given users; the server receives only their user IDs.
     */
    @Override
    public void assignTask(final Task task, List<User> users, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("task_id",task.getTaskId());
        List<Integer> ids = new ArrayList<>();
        // With null or empty users, an empty handlerIdArr is sent.
        if(users != null && users.size() > 0){
            for(User user : users){
                ids.add(user.getUserId());
            }
        }
        params.put("handlerIdArr",ids);
        HTTPRequest request = new HTTPRequest.Builder().params(params).url("https://api.example:7101/app/internal/task/modifyHandler").build();
        HTTPMgr.sendRequest( request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int statusCode) {
                BroadcastSender.sendHandleTaskBroadcast();
                if(callback != null)
                    callback.onAssignTaskSuccess(task);
            }

            @Override
            public void failure(int errorCode, String msg) {
                if(callback != null)
                    callback.onAssignTaskFailure(task,errorCode,msg);
            }
        });
    }

    /**
     * Suspending and resuming use the same endpoint and differ only in the type value.
     */
    @Override
    public void suspendTask(final Task task, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("task_id",task.getTaskId());
        params.put("type",1);//type 1挂起 2取消挂起
        HTTPRequest request = new HTTPRequest.Builder().params(params).url("https://api.example:7101/app/internal/task/handleStatus").build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int statusCode) {
                // Here the broadcast is inside the callback check, so with a null callback no
                // suspend broadcast is sent.
                if(callback != null) {
                    BroadcastSender.sendSuspendTaskBroadcast();
                    callback.onSuspendTaskSuccess(task);
                }
            }

            @Override
            public void failure(int errorCode, String msg) {
                if(callback != null)
                    callback.onSuspendTaskFailure(task,errorCode,msg);
            }
        });
    }

    /**
     * Resuming follows the same rule: the broadcast goes out only when a callback is given.
     */
    @Override
    public void cancelSuspendTask(final Task task, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("task_id",task.getTaskId());
        params.put("type",2);//type 1挂起 2取消挂起
        HTTPRequest request = new HTTPRequest.Builder().params(params).url("https://api.example:7101/app/internal/task/handleStatus").build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int statusCode) {
                if(callback != null) {
                    BroadcastSender.sendCancelSuspendTaskBroadcast();
                    callback.onCancelSuspendTaskSuccess(task);
                }
            }

            @Override
            public void failure(int errorCode, String msg) {
                if(callback != null)
                    callback.onCancelSuspendTaskFailure(task,errorCode,msg);
            }
        });
    }
}
