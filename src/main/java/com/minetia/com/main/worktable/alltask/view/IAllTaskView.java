/*
 * Callbacks through which a presenter delivers pages of unfinished, finished or cancelled tasks
 * with a total count and a refresh flag, or an error code and message when a request fails.
 */
package com.minetia.com.main.worktable.alltask.view;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface IAllTaskView {
    void onGetUnfinishedTasks(List<Task> taskList, int totalNumber, boolean refresh);

    void onGetUnfinishedTasksFailure(int code, String message);

    void onGetFinishedTasks(List<Task> taskList, int totalNumber, boolean refresh);

    void onGetFinishedTasksFailure(int code, String message);

    void onGetCancelledTasks(List<Task> taskList, int totalNumber, boolean refresh);

    void onGetCancelledTasksFailure(int code, String message);
}
