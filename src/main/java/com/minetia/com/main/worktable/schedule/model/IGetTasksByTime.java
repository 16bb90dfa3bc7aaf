/*
 * Contract for fetching tasks between two times a page at a time, with results or errors delivered
 * later through Callback.
 */
package com.minetia.com.main.worktable.schedule.model;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface IGetTasksByTime {

    void requestTasks(String sTime, String eTime, int page, int limit, Callback callback);

    public static interface Callback {
        void onFailure(int errCode, String errMsg);
        void onGetTasks(List<Task> data, int page, int total);
    }
}
