/*
 * Callbacks through which the presenter hands the screen either the per-day task groups or a
 * failure code and message.
 */
package com.minetia.com.main.worktable.schedule.view;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface IScheduleView {

    public void onGetTasks(List<List<Task>> tasks, boolean isPlant);

    public void onGetTasksFailure(int errCode, String errMsg);

}
