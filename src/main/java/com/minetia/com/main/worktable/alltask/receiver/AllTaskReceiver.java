/*
 * Listens for task-change broadcasts and asks the presenter held since construction to reload the
 * unfinished tasks. Any of six task actions triggers the same refresh, and any other action is
 * ignored.
 */
package com.minetia.com.main.worktable.alltask.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minetia.com.main.worktable.alltask.presenter.IAllTaskPresenter;

public class AllTaskReceiver extends BroadcastReceiver {
    private IAllTaskPresenter mPresenter;

    public AllTaskReceiver(IAllTaskPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The six actions are not told apart here, so an accepted, suspended or retimed task all
        // lead to one full refresh of the unfinished list.
        if (intent.getAction().equals("RECEIVE_NEW_TO_DO_TASK_BROADCAST") ||
                intent.getAction().equals("ACCEPT_TASK_BROADCAST") ||
                intent.getAction().equals("HANDLE_TASK_BROADCAST") ||
                intent.getAction().equals("SUSPEND_TASK_BROADCAST") ||
                intent.getAction().equals("CANCEL_SUSPEND_TASK_BROADCAST") ||
                intent.getAction().equals("UPDATE_TASK_TIME_BROADCAST")
        ) {
            mPresenter.refreshUnfinishedTasks();
        }
    }
}
