package com.minetia.com.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.common.manager.BroadcastSender;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends HTTPRequests to the backend: every request is a POST of its params as JSON, with the login
 * token in the "token" header when it needs one. The answer is the envelope
 * {"code":0,"msg":"...","data":...,"count":n}; its data and count reach the callback on the main
 * thread.
 */
public class HTTPMgr {

    /**
     * Java system property naming the backend origin (scheme://host:port). When set, it takes the
     * place of the scheme, host and port written in the request URLs.
     */
    public static final String ORIGIN_PROPERTY = "minetia.server";

    public static final int CODE_SUCCESS = 0;
    // the token is unknown or has expired
    public static final int CODE_NOT_LOGIN = 1001;
    // the account logged in on another device
    public static final int CODE_KICK_OUT = 1002;
    // no answer, or an answer that is not an envelope
    public static final int CODE_NETWORK_ERROR = -1;

    private static final String NETWORK_ERROR_MESSAGE = "网络连接失败，请检查网络";
    private static final String API_PATH = "/app/internal/";

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HTTPMgr");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void sendRequest(final HTTPRequest request, final HTTPCallback callback) {
        String token = null;
        if (request.isNeedToken()) {
            // Read now: the caller may clear the token right after sending (logout).
            token = DataHandler.getInstance().getUserDataHandler().getLoginUser().getToken();
            if (token == null) {
                // Sent again after the next login.
                HTTPRequestManager.getInstance().addRequest(request, callback);
                return;
            }
        }
        final String url = resolveUrl(request.getUrl());
        final String body = request.getParams().toJSONString();
        final String sendToken = token;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject envelope;
                try {
                    envelope = JSON.parseObject(post(url, body, sendToken));
                } catch (Exception e) {
                    envelope = null;
                }
                handleAnswer(envelope, callback);
            }
        });
    }

    /**
     * The backend origin from the system property, without a trailing slash; null when unset.
     */
    public static String getOrigin() {
        String origin = System.getProperty(ORIGIN_PROPERTY);
        if (origin == null || origin.trim().isEmpty()) {
            return null;
        }
        return origin.trim().replaceAll("/+$", "");
    }

    /**
     * With an origin set, keeps the path from /app/internal/ on (with // collapsed) behind the
     * origin; otherwise the url as written.
     */
    static String resolveUrl(String url) {
        String origin = getOrigin();
        if (origin == null) {
            return url;
        }
        int start = url.indexOf(API_PATH);
        if (start < 0) {
            int scheme = url.indexOf("://");
            start = url.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        }
        String path = start < 0 ? "/" : url.substring(start);
        return origin + path.replaceAll("/{2,}", "/");
    }

    private static String post(String url, String body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int count;
            while ((count = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, count);
            }
            in.close();
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private static void handleAnswer(JSONObject envelope, final HTTPCallback callback) {
        if (envelope == null) {
            deliverFailure(callback, CODE_NETWORK_ERROR, NETWORK_ERROR_MESSAGE);
            return;
        }
        final int code = envelope.getIntValue("code");
        String msg = envelope.getString("msg");
        if (code == CODE_SUCCESS) {
            final JSON data = dataOf(envelope.get("data"), callback);
            if (data == null) {
                deliverFailure(callback, CODE_NETWORK_ERROR, NETWORK_ERROR_MESSAGE);
                return;
            }
            final int count = envelope.getIntValue("count");
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.success(data, count);
                }
            });
            return;
        }
        final String message = msg == null || msg.isEmpty() ? "请求失败(" + code + ")" : msg;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Only a logged-in user is sent out; the logout that follows gets the same code.
                if (code == CODE_KICK_OUT && DataHandler.getInstance().getUserDataHandler().getLoginUser().isLogin()) {
                    BroadcastSender.sendKickOutBroadcast();
                }
                callback.failure(code, message);
            }
        });
    }

    /**
     * The data as the callback's type argument: an empty one for none, null when it has another
     * type.
     */
    private static JSON dataOf(Object data, HTTPCallback callback) {
        Class<?> type = dataType(callback);
        if (data == null) {
            return type == JSONArray.class ? new JSONArray() : new JSONObject();
        }
        return data instanceof JSON && type.isInstance(data) ? (JSON) data : null;
    }

    private static Class<?> dataType(HTTPCallback callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == HTTPCallback.class) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    return argument instanceof Class ? (Class<?>) argument : JSON.class;
                }
            }
        }
        return JSON.class;
    }

    static void deliverFailure(final HTTPCallback callback, final int code, final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.failure(code, message);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
