/*
 * Calls the activity's kickOut when a broadcast with the action "KICK_OUT_BROADCAST" arrives;
 * broadcasts with any other action are ignored.
 */
package com.minetia.com.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MainReceiver extends BroadcastReceiver {

    /**
     * The receiver keeps a strong reference to this activity for as long as it stays registered.
     */
    private MainActivity mActivity;

    public MainReceiver(MainActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("KICK_OUT_BROADCAST".equals(intent.getAction())) {
            mActivity.kickOut();
        }
    }
}
