package com.minetia.com.teampicker.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.minetia.com.common.application.SKApplication;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.bean.Team;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.common.manager.LoginManager;

/**
 * Logs in to the chosen team and, on success, keeps the login in prefs "LoginInfo" for the next
 * start's auto-login.
 */
public class TeamPickerService implements ITeamPickerModel {

    @Override
    public void selectTeam(Team team, String account, String password, TeamPickerCallback callback) {
        LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        loginUser.setAccount(account);
        loginUser.setPassword(password);
        loginUser.setTeam(team);

        LoginManager.getInstance().login(new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                SharedPreferences sp = SKApplication.getContext().getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("Account", account);
                editor.putString("Password", password);
                editor.putInt("Team", team.getTeamId());
                editor.commit();

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // A saved login that fails is forgotten, as on logout, so the login screen that
                // follows asks for the password instead of trying it again.
                SharedPreferences sp = SKApplication.getContext().getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
                sp.edit().putString("Password", "").putInt("Team", 0).commit();

                if (callback != null) {
                    callback.onFailure(errorCode, message);
                }
            }
        });
    }
}
