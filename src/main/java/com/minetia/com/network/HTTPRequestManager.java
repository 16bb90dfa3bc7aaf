package com.minetia.com.network;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the requests that needed a token while there was none; they are sent after the next
 * login, or dropped (each with a failure) when the app stops its services.
 */
public class HTTPRequestManager {

    private static class SingleInstance {
        private static final HTTPRequestManager instance = new HTTPRequestManager();
    }

    public static HTTPRequestManager getInstance() {
        return SingleInstance.instance;
    }

    private final List<HTTPRequest> mRequests = new ArrayList<>();
    private final List<HTTPCallback> mCallbacks = new ArrayList<>();

    synchronized void addRequest(HTTPRequest request, HTTPCallback callback) {
        mRequests.add(request);
        mCallbacks.add(callback);
    }

    /**
     * Sends every queued request again, now that the login user has a token.
     */
    public void sendAllRequest() {
        List<HTTPRequest> requests;
        List<HTTPCallback> callbacks;
        synchronized (this) {
            requests = new ArrayList<>(mRequests);
            callbacks = new ArrayList<>(mCallbacks);
            mRequests.clear();
            mCallbacks.clear();
        }
        for (int i = 0; i < requests.size(); i++) {
            HTTPMgr.sendRequest(requests.get(i), callbacks.get(i));
        }
    }

    public void clearRequests() {
        List<HTTPCallback> callbacks;
        synchronized (this) {
            callbacks = new ArrayList<>(mCallbacks);
            mRequests.clear();
            mCallbacks.clear();
        }
        for (HTTPCallback callback : callbacks) {
            HTTPMgr.deliverFailure(callback, HTTPMgr.CODE_NOT_LOGIN, "登录已失效，请重新登录");
        }
    }
}
