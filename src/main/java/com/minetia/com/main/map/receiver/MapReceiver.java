/*
 * Passes three broadcast actions on to the presenter and ignores any others: either task broadcast
 * makes it reload unassigned tasks, and the location broadcast only refreshes task distances.
 */
package com.minetia.com.main.map.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minetia.com.main.map.presenter.IMapPresenter;

public class MapReceiver extends BroadcastReceiver {

    private IMapPresenter mPresenter;

    public MapReceiver(IMapPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are matched as exact strings, and two different actions lead to the same reload.
        if (intent.getAction().equals("RECEIVE_NEW_GRAB_TASK_BROADCAST")) {
            mPresenter.requestUnassignedTasks();
        } else if (intent.getAction().equals("GRAB_TASK_BROADCAST")) {
            mPresenter.requestUnassignedTasks();
        } else if (intent.getAction().equals("GET_USER_LOCATION_BROADCAST")) {
            mPresenter.refreshTasksDistance();
        }
    }
}
