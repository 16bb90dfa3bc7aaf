/*
 * Declares the operations a screen of timed-out tasks calls on its presenter: loading pages of the
 * list and acting on a single task.
 */
package com.minetia.com.main.home.overtime.presenter;

import com.minetia.com.base.presenter.IBasePresenter;
import com.minetia.com.common.bean.Task;

public interface IOvertimeTasksPresenter extends IBasePresenter {

    /**
     * 重新加载任务列表
     */
    void reloadTasks();

    /**
     * 刷新任务列表
     */
    void refreshTasks();

    /**
     * 加载更多任务列表
     */
    void loadMoreTasks();

    /**
     * 处理任务
     * @param task 任务
     */
    void handleTask(Task task, boolean completeSecondNode);
}
