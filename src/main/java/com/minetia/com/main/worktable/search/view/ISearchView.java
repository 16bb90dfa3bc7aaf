/*
 * Callbacks through which a search presenter delivers accumulated task results, or a failure code
 * and message, to the screen.
 */
package com.minetia.com.main.worktable.search.view;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface ISearchView {

    void onGetTasks(List<Task> tasks, boolean allLoadedOrNot);
    void onGetTasksFailure(int code, String msg);
}
