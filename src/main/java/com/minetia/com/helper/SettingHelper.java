/*
 * Stores two per-user sound-notification switches in the private "Setting" preferences file. Every
 * key is built by getKey, which appends the logged-in user's team id and account, so each account
 * in each team keeps its own values. For the same reason a logged-in user with a team must exist
 * before any method here runs. setDefaultValue turns both switches on the first time it runs for a
 * user and records that it has done so, so later calls leave the user's choices alone.
 */
package com.minetia.com.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.minetia.com.common.application.SKApplication;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.data.DataHandler;

/**
 * 设置帮助类
 */
public class SettingHelper {

    private static final String NEW_TASK_SOUND_NOTICE = "NEW_TASK_SOUND_NOTICE";
    private static final String TASK_POOL_SOUND_NOTICE = "TASK_POOL_SOUND_NOTICE";
    private static final String SETTING_DEFAULT_VALUE = "SETTING_DEFAULT_VALUE";

    public static boolean isNewTaskSoundNotice() {
        SharedPreferences sp = SKApplication.getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        // A key never written for this user reads as false.
        return sp.getBoolean(getKey(NEW_TASK_SOUND_NOTICE), false);
    }

    public static boolean isTaskPoolSoundNotice() {
        SharedPreferences sp = SKApplication.getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        return sp.getBoolean(getKey(TASK_POOL_SOUND_NOTICE), false);
    }

    public static void setNewTaskSoundNotice(boolean bool) {
        String key = getKey(NEW_TASK_SOUND_NOTICE);
        SharedPreferences sp = SKApplication.getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, bool);
        // commit writes synchronously and returns only after the value is stored.
        editor.commit();
    }

    public static void setTaskPoolSoundNotice(boolean bool) {
        String key = getKey(TASK_POOL_SOUND_NOTICE);
        SharedPreferences sp = SKApplication.getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, bool);
        editor.commit();
    }

    public static void setDefaultValue() {
        String key = getKey(SETTING_DEFAULT_VALUE);
        SharedPreferences sp = SKApplication.getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        // The marker is written before the two switches; once it is true this method changes
        // nothing, so the defaults apply only once per user key.
        boolean isDefaultSet = sp.getBoolean(key, false);
        if (!isDefaultSet) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, true);
            editor.commit();

            setNewTaskSoundNotice(true);
            setTaskPoolSoundNotice(true);
        }
    }

    public static String getKey(String key) {
        LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        // Example: NEW_TASK_SOUND_NOTICE with team id 7 and account u01 gives
        // NEW_TASK_SOUND_NOTICE_7_u01.
        return key + "_" + loginUser.getTeam().getTeamId() + "_" + loginUser.getAccount();
    }
}
