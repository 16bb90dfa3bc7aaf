/*
 * Declares a callback-style fetch of one task's full detail by task id, which reports either the
 * Task or a failure code and message.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import com.minetia.com.common.bean.Task;

public interface IGetTaskDetail {

    interface Callback {

        void onGetTaskDetail(Task task);

        void onGetTaskDetailFailure(int code, String message);
    }

    void requestTaskDetail(String taskId, IGetTaskDetail.Callback callback);
}
