/*
 * Declares the model contract for committing a task log asynchronously, with the outcome reported
 * through a success-or-failure callback.
 */
package com.minetia.com.main.home.taskdetail.log.model;

import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;

public interface IWriteTaskLog {

    interface Callback {
        void onCommitLogSuccess();
        void onCommitLogFailure(int code, String msg);
    }

    void commitLog(final TaskLog log, final Callback callback);
}
