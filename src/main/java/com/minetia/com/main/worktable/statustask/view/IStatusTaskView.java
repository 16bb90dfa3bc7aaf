package com.minetia.com.main.worktable.statustask.view;

import com.minetia.com.common.bean.Task;

import java.util.List;

/**
 * Callbacks the status-task screen receives from its presenter.
 */
public interface IStatusTaskView {
    /**
     * tasks is the whole accumulated list; finished tells that no page is left.
     */
    void onGetTasks(List<Task> tasks, int page, boolean finished);

    void onGetTasksFailure(int code, String message);
}
