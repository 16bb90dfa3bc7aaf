/*
 * Runs the session lifecycle. login clears the stored token and posts the team, account, password
 * and device UUID without a token. On a result of 0 it stores the returned token and user id and
 * calls loginSuccess. loginSuccess marks the user as logged in and then starts the WebSocket,
 * sendAllRequest, data loading, push token sync, setting defaults, location uploads and the
 * heartbeat. stopWithBackground stops the WebSocket, the request manager, the heartbeat and
 * location, and does not touch login state. logout sends a logout request, calls
 * stopWithBackground, and then clears the login flag, the token and the saved password and team.
 */
package com.minetia.com.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.application.SKApplication;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.bean.Team;
import com.minetia.com.common.bean.User;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.helper.SettingHelper;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;
import com.minetia.com.network.HTTPRequestManager;
import com.minetia.com.network.WebSocketManager;

/**
 * 登录控制器
 */
public class LoginManager {
    /**
     * 单例
     */
    private static class SingleInstance {
        private static final LoginManager instance = new LoginManager();
    }

    /**
     * 获取管理者单例
     */
    public static LoginManager getInstance() {
        return LoginManager.SingleInstance.instance;
    }

    public interface LoginCallback{
        void onSuccess();
        void onFailure(int errorCode,String message);
    }

    /**
     * 登录接口
     */
    public void login(LoginCallback callback) {
        String uuid = DataHandler.getInstance().getAppDataHandler().getUUID();
        LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        // The token is cleared first, so the old one is gone whether this attempt succeeds or
        // fails. The request is built with needToken(false).
        loginUser.setToken(null);
        Team team = loginUser.getTeam();
        JSONObject data = new JSONObject();
        data.put("channel",2);
        data.put("team_id",team.getTeamId());
        data.put("account",loginUser.getAccount());
        data.put("password",loginUser.getPassword());
        data.put("uuid",uuid);

        HTTPRequest httpRequest = new HTTPRequest.Builder().params(data)
                .url("https://app-server.example:7101/app/internal/common/login").needToken(false).build();

        HTTPMgr.sendRequest(httpRequest, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject json, int statusCode) {
                // A transport success can still be a rejected login. Any nonzero result goes to
                // onFailure with that result as the code and a fixed message.
                int result = json.getIntValue("result");
                if(result == 0) {
                    String token = json.getString("token");
                    loginUser.setToken(token);

                    int userId = json.getIntValue("user_id");
                    // An existing User is updated in place. Otherwise a new User holding only the
                    // id is attached.
                    if(loginUser.getUser() != null) {
                        loginUser.getUser().setUserId(userId);
                    }else {
                        User user = new User();
                        user.setUserId(userId);
                        loginUser.setUser(user);
                    }

                    // Services start before the caller is told of success, so onSuccess runs with
                    // the login flag, the WebSocket and the timers already started.
                    loginSuccess();

                    if(callback != null) {
                        callback.onSuccess();
                    }
                }else {
                    if(callback != null) {
                        callback.onFailure(result, "登录失败");
                    }
                }
            }

            @Override
            public void failure(int errorCode, String errorMessage) {
                if(callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 登录成功后启动各项服务
     */
    private void loginSuccess(){
        // The login flag must be set before the heartbeat starts, because its first tick fires at
        // once and sends nothing unless isLogin() is true.
        DataHandler.getInstance().getUserDataHandler().getLoginUser().setLogin(true);
        WebSocketManager.getInstance().connect();
        HTTPRequestManager.getInstance().sendAllRequest();
        DataHandler.getInstance().requestData();
        // 同步推送设备令牌
        PushServiceManager.getInstance().onUpdateDeviceToken();
        SettingHelper.setDefaultValue();
        // 启动位置定位
        LocationUploader.getInstance().startLocation();
        // 启动心跳的定时器
        HeartBeatManager.getInstance().startHeartBeat();
    }

    /**
     * 登出接口
     */
    public void logout(){
        JSONObject data = new JSONObject();

        HTTPRequest httpRequest = new HTTPRequest.Builder().params(data)
                .url("https://app-server.example:7101/app/internal/common/logout").build();

        // Both callbacks are empty, so local logout goes ahead without waiting for the server's
        // answer.
        HTTPMgr.sendRequest(httpRequest, new HTTPCallback() {
            @Override
            public void success(JSON json, int statusCode) {
            }

            @Override
            public void failure(int errorCode, String errorMessage) {
            }
        });
        stopWithBackground();
        // The token is cleared only after the logout request has been handed to HTTPMgr.
        LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        loginUser.setLogin(false);
        loginUser.setToken(null);
        SharedPreferences sp = SKApplication.getContext().getSharedPreferences("LoginInfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The password is overwritten with an empty string and the team with 0 rather than being
        // removed. commit() writes synchronously.
        editor.putString("Password","");
        editor.putInt("Team",0);
        editor.commit();
    }

    /**
     * 在应用退到后台时，停止一些服务
     */
    public void stopWithBackground(){
        WebSocketManager.getInstance().disconnect();
        HTTPRequestManager.getInstance().clearRequests();
        HeartBeatManager.getInstance().stopHeartBeat();
        LocationUploader.getInstance().stopLocation();
    }
}
