/*
 * Turns online push messages into app events through static methods; the public constructor holds
 * no state. onReceiveNewMessage reads the integer mType. For the grab-task, to-do, returned-task,
 * task-grabbed and payment types, it sends the matching local broadcast through BroadcastSender.
 * New grab tasks and new or returned to-do tasks also play a sound when the matching SettingHelper
 * switch is on. All other types are ignored, including type 1, which HeartBeatManager uses.
 */
package com.minetia.com.common.manager;

import android.media.MediaPlayer;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.R;
import com.minetia.com.common.application.SKApplication;
import com.minetia.com.helper.SettingHelper;

/**
 * 在线推送消息处理器
 */
public class OnlineMessageHandler {
    /**
     * 心跳包
     */
    public static final int ONLINE_MESSAGE_TYPE_HEART_PACKET = 1;

    /**
     * 任务模版同步
     */
    public static final int ONLINE_MESSAGE_TYPE_TASK_TEMPLATE = 2;

    /**
     * 抢单任务
     */
    public static final int ONLINE_MESSAGE_TYPE_NEW_GRAB_TASK = 3;

    /**
     * @ 消息
     */
    public static final int ONLINE_MESSAGE_TYPE_AT_MESSAGE = 4;

    /**
     * 待办任务
     */
    public static final int ONLINE_MESSAGE_TYPE_TO_DO_TASK = 5;

    /**
     * 退单消息
     */
    public static final int ONLINE_MESSAGE_TYPE_TASK_RETURNED = 6;
    
    /**
     * 任务结算
     */
    public static final int ONLINE_MESSAGE_TYPE_TASK_SETTLED = 7;

    /**
     * 提现通知
     */
    public static final int ONLINE_MESSAGE_TYPE_WITHDRAWAL = 8;

    /**
     * 客户支付完成
     */
    public static final int ONLINE_MESSAGE_TYPE_PAY = 11;

    /**
     * 任务被抢走
     */
    public static final int ONLINE_MESSAGE_TASK_BE_GRAB = 16;

    public OnlineMessageHandler() {
        
    }

    /**
     * 接收处理在线推送过来的新消息
     *
     * @param onlineMessageJSON
     */
    public static void onReceiveNewMessage(JSONObject onlineMessageJSON) {
        // getIntValue gives 0 when mType is missing, and 0 falls to default and is ignored.
        int messageType = onlineMessageJSON.getIntValue("mType");
        switch (messageType) {
            case ONLINE_MESSAGE_TYPE_NEW_GRAB_TASK:
                // 收到新的可抢单任务变化消息，发送广播
                BroadcastSender.sendReceiveNewGrabTaskBroadcast();
                if(SettingHelper.isTaskPoolSoundNotice()) {
                    playSound(R.raw.grab_task);
                }
                break;
            case ONLINE_MESSAGE_TYPE_TO_DO_TASK:
            // Returned tasks share the to-do branch, so a returned task raises the same broadcast
            // and sound as a new to-do task.
            case ONLINE_MESSAGE_TYPE_TASK_RETURNED:
                // 收到新的待办任务变化消息，发送广播
                BroadcastSender.sendReceiveNewToDoTaskBroadcast();
                if(SettingHelper.isNewTaskSoundNotice()) {
                    playSound(R.raw.pending_task);
                }
                break;
            // This sends the same broadcast as a new grab task, but no sound is played.
            case ONLINE_MESSAGE_TASK_BE_GRAB:
                // 任务被抢单了，更新抢单任务
                BroadcastSender.sendReceiveNewGrabTaskBroadcast();
                break;
            case ONLINE_MESSAGE_TYPE_PAY:
                //客户支付广播
                JSONObject data = onlineMessageJSON.getJSONObject("data");
                String desc = data.getString("desc");
                BroadcastSender.sendClientDidPayBroadcast(desc);
                break;
            default:
                break;
        }
    }

    /**
     * 播放声音
     *
     * @param res
     */
    private static void playSound(int res){
        // A new player per sound, released once playback completes.
        MediaPlayer mediaPlayer = MediaPlayer.create(SKApplication.getContext(),res);
        // The listener is attached before start(), so the completion that releases the player
        // cannot be missed.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }
}
