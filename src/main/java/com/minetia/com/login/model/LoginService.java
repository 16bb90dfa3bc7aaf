/*
 * Sends the mobile and password as the account and password fields of an HTTP request that needs
 * no token, and turns the JSON array reply into Team objects for the caller's callback. Failures
 * pass the error code and message through unchanged.
 */
package com.minetia.com.login.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Team;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class LoginService implements ILoginModel {
    @Override
    public void requestTeams(String mobile, String password, LoginCallback callback) {
        JSONObject params = new JSONObject();
        params.put("account", mobile);
        params.put("password", password);

        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .needToken(false)
                .url("https://api.example:7101/app/internal//common/belongTeams")
                .build();
        // The response is typed as a JSON array, the shape that parseTeams expects.
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray response, int code) {
                List<Team> teams = parseTeams(response);
                // The callback may be null, in which case the parsed teams are dropped.
                if (callback != null) {
                    callback.didGetTeams(teams);
                }
            }

            @Override
            public void failure(int errCode, String msg) {
                if (callback != null) {
                    callback.didGetTeamsFailed(errCode, msg);
                }
            }
        });
    }

    /**
     * Each element must be a JSON object or the cast throws, and the reply's order is kept in the
     * returned list.
     */
    private List<Team> parseTeams(JSONArray data) {
        List<Team> teams = new ArrayList<>();
        for (int i = 0; i < data.size(); i ++) {
            Team team = JSONObject.toJavaObject((JSONObject) data.get(i), Team.class);
            teams.add(team);
        }
        return teams;
    }
}
