/*
 * Keeps an install id that is made once and then kept in the "AppData" preferences, plus a
 * new-version flag held only in memory.
 */
package com.minetia.com.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.minetia.com.common.application.SKApplication;

import java.util.UUID;

/**
 * App-wide values: the id of this install (made once, then kept) and whether a newer version exists.
 */
public class AppDataHandler {

    private String mUUID;
    private boolean mHasNewVersion;

    /**
     * Must run before getUUID, which returns null until then; later runs read back the stored id
     * rather than making a new one.
     */
    public void loadUUID() {
        SharedPreferences sp = SKApplication.getContext().getSharedPreferences("AppData", Context.MODE_PRIVATE);
        mUUID = sp.getString("UUID", null);
        if (mUUID == null) {
            mUUID = UUID.randomUUID().toString();
            sp.edit().putString("UUID", mUUID).apply();
        }
    }

    public String getUUID() {
        return mUUID;
    }

    public boolean isHasNewVersion() {
        return mHasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        mHasNewVersion = hasNewVersion;
    }
}
