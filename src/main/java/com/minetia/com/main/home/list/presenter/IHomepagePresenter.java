/*
 * Operations that the home page view and HomepageReceiver call on the presenter, covering data
 * loading, task handling and display refreshes.
 */
package com.minetia.com.main.home.list.presenter;

import com.minetia.com.base.presenter.IBasePresenter;
import com.minetia.com.common.bean.Task;

public interface IHomepagePresenter extends IBasePresenter {

    void requestToDoTasks();

    void requestTaskSummary();

    void requestMiscData();

    /**
     * The implementation names this flag isCurrent; true sends a non-accept task straight to node
     * completion.
     */
    void handleTask(Task task, boolean completeNode);

    void refreshTasksDistance();

    void refreshUserInfo();

}
