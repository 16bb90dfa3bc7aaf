/*
 * Maps local broadcast actions to presenter calls. A location update refreshes task distances, and
 * a user-info update refreshes the user display. Any of seven task-change actions reloads the
 * to-do list, the summary and the misc data together.
 */
package com.minetia.com.main.home.list.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minetia.com.main.home.list.presenter.IHomepagePresenter;

public class HomepageReceiver extends BroadcastReceiver {

    private final IHomepagePresenter mPresenter;

    /**
     * Holds the presenter it was built with; HomepagePresenter passes itself, so broadcasts drive
     * that presenter.
     */
    public HomepageReceiver(IHomepagePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An action not matched by any branch is ignored, so each action registered in the
        // presenter's filter needs a branch here.
        if (intent.getAction().equals("GET_USER_LOCATION_BROADCAST")) {
            mPresenter.refreshTasksDistance();
        } else if (intent.getAction().equals("GET_USER_INFO_BROADCAST")) {
            mPresenter.refreshUserInfo();
        } else if (intent.getAction().equals("RECEIVE_NEW_TO_DO_TASK_BROADCAST")
                || intent.getAction().equals("ACCEPT_TASK_BROADCAST")
                || intent.getAction().equals("GRAB_TASK_BROADCAST")
                || intent.getAction().equals("HANDLE_TASK_BROADCAST")
                || intent.getAction().equals("SUSPEND_TASK_BROADCAST")
                || intent.getAction().equals("CANCEL_SUSPEND_TASK_BROADCAST")
                || intent.getAction().equals("UPDATE_TASK_TIME_BROADCAST")) {
            // Each task-change action issues all three requests, so the list, the counts and the
            // misc data are refreshed together.
            mPresenter.requestToDoTasks();
            mPresenter.requestTaskSummary();
            mPresenter.requestMiscData();
        }
    }

}
