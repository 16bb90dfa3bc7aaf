/*
 * Listens for local task-change broadcasts. For any of six task actions (new, accept, grab,
 * handle, suspend, cancel suspend), it asks the presenter to refresh only the unfinished counts,
 * not the status list.
 */
package com.minetia.com.main.worktable.list.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minetia.com.main.worktable.list.presenter.IWorktablePresenter;

/**
 * Description: 工作台Receiver
 */
public class WorktableReceiver extends BroadcastReceiver {

    private IWorktablePresenter mPresenter;

    public WorktableReceiver(IWorktablePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // These are the same six actions the presenter's IntentFilter registers; any other action
        // falls through and does nothing.
        if (intent.getAction().equals("RECEIVE_NEW_TO_DO_TASK_BROADCAST")
                || intent.getAction().equals("ACCEPT_TASK_BROADCAST")
                || intent.getAction().equals("GRAB_TASK_BROADCAST")
                || intent.getAction().equals("HANDLE_TASK_BROADCAST")
                || intent.getAction().equals("SUSPEND_TASK_BROADCAST")
                || intent.getAction().equals("CANCEL_SUSPEND_TASK_BROADCAST")) {
            mPresenter.requestUnfinishedNumberList();
        }
    }
}
