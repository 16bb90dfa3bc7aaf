/*
 * Declares a paged, callback-style fetch of a task's logs, keyed by both order id and task id.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;

import java.util.List;

public interface IGetTaskLogs {

    interface Callback {

        void onGetTaskLogs(List<TaskLog> logs);

        void onGetTaskLogsFailure(int code, String message);
    }

    /**
     * page and pageSize select a single page; the presenter asks for page 1 with size 1000.
     */
    void requestTaskLogs(String orderId, String taskId, int page, int pageSize, IGetTaskLogs.Callback callback);
}
