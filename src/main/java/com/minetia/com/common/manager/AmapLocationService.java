/*
 * Wraps an AMap location client for callers that only want results. The constructor records
 * privacy consent, builds the client, routes its callback to the caller's
 * AmapLocationServiceListener, and applies options for repeated high-accuracy fixes every five
 * seconds. Callers then drive it with startLocation and stopLocation. Each non-null fix goes to
 * onLocationChanged when its error code is 0 and to onLocationFailed otherwise. If building the
 * client throws, mMapLocationClient stays null and both control methods do nothing.
 */
package com.minetia.com.common.manager;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;

/**
 * 高德定位SDK管理
 */
public class AmapLocationService {
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 100;
    private AMapLocationClient mMapLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private AmapLocationServiceListener mServiceListener = null;
    private Context context;

    /**
     * 初始化
     */
    public AmapLocationService(Context context, AmapLocationServiceListener listener) {
        this.context = context;
        mServiceListener = listener;
        //隐私权声明
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);

        // Any exception here is printed and swallowed, which leaves mMapLocationClient null.
        try{
            // 初始化定位
            mMapLocationClient = new AMapLocationClient(context);
            //设置定位回调监听
            mMapLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // If the listener or the location is null, the callback is dropped and no one
                    // is notified.
                    if(mServiceListener != null && aMapLocation != null){
                        //定位成功
                        if(aMapLocation.getErrorCode() == 0) {
                            mServiceListener.onLocationChanged(aMapLocation);
                        }else {
                            //定位失败
                            mServiceListener.onLocationFailed(aMapLocation.getErrorCode(),aMapLocation.getErrorInfo());
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        // The options are built even when the client failed, but they are only applied when the
        // client is non-null.
        try{
            // 初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位场景为出行
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(5000);
            //单次定位时返回最新的定位结果
            mLocationOption.setOnceLocationLatest(true);
            //给定位客户端对象设置定位参数
            if(mMapLocationClient != null) {
                mMapLocationClient.setLocationOption(mLocationOption);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Stopping first means every start begins from a stopped client, so calling start twice
        // does not need a separate stop.
        stopLocation();
        //启动定位
        if(mMapLocationClient != null) {
            mMapLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if(mMapLocationClient != null) {
            mMapLocationClient.stopLocation();
        }
    }

    /**
     * 定位监听
     */
    public interface AmapLocationServiceListener{
        /**
         * 定位成功
         * @param location
         */
        void onLocationChanged(AMapLocation location);

        /**
         * 定位失败
         * @param messageCode
         * @param message
         */
        void onLocationFailed(int messageCode, String message);
    }
}
