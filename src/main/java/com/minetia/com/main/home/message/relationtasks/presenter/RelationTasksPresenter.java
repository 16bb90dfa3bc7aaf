/*
 * Fetches the tasks linked to one order and passes them to the view. The constructor creates its
 * own GetOrderTasksService. requestTasks hands the order ID to that service and, on success,
 * forwards the returned list unchanged to IRelationTasksView.onGetTasks.
 */
package com.minetia.com.main.home.message.relationtasks.presenter;

import com.minetia.com.common.bean.Task;
import com.minetia.com.main.home.message.relationtasks.view.IRelationTasksView;
import com.minetia.com.main.home.taskdetail.detail.model.GetOrderTasksService;
import com.minetia.com.main.home.taskdetail.detail.model.IGetOrderTasks;

import java.util.List;

public class RelationTasksPresenter implements IRelationTasksPresenter{

    private IRelationTasksView mView;
    /**
     * Always the concrete GetOrderTasksService created in the constructor; callers cannot supply
     * another implementation.
     */
    private IGetOrderTasks mGetOrderTasksService;

    public RelationTasksPresenter(IRelationTasksView mView) {
        this.mView = mView;
        mGetOrderTasksService = new GetOrderTasksService();
    }

    @Override
    public void requestTasks(String orderID) {
        mGetOrderTasksService.requestOrderTasks(orderID, new IGetOrderTasks.Callback() {
            @Override
            public void onGetOrderTasks(List<Task> tasks) {
                mView.onGetTasks(tasks);
            }

            @Override
            public void onGetOrderTasksFailure(int code, String msg) {

            }
        });
    }
}
