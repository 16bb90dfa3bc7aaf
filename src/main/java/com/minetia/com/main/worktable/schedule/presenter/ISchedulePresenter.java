/*
 * Operations the schedule screen asks of its presenter: day labels, day values and a task reload.
 */
package com.minetia.com.main.worktable.schedule.presenter;

import com.minetia.com.base.presenter.IBasePresenter;

public interface ISchedulePresenter extends IBasePresenter {

    public String[] getDayTitles();
    public int[] getDayValues();
    public void requestTasks();

}
