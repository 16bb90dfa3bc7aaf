/*
 * Gets a device push token and reports it to the server. register uses HWPushAgent when
 * DeviceUtil.isEMUI() is true and MiPushAgent otherwise. Those agents hand the token back through
 * onGetHWToken or onGetMiRegId. Each handler stores the token with its platform code and calls
 * onUpdateDeviceToken. LoginManager also calls onUpdateDeviceToken after login, so a token
 * received before login is sent again once login succeeds.
 */
package com.minetia.com.common.manager;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.application.SKApplication;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;
import com.minetia.com.push.HWPushAgent;
import com.minetia.com.push.MiPushAgent;
import com.minetia.com.utils.DeviceUtil;

/**
 * 推送服务管理
 */
public class PushServiceManager {
    private static final String TAG = "PushServiceManager";

    private static final int DEVICE_TYPE_HUAWEI = 2;
    private static final int DEVICE_TYPE_XIAOMI = 3;
    private static final int DEVICE_TYPE_SAMSUNG = 4;
    private static final int DEVICE_TYPE_OPPO = 5;
    private String mDeviceToken;
    private int mDeviceType;

    /**
     * 单例
     */
    private static class SingleInstance {
        private static final PushServiceManager instance = new PushServiceManager();
    }

    /**
     * 获取管理者单例
     */
    public static  final PushServiceManager getInstance(){
        return SingleInstance.instance;
    }

    public void register(Context context){
        if (DeviceUtil.isEMUI()) {
            HWPushAgent.getToken(context);
        }else {
            MiPushAgent.init(context);
        }
    }

    public void onGetMiRegId(String token){
        mDeviceToken = token;
        mDeviceType = DEVICE_TYPE_XIAOMI;
        onUpdateDeviceToken();
    }

    public void onGetHWToken(String token){
        mDeviceToken = token;
        mDeviceType = DEVICE_TYPE_HUAWEI;
        onUpdateDeviceToken();
    }

    public void onUpdateDeviceToken(){
        // Without a token nothing is sent. mDeviceType stays 0 until one of the token handlers
        // sets it.
        if(mDeviceToken != null) {
            String packageName = SKApplication.getContext().getApplicationInfo().packageName;

            JSONObject device = new JSONObject();
            device.put("system", 2);
            device.put("platform",mDeviceType);
            // Build.VERSION.RELEASE is the device's Android version string.
            device.put("version", Build.VERSION.RELEASE);
            device.put("token",mDeviceToken);
            device.put("packageName",packageName);

            JSONObject params = new JSONObject();
            params.put("device",device);

            HTTPRequest httpRequest = new HTTPRequest.Builder().url("https://app-server.example:7101/app/internal//user/syncDevice")
                    .params(params).build();

            // The result is only logged and there is no retry. The next sync happens on the next
            // token delivery or the next login.
            HTTPMgr.sendRequest(httpRequest, new HTTPCallback<JSONObject>() {
                @Override
                public void success(JSONObject json, int statusCode) {
                    Log.e(TAG,"onUpdateDeviceTokenSuccess!");

                }

                @Override
                public void failure(int errorCode, String errorMessage) {
                    Log.e(TAG,"onUpdateDeviceTokenFailure:" + errorMessage);
                }
            });
        }
    }
}
