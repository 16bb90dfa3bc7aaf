/*
 * Holds one instance of each data holder behind a lazily created singleton. requestData fires
 * three independent requests that fill those holders when their answers arrive, in whatever order
 * they finish. Only the user-info answer sends a broadcast. Failures are ignored, so the holders
 * keep whatever they held before.
 */
package com.minetia.com.common.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.bean.Storehouse;
import com.minetia.com.common.bean.Team;
import com.minetia.com.common.bean.User;
import com.minetia.com.common.manager.BroadcastSender;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

/**
 * The app's data held in memory, by kind: the login user, app-wide values, the team's users, the
 * storehouses and the user's misc data.
 */
public class DataHandler {

    /**
     * The holder class is loaded only on the first getInstance call, and class loading makes the
     * creation thread-safe.
     */
    private static class SingleInstance {
        private static final DataHandler instance = new DataHandler();
    }

    public static DataHandler getInstance() {
        return SingleInstance.instance;
    }

    /**
     * Each holder is created once and returned by its getter, so every caller shares the same
     * objects.
     */
    private final UserDataHandler mUserDataHandler = new UserDataHandler();
    private final AppDataHandler mAppDataHandler = new AppDataHandler();
    private final TeamDataHandler mTeamDataHandler = new TeamDataHandler();
    private final StockDataHandler mStockDataHandler = new StockDataHandler();
    private final MiscDataHandler mMiscDataHandler = new MiscDataHandler();

    public UserDataHandler getUserDataHandler() {
        return mUserDataHandler;
    }

    public AppDataHandler getAppDataHandler() {
        return mAppDataHandler;
    }

    public TeamDataHandler getTeamDataHandler() {
        return mTeamDataHandler;
    }

    public StockDataHandler getStockDataHandler() {
        return mStockDataHandler;
    }

    public MiscDataHandler getMiscDataHandler() {
        return mMiscDataHandler;
    }

    /**
     * After login: loads the user with its role and team, the team's users and the storehouses.
     */
    public void requestData() {
        // The three calls do not wait for each other; callers must not assume team users or
        // storehouses are present when the user-info broadcast arrives.
        requestUserInfo();
        requestTeamUsers();
        requestStorehouses();
    }

    private void requestUserInfo() {
        HTTPRequest request = new HTTPRequest.Builder()
                .url("https://app-server.example:7101/app/internal/user/info")
                .params(new JSONObject())
                .build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int n) {
                // Updates the shared LoginUser object in place, so anyone holding it sees the new
                // user and team.
                LoginUser loginUser = mUserDataHandler.getLoginUser();
                JSONObject user = data.getJSONObject("user");
                // A missing "user" or "team" object leaves the previous value in place.
                if (user != null) {
                    // fastjson fills the role through setRole from "role"
                    loginUser.setUser(JSONObject.toJavaObject(user, User.class));
                }
                JSONObject team = data.getJSONObject("team");
                if (team != null) {
                    loginUser.setTeam(JSONObject.toJavaObject(team, Team.class));
                }
                // Sent even when neither object was present, so receivers must allow for unchanged
                // data.
                BroadcastSender.sendGetUserInfoBroadcast();
            }

            @Override
            public void failure(int errCode, String msg) {
            }
        });
    }

    private void requestTeamUsers() {
        HTTPRequest request = new HTTPRequest.Builder()
                .url("https://app-server.example:7101/app/internal/team/users")
                .params(new JSONObject())
                .build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray data, int n) {
                // Replaces the team list in place; an error answer keeps the old list.
                mTeamDataHandler.setUsers(data.toJavaList(User.class));
            }

            @Override
            public void failure(int errCode, String msg) {
            }
        });
    }

    private void requestStorehouses() {
        HTTPRequest request = new HTTPRequest.Builder()
                .url("https://app-server.example:7101/app/internal/store/storehouse/list")
                .params(new JSONObject())
                .build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray data, int n) {
                // Same pattern as the team users: the contents are swapped inside the existing
                // list.
                mStockDataHandler.setStorehouses(data.toJavaList(Storehouse.class));
            }

            @Override
            public void failure(int errCode, String msg) {
            }
        });
    }
}
