/*
 * Declares the team-login step the picker calls, with a callback that reports success or an error
 * code and message.
 */
package com.minetia.com.teampicker.model;

import com.minetia.com.common.bean.Team;

public interface ITeamPickerModel {
    void selectTeam(Team team, String account, String password, TeamPickerCallback callback);

    interface TeamPickerCallback {
        void onSuccess();

        void onFailure(int errCode, String message);
    }
}
