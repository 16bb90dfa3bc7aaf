/*
 * Declares a callback-style fetch of the tasks in an order, which reports either the task list or
 * a failure code and message.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface IGetOrderTasks {

    interface Callback {

        void onGetOrderTasks(List<Task> tasks);

        void onGetOrderTasksFailure(int code, String message);
    }

    void requestOrderTasks(String orderId, IGetOrderTasks.Callback callback);
}
