/*
 * Sends app-wide events as in-process local broadcasts, each named by a fixed action string.
 * Receivers must register that exact string. Every method builds a new Intent and hands it to the
 * LocalBroadcastManager bound to SKApplication.getContext(), so nothing leaves the app process.
 * Only the payment notice carries data: a description string under the extra key INTENT_KEY_DESC.
 * All the others are bare signals.
 */
package com.minetia.com.common.manager;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.minetia.com.common.application.SKApplication;

/**
 * App 的 Broadcast 发送控制器
 *
 */
public class BroadcastSender {

    /**
     * 接单成功
     */
    public static void sendAcceptTaskBroadcast() {
        // Receivers match on nothing but this action string, so renaming it without changing their
        // IntentFilter stops delivery without any error.
        Intent intent = new Intent("ACCEPT_TASK_BROADCAST");
        // sendBroadcast queues the intent and returns at once, and registered receivers run later
        // on the main thread. This lets background callers such as timer threads use these
        // methods.
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }

    /**
     * 抢单成功
     */
    public static void sendGrabTaskBroadcast() {
        Intent intent = new Intent("GRAB_TASK_BROADCAST");
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }

    /**
     * 完成任务成功
     */
    public static void sendHandleTaskBroadcast() {
        Intent intent = new Intent("HANDLE_TASK_BROADCAST");
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }

    /**
     * 挂起任务成功
     */
    public static void sendSuspendTaskBroadcast() {
        Intent intent = new Intent("SUSPEND_TASK_BROADCAST");
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }
    /**
     * 取消挂起任务成功
     */
    public static void sendCancelSuspendTaskBroadcast() {
        Intent intent = new Intent("CANCEL_SUSPEND_TASK_BROADCAST");
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }
    /**
     * 获取用户信息成功
     */
    public static void sendGetUserInfoBroadcast(){
        Intent intent = new Intent("GET_USER_INFO_BROADCAST");
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }
    /**
     * 更新用户位置
     */
    public static void sendGetUserLocationBroadcast(){
        // LocationUploader sends this after each upload attempt that passes its throttle, whether
        // or not the upload succeeded.
        Intent intent = new Intent("GET_USER_LOCATION_BROADCAST");
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }
    /**
     * 收到新的可抢单任务
     */
    public static void sendReceiveNewGrabTaskBroadcast() {
        // OnlineMessageHandler also sends this when a task is grabbed by someone else, so
        // receivers refresh the grab list in both cases.
        Intent intent = new Intent("RECEIVE_NEW_GRAB_TASK_BROADCAST");
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }
    /**
     * 收到新的待办任务
     */
    public static void sendReceiveNewToDoTaskBroadcast() {
        Intent intent = new Intent("RECEIVE_NEW_TO_DO_TASK_BROADCAST");
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }

    /**
     * 客户已支付广播
     */
    public static void sendClientDidPayBroadcast(String desc) {
        Intent intent = new Intent("CLIENT_DID_PAY_BROADCAST");
        // Receivers read the description back with the same extra key. A null desc is stored as a
        // null extra.
        intent.putExtra("INTENT_KEY_DESC",desc);
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }

    /**
     * 更新所有的task_time
     */
    public static void sendUpdateTaskTimeBroadcast(){
        Intent intent = new Intent("UPDATE_TASK_TIME_BROADCAST");
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }

    /**
     * 挤下线
     */
    public static void sendKickOutBroadcast(){
        Intent intent = new Intent("KICK_OUT_BROADCAST");
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }

    /**
     * 获取到杂项信息广播
     */
    public static void sendGetMiscInfoBroadcast(){
        Intent intent = new Intent("GET_MISC_INFO_BROADCAST");
        LocalBroadcastManager.getInstance(SKApplication.getContext()).sendBroadcast(intent);
    }
}
