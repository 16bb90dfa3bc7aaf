package com.minetia.com.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.bugly.crashreport.BuglyLog;
import com.minetia.com.common.manager.HeartBeatManager;
import com.minetia.com.network.SKWebSocketClient;

/**
 * Holds the shared socket connection open for the service's lifetime and drives the heartbeat.
 */
public class WebSocketService extends Service {

    private static final String TAG = "WebSocketService";

    @Override
    public void onCreate() {

        super.onCreate();

        BuglyLog.e("WebSocketService","OnCreate");

        // Connects on the socket's own thread, so onCreate does not wait for the server; the
        // heartbeat below drops its beats until the socket is open.
        SKWebSocketClient.getInstance().connect();

        HeartBeatManager.getInstance().startHeartBeat();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        BuglyLog.e( "WebSocketService","onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BuglyLog.e("WebSocketService","OnDestroy");
        // Removes any foreground notification before the shared socket is closed.
        stopForeground(true);
        SKWebSocketClient.getInstance().close();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding always returns null.
        return null;
    }
}
