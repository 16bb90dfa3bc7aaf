/*
 * Contract for deleting one task log within an order, with success or an error code and message
 * returned by callback.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;

public interface IDeleteTaskLog {

    void deleteTaskLog(TaskLog taskLog, String orderID, Callback callback);

    interface Callback {
        void onDeleteTaskLogSuccess();
        void onDeleteTaskLogFailure(int errorCode,String msg);
    }
}
