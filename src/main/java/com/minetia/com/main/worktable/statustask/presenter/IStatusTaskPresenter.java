/*
 * Presenter contract for the status-task screen: reload or extend its task list, and detach its
 * view.
 */
package com.minetia.com.main.worktable.statustask.presenter;

import com.minetia.com.base.presenter.IBasePresenter;

/**
 * [某状态任务] Presenter
 */
public interface IStatusTaskPresenter extends IBasePresenter {

    void reloadTasks();

    void loadMoreTasks();
}
