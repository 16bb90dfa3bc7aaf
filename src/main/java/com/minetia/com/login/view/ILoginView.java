/*
 * Outcomes the login presenter reports: team list, no subscription, success, failure message.
 */
package com.minetia.com.login.view;

import com.minetia.com.common.bean.Team;

import java.util.List;

public interface ILoginView {
    void onGetTeams(List<Team> teams);

    void onNotSubscribeService();

    void onLoginSucess();

    void onLoginFailed(String msg);
}
