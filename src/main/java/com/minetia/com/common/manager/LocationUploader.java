/*
 * Keeps the server up to date with the device position. A lazily created singleton owns an
 * AmapLocationService. Each fix it delivers is stored in mLocation, copied to the LoginUser, and
 * passed to uploadLocation. uploadLocation posts the latest fix at most once per 120 seconds,
 * counting only successful uploads, and then sends a location broadcast. startLocation restarts
 * the client and schedules one extra upload attempt soon after, and stopLocation stops both.
 */
package com.minetia.com.common.manager;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.minetia.com.common.application.SKApplication;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 位置上传器
 */
public class LocationUploader {
    private static final String TAG = "LocationUploader";

    /**
     * 高德位置定位服务
     */
    private final AmapLocationService mLocationService;

    /**
     * 构造
     */
    public LocationUploader(){
        // mListener is a field initializer, so it is assigned before this constructor body runs
        // and is non-null when it is handed to the service.
        mLocationService = new AmapLocationService(SKApplication.getContext(),mListener);
    }

    /**
     * 单例
     */
    private static class SingleInstance {
        private static final LocationUploader instance = new LocationUploader();
    }

    /**
     * 获取管理者单例
     */
    public static LocationUploader getInstance() {
        return SingleInstance.instance;
    }

    /**
     * 上传位置倒计时
     */
    private Timer mTimer;

    public void startLocation() {
        stopLocation();
        mLocationService.startLocation();

        // This schedules a single attempt after 10 ms, not a repeating task. Later uploads come
        // from the callback on each fix. If no fix has arrived yet, this attempt does nothing
        // because mLocation is still null.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                uploadLocation();
            }
        },10);
    }

    public void stopLocation() {
        mLocationService.stopLocation();

        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 当前位置信息
     */
    private AMapLocation mLocation;

    /**
     * 获取位置定位的监听器
     */
    private final AmapLocationService.AmapLocationServiceListener mListener = new AmapLocationService.AmapLocationServiceListener(){
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Fixes arrive about every five seconds under the service options, but most are only
            // stored, because uploadLocation throttles them.
            mLocation = location;
            LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
            loginUser.setLocation(location);
            uploadLocation();
        }

        @Override
        public void onLocationFailed(int messageCode, String message) {
            Log.e(TAG,"onLocationFailed: " + messageCode + "," + message);
        }
    };

    /**
     * The throttle window is in seconds and is compared with timestamps from currentTimeMillis() /
     * 1000.
     */
    private final int UPLOAD_LOCATION_DURATION = 120;

    /**
     * 上次上传位置的时间戳
     */
    private long mLastUploadTimestamp;

    /**
     * 上传定位
     */
    public void uploadLocation(){
        long timestamp = System.currentTimeMillis() / 1000;
        // mLastUploadTimestamp starts at 0, so the first call always passes. For example, a last
        // success at 1000 s and a current time of 1100 s gives 100 < 120, so the call returns.
        if(timestamp - mLastUploadTimestamp < UPLOAD_LOCATION_DURATION){
            return;
        }

        if(mLocation != null) {
            double lat = mLocation.getLatitude();//获取纬度
            double lng = mLocation.getLongitude();//获取经度
            String addr = mLocation.getAddress();//获取地址
            // An empty address is replaced with a fixed placeholder text before sending.
            if(addr.length() == 0){
                addr = "未知位置";
            }
            JSONObject data = new JSONObject();
            data.put("lng",lng);
            data.put("lat",lat);
            data.put("addr",addr);

            JSONObject params = new JSONObject();
            params.put("location",data);

            HTTPRequest httpRequest = new HTTPRequest.Builder().params(params)
                    .url("https://app-server.example:7101/app/internal/user/syncLocal").build();

            HTTPMgr.sendRequest(httpRequest, new HTTPCallback<JSONObject>() {
                @Override
                public void success(JSONObject json, int statusCode) {
                    // The timestamp is set only on success, so after a failure the next fix tries
                    // again at once instead of waiting 120 s.
                    mLastUploadTimestamp = System.currentTimeMillis() / 1000;
                }

                @Override
                public void failure(int errorCode, String errorMessage) {
                    Log.e(TAG,"upload location failure: " + errorCode + "," + errorMessage);
                }
            });

            // The broadcast goes out right after the request is handed to HTTPMgr, before its
            // result is known.
            sendBroadcast();
        }
    }

    /**
     * 发送更新用户位置的广播
     */
    private void sendBroadcast(){
        BroadcastSender.sendGetUserLocationBroadcast();
    }
}
