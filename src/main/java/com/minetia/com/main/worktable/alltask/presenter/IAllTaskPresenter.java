/*
 * Operations a view uses to load, refresh and page its unfinished, finished and cancelled task
 * lists.
 */
package com.minetia.com.main.worktable.alltask.presenter;

import com.minetia.com.base.presenter.IBasePresenter;

public interface IAllTaskPresenter extends IBasePresenter {

    /**
     * 重新加载未完成任务
     */
    public void reloadUnfinishedTasks();

    /**
     * Re-fetches all loaded unfinished tasks.
     */
    public void refreshUnfinishedTasks();

    public void loadMoreUnfinishedTasks();

    /**
     * 重新加载某状态下用户的任务
     */
    public void reloadTasksByStatus(String orderStatus);

    public void loadMoreTasksByStatus(String orderStatus);
}
