/*
 * Forwards in-app task-change broadcasts to the overtime presenter so its list is re-fetched.
 */
package com.minetia.com.main.home.overtime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minetia.com.main.home.overtime.presenter.IOvertimeTasksPresenter;

public class OvertimeTaskReceiver extends BroadcastReceiver {

    private IOvertimeTasksPresenter mPresenter;

    public OvertimeTaskReceiver(IOvertimeTasksPresenter presenter) {
        super();
        mPresenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only these five actions trigger refreshTasks. They repeat the filter registered by
        // OvertimeTasksPresenter for any intent that reaches this receiver.
        if (intent.getAction().equals("ACCEPT_TASK_BROADCAST")
                || intent.getAction().equals("GRAB_TASK_BROADCAST")
                || intent.getAction().equals("HANDLE_TASK_BROADCAST")
                || intent.getAction().equals("SUSPEND_TASK_BROADCAST")
                || intent.getAction().equals("UPDATE_TASK_TIME_BROADCAST")) {

            mPresenter.refreshTasks();
        }
    }
}
