/*
 * Lists what a task detail screen asks of its presenter: loading task, order, proceeds and log
 * data, acting on the task, removing the broadcast receiver and deleting a log.
 */
package com.minetia.com.main.home.taskdetail.detail.presenter;

import com.minetia.com.common.bean.User;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;

import java.util.List;

public interface ITaskDetailPresenter {

    void requestTaskDetail();

    void requestOrderDetail();

    void requestOrderProceedsLogs();

    void requestOrderTasks();

    void requestTaskLogs();

    void unregisterReceiver();

    void completeTask();

    void grabTask();

    void acceptTask();

    void returnTaskNode();

    void suspendTask();

    void cancelSuspendTask();

    void assignTask(List<User> newCopies);

    void deleteLog(TaskLog log);
}
