/*
 * Asynchronous task-time update whose result comes back through Callback as success or failure
 * with a code and message.
 */
package com.minetia.com.main.home.taskdetail.updatetime.model;

import com.minetia.com.common.bean.Task;

public interface IUpdateTaskTime {
    interface Callback {
        void onUpdateTaskTimeSuccess();
        void onUpdateTaskTimeFailure(int code, String msg);
    }

    void updateTaskTime(Task task, Callback callback);
}
