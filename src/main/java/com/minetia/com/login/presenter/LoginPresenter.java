/*
 * Sits between the login view and two models. It validates input and asks the login model for the
 * account's teams, then either signs in directly through the team-picker model or hands the choice
 * to the view. autoLogin and getLastAccount read the LoginInfo shared preferences, and autoLogin
 * resumes with a stored team id when one is set. Every outcome reaches the view through one of its
 * four callbacks.
 */
package com.minetia.com.login.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.minetia.com.common.bean.Team;
import com.minetia.com.login.model.ILoginModel;
import com.minetia.com.login.model.LoginService;
import com.minetia.com.login.view.ILoginView;
import com.minetia.com.teampicker.model.ITeamPickerModel;
import com.minetia.com.teampicker.model.TeamPickerService;

import java.util.List;

public class LoginPresenter implements ILoginPresenter {
    private Context mContext;
    private ILoginView mLoginView;
    private ILoginModel mLoginModel;
    private ITeamPickerModel mTeamPickerModel;

    public LoginPresenter(Context context, ILoginView view) {
        mContext = context;
        mLoginView = view;
        mLoginModel = new LoginService();
        mTeamPickerModel = new TeamPickerService();
    }

    @Override
    public void detachView() {

    }

    @Override
    public void requestTeams(String account, String password) {
        // validate has already reported invalid input to the view, so no request is sent.
        if (!validate(account, password)) {
            return;
        }

        mLoginModel.requestTeams(account, password, new ILoginModel.LoginCallback() {
            @Override
            public void didGetTeams(List<Team> teams) {
                LoginPresenter.this.didGetTeams(teams, account, password);
            }

            @Override
            public void didGetTeamsFailed(int errCode, String message) {
                mLoginView.onLoginFailed(message);
            }
        });
    }

    /**
     * Returns false after telling the view about the first field that fails. The account is
     * checked before the password, and null and empty are treated the same.
     */
    private boolean validate(String account, String password) {
        if (account == null || account.length() == 0) {
            mLoginView.onLoginFailed("手机号不能为空");
            return false;
        }
        if (password == null || password.length() == 0) {
            mLoginView.onLoginFailed("密码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Routes on the team count. No teams, or a single team whose status is not enabled, means no
     * subscription. One enabled team is selected at once. Two or more go to the view to choose,
     * with no status check here.
     */
    private void didGetTeams(List<Team> teams, String account, String password) {
        if (teams.size() == 0) {
            mLoginView.onNotSubscribeService();
        } else if (teams.size() == 1){
            Team team = teams.get(0);
            if (team.getStatus() == Team.TEAM_STATUS_ENABLED) {
                selectTeam(team, account, password);
            } else {
                mLoginView.onNotSubscribeService();
            }
        } else {
            mLoginView.onGetTeams(teams);
        }
    }

    private void selectTeam(Team team, String account, String password) {
        mTeamPickerModel.selectTeam(team, account, password, new ITeamPickerModel.TeamPickerCallback() {
            @Override
            public void onSuccess() {
                mLoginView.onLoginSucess();
            }

            @Override
            public void onFailure(int errCode, String message) {
                mLoginView.onLoginFailed(message);
            }
        });
    }

    @Override
    public boolean autoLogin() {
        SharedPreferences sp = mContext.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
        String account = sp.getString("Account", "");
        String password = sp.getString("Password", "");
        // A stored team id of 0 (the default when the key is absent) or less means there is no
        // session to resume, so false is returned and nothing is requested.
        int team = sp.getInt("Team", 0);
        if (team > 0) {
            // Only the id is filled in, so selectTeam gets no other team fields.
            Team teamModel = new Team();
            teamModel.setTeamId(team);
            selectTeam(teamModel, account, password);
            return true;
        }

        return false;
    }

    @Override
    public String getLastAccount() {
        SharedPreferences sp = mContext.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
        return sp.getString("Account", "");
    }
}
