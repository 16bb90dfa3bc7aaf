package com.minetia.com.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.common.manager.HeartBeatManager;
import com.minetia.com.common.manager.OnlineMessageHandler;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The one socket to the backend, opened with the login token: ws(s)://<backend host>:<port + 1>
 * /app/internal/socket?token=<token>. Every message it receives goes to OnlineMessageHandler on the
 * main thread.
 */
public class SKWebSocketClient extends WebSocketClient {

    private static final String TAG = "SKWebSocketClient";
    // the backend as the request URLs name it, used when no origin is set
    private static final String SERVER = "https://app-server.example:7101";

    private static SKWebSocketClient sInstance;

    /**
     * The current client; a new one, for the current token, once the last was released.
     */
    public static synchronized SKWebSocketClient getInstance() {
        if (sInstance == null) {
            sInstance = new SKWebSocketClient(socketUri());
        }
        return sInstance;
    }

    /**
     * Closes the current client, if any; the next getInstance makes a new one.
     */
    static synchronized void release() {
        if (sInstance != null) {
            sInstance.close();
            sInstance = null;
        }
    }

    static synchronized SKWebSocketClient current() {
        return sInstance;
    }

    private static URI socketUri() {
        String origin = HTTPMgr.getOrigin();
        URI server = URI.create(origin != null ? origin : SERVER);
        String scheme = "https".equals(server.getScheme()) ? "wss" : "ws";
        int port = server.getPort() != -1 ? server.getPort() : ("wss".equals(scheme) ? 443 : 80);
        String token = DataHandler.getInstance().getUserDataHandler().getLoginUser().getToken();
        return URI.create(scheme + "://" + server.getHost() + ":" + (port + 1)
                + "/app/internal/socket?token=" + (token == null ? "" : token));
    }

    private SKWebSocketClient(URI uri) {
        super(uri);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        Log.i(TAG, "onOpen");
        // the beat sent at login went out before the socket was open: beat again now that it is
        HeartBeatManager.getInstance().startHeartBeat();
    }

    @Override
    public void onMessage(String message) {
        final JSONObject json;
        try {
            json = JSON.parseObject(message);
        } catch (Exception e) {
            Log.e(TAG, "onMessage: not a JSON object: " + message);
            return;
        }
        if (json == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnlineMessageHandler.onReceiveNewMessage(json);
            }
        });
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i(TAG, "onClose: " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "onError: " + ex);
    }
}
