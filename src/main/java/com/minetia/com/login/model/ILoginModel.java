/*
 * Fetches an account's teams by mobile and password, answering through a callback with either the
 * teams or an error.
 */
package com.minetia.com.login.model;

import com.minetia.com.common.bean.Team;

import java.util.List;

public interface ILoginModel {
    void requestTeams(String mobile, String password, LoginCallback callback);

    interface LoginCallback {
        void didGetTeams(List<Team> teams);

        void didGetTeamsFailed(int errCode, String message);
    }
}
