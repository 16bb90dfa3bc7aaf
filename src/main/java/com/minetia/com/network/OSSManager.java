package com.minetia.com.network;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.minetia.com.common.application.SKApplication;

/**
 * Keeps the OSS client built from the temporary (STS) credentials the backend hands out, with the
 * bucket and the URL prefix of the stored files.
 */
public class OSSManager {

    public interface RefreshCallback {
        void onSuccess();

        void onFailure(int errorCode, String message);
    }

    private static class SingleInstance {
        private static final OSSManager instance = new OSSManager();
    }

    public static OSSManager getInstance() {
        return SingleInstance.instance;
    }

    private OSS mClient;
    private String mBucketName;
    private String mHost;
    // expiry of the credentials, unix seconds
    private long mExpiration;

    /**
     * Asks the backend for new credentials and rebuilds the client; the callback may be null.
     */
    public void refreshToken(final RefreshCallback callback) {
        HTTPRequest request = new HTTPRequest.Builder()
                .url("https://app-server.example:7101/app/internal/common/ossToken")
                .params(new JSONObject())
                .build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int n) {
                OSSFederationToken token = new OSSFederationToken(data.getString("access_key_id"),
                        data.getString("access_key_secret"), data.getString("security_token"),
                        data.getLongValue("expiration"));
                String bucket = data.getString("bucket");
                String endpoint = data.getString("endpoint");
                String host = data.getString("host");
                String origin = HTTPMgr.getOrigin();
                if (origin != null) {
                    // The backend of the origin setting stores the objects itself, path style.
                    endpoint = origin;
                    host = origin + "/" + bucket;
                }
                synchronized (OSSManager.this) {
                    mClient = new OSSClient(SKApplication.getContext(), endpoint, new OSSStsTokenCredentialProvider(token));
                    mBucketName = bucket;
                    mHost = host;
                    mExpiration = token.getExpiration();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void failure(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }
        });
    }

    public synchronized OSS getClient() {
        return mClient;
    }

    /**
     * True when the credentials run out within a minute.
     */
    public synchronized boolean isTokenExpired() {
        return System.currentTimeMillis() / 1000 + 60 >= mExpiration;
    }

    public synchronized String getBucketName() {
        return mBucketName;
    }

    public synchronized String getHost() {
        return mHost;
    }
}
