/*
 * Operations the map screen asks of its presenter: load unassigned tasks, grab one, and recompute
 * distances to them.
 */
package com.minetia.com.main.map.presenter;

import com.minetia.com.base.presenter.IBasePresenter;
import com.minetia.com.common.bean.Task;

public interface IMapPresenter extends IBasePresenter {

    void requestUnassignedTasks();

    void grabTask(Task task);

    void refreshTasksDistance();
}
