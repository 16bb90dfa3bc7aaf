/*
 * Contract for loading a page of tasks by status and reporting either the parsed tasks with paging
 * numbers or a failure.
 */
package com.minetia.com.main.worktable.statustask.model;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface IGetTasksByStatus {
    void requestTasks(String type, int page, int pageSize, Callback callback);

    interface Callback {
        void onGetTasks(List<Task> allTasks, int page, int totalPages);
        void onFailure(int code, String msg);
    }
}
