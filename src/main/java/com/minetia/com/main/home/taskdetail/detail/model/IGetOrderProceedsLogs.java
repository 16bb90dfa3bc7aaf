/*
 * Declares a callback-style fetch of an order's proceeds logs by order id, which reports either
 * the log list or a failure code and message.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;

import java.util.List;

public interface IGetOrderProceedsLogs {

    interface Callback {

        void onGetOrderProceedsLogs(List<ProceedsLog> proceedsLogs);

        void onGetOrderProceedsLogsFailure(int code, String message);
    }

    void requestOrderProceedsLogs(String orderId, IGetOrderProceedsLogs.Callback callback);
}
