/*
 * Keeps a periodic heartbeat going over the WebSocket. startHeartBeat replaces any existing Timer
 * with a new one that calls heartBeat at once and then every 100 seconds, and stopHeartBeat
 * cancels it. Each tick sends a JSON message of mType 1 holding the team, the user and the device
 * UUID, but only while the stored LoginUser reports that it is logged in.
 */
package com.minetia.com.common.manager;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.bean.Team;
import com.minetia.com.common.bean.User;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.network.WebSocketManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 心跳管理
 */
public class HeartBeatManager {
    private static final String TAG = "HeartBeatManager";

    /**
     * 单例
     */
    private static class SingleInstance {
        private static final HeartBeatManager instance = new HeartBeatManager();
    }

    /**
     * 获取管理者单例
     */
    public static HeartBeatManager getInstance() {
        return HeartBeatManager.SingleInstance.instance;
    }

    /**
     * 心跳定时器
     */
    private Timer mTimer;

    /**
     * 开启心跳
     */
    public void startHeartBeat() {
        // A cancelled Timer cannot be scheduled again, so the old one is cancelled and a fresh one
        // is made. This also stops two timers from sending double heartbeats.
        stopHeartBeat();
        mTimer = new Timer();
        // The first run has no delay, and later runs repeat every 100000 ms, which is 100 s.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                heartBeat();
            }
        },0,100000);
    }

    public void stopHeartBeat() {
        Log.e(TAG,"stopHeartBeat");
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void heartBeat(){
        Log.e(TAG,"heartBeat");

        LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        // This runs on the timer thread. While logged out a tick sends nothing, but the timer
        // keeps firing.
        if(loginUser.isLogin()) {
            Team team = loginUser.getTeam();
            User user = loginUser.getUser();
            String uuid = DataHandler.getInstance().getAppDataHandler().getUUID();
            JSONObject data = new JSONObject();
            data.put("teamId",team.getTeamId());
            data.put("channel",2);
            data.put("userId",user.getUserId());
            data.put("uuid",uuid);

            JSONObject json = new JSONObject();
            // 1 为心跳包消息类型
            json.put("mType",1);
            json.put("data",data);

            String jsonStr = json.toJSONString();

            WebSocketManager.getInstance().send(jsonStr);
        }
    }
}
