/*
 * An immutable description of one backend call, made only through Builder: a target url, JSON
 * params and whether the login token must be sent. HTTPMgr.sendRequest reads the three getters,
 * POSTs the params as a JSON string, and holds back a request that needs a token until one exists.
 */
package com.minetia.com.network;

import com.alibaba.fastjson.JSONObject;

/**
 * One call to the backend: the params are POSTed as JSON to the url, with the login token when
 * needToken.
 */
public class HTTPRequest {
    private final String mUrl;
    private final JSONObject mParams;
    private final boolean mNeedToken;

    private HTTPRequest(Builder builder) {
        mUrl = builder.mUrl;
        // Without params the body is an empty JSON object, so callers can rely on getParams never
        // returning null.
        mParams = builder.mParams != null ? builder.mParams : new JSONObject();
        mNeedToken = builder.mNeedToken;
    }

    public String getUrl() {
        return mUrl;
    }

    public JSONObject getParams() {
        return mParams;
    }

    public boolean isNeedToken() {
        return mNeedToken;
    }

    public static class Builder {
        private String mUrl;
        private JSONObject mParams;
        /**
         * Requests send the token unless needToken(false) is set, as a call made before login
         * would need.
         */
        private boolean mNeedToken = true;

        public Builder() {
        }

        public Builder params(JSONObject params) {
            mParams = params;
            return this;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder needToken(boolean needToken) {
            mNeedToken = needToken;
            return this;
        }

        /**
         * The url is not checked, so a Builder without url gives a request whose url is null.
         */
        public HTTPRequest build() {
            return new HTTPRequest(this);
        }
    }
}
