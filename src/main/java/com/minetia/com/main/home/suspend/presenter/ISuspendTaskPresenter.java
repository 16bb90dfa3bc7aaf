/*
 * Operations the suspended-task screen asks of its presenter: full reload, refresh, next page, and
 * cancelling one task's suspension.
 */
package com.minetia.com.main.home.suspend.presenter;

import com.minetia.com.base.presenter.IBasePresenter;
import com.minetia.com.common.bean.Task;

/**
 * [挂起任务] Presenter
 */
public interface ISuspendTaskPresenter extends IBasePresenter {

    void reloadTasks();

    void refreshTasks();

    void loadMoreTasks();

    void cancelSuspendTask(Task task);

}
