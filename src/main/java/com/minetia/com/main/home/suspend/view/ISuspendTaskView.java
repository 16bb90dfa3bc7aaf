/*
 * Callbacks a suspended-task screen implements to receive loaded tasks, cancellation results, and
 * failures that carry a code and a message.
 */
package com.minetia.com.main.home.suspend.view;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface ISuspendTaskView
{
    public void onGetTasks(List<Task> tasks, int totalCount, boolean clear);
    public void onGetTasksFailure(int code, String msg);
    public void onCancelSuspendTaskSuccess(List<Task> task);
    public void onCancelSuspendTaskFailure(int code, String msg);
}
