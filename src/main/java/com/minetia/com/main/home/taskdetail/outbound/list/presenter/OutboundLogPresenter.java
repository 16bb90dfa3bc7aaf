/*
 * Loads a task's outbound log entries by passing the task id to a GetOutboundLogsService the
 * presenter creates itself. The service's success or failure callback is relayed unchanged to the
 * view.
 */
package com.minetia.com.main.home.taskdetail.outbound.list.presenter;

import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;
import com.minetia.com.main.home.taskdetail.outbound.list.model.GetOutboundLogsService;
import com.minetia.com.main.home.taskdetail.outbound.list.model.IGetOutboundLogs;
import com.minetia.com.main.home.taskdetail.outbound.list.view.IOutboundLogView;

import java.util.List;

public class OutboundLogPresenter implements IOutboundLogPresenter {

    private IOutboundLogView mView;
    private IGetOutboundLogs mGetOutboundLogsService;

    /**
     * Each presenter owns its own service instance, and only the view is supplied by the caller.
     */
    public OutboundLogPresenter(IOutboundLogView view) {
        mView = view;
        mGetOutboundLogsService = new GetOutboundLogsService();
    }

    @Override
    public void requestLogs(String task_id) {
        // Returns without waiting for a result. The view learns the outcome only through one of
        // the two callback methods below, and nothing is relayed while mView is null.
        mGetOutboundLogsService.requestLogs(task_id, new IGetOutboundLogs.Callback() {
            @Override
            public void onGetOutboundLogs(List<StorehouseBill> logs) {
                if (mView != null) {
                    mView.onGetOutboundLogs(logs);
                }
            }

            @Override
            public void onGetOutboundLogsFailure(int code, String msg) {
                if (mView != null) {
                    mView.onGetOutboundLogsFailure(code, msg);
                }
            }
        });
    }
}
