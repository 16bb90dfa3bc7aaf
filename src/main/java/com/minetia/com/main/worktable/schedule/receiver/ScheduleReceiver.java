/*
 * Listens for task-change broadcasts and asks the presenter to reload the schedule when one of the
 * listed actions arrives; any other action is ignored.
 */
package com.minetia.com.main.worktable.schedule.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minetia.com.main.worktable.schedule.presenter.ISchedulePresenter;

public class ScheduleReceiver extends BroadcastReceiver {
    private ISchedulePresenter mPresenter;

    public ScheduleReceiver(ISchedulePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared without a null check, so every intent reaching here must carry an
        // action.
        if (intent.getAction().equals("RECEIVE_NEW_TO_DO_TASK_BROADCAST")
                || intent.getAction().equals("ACCEPT_TASK_BROADCAST")
                || intent.getAction().equals("GRAB_TASK_BROADCAST")
                || intent.getAction().equals("HANDLE_TASK_BROADCAST")
                || intent.getAction().equals("SUSPEND_TASK_BROADCAST")
                || intent.getAction().equals("UPDATE_TASK_TIME_BROADCAST")) {

            mPresenter.requestTasks();
        }
    }
}
