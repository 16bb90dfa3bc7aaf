/*
 * Listens for broadcasts and asks the presenter given at construction to reload its tasks when a
 * suspended task is cancelled or a task's time is updated.
 */
package com.minetia.com.main.home.suspend.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minetia.com.main.home.suspend.presenter.ISuspendTaskPresenter;

public class SuspendTaskReceiver extends BroadcastReceiver
{
    private ISuspendTaskPresenter mPresenter;

    public SuspendTaskReceiver(ISuspendTaskPresenter presenter)
    {
        this.mPresenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Both action strings lead to the same refresh, and any other action is ignored.
        if (intent.getAction().equals("CANCEL_SUSPEND_TASK_BROADCAST")
                || intent.getAction().equals("UPDATE_TASK_TIME_BROADCAST"))
        {
            mPresenter.refreshTasks();
        }
    }
}
