/*
 * Routes two broadcast actions to the task-detail presenter. A payment broadcast reloads the
 * order's proceeds logs, and a task-handling broadcast reloads the whole task detail.
 */
package com.minetia.com.main.home.taskdetail.detail.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minetia.com.main.home.taskdetail.detail.presenter.ITaskDetailPresenter;

public class TaskDetailReceiver extends BroadcastReceiver {

  private final ITaskDetailPresenter mPresenter;

  public TaskDetailReceiver(ITaskDetailPresenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Only these two action strings are handled. Any other action received is ignored.
    if (intent.getAction().equals("CLIENT_DID_PAY_BROADCAST")) {
      mPresenter.requestOrderProceedsLogs();
    } else if (intent.getAction().equals("HANDLE_TASK_BROADCAST")) {
      mPresenter.requestTaskDetail();
    }
  }
}
