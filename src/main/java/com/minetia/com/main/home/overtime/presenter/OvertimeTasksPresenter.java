/*
 * Holds the accumulated list of timed-out tasks for a view and decides which page to request next.
 * Page results from GetOvertimeTasksService are merged into mTasks and pushed to
 * IOvertimeTasksView with a flag saying whether everything is loaded. Acting on a task goes
 * through one of three services depending on its status, and their callbacks report back to the
 * view. A local broadcast receiver, registered in the constructor and removed in detachView,
 * triggers a refresh when a task changes elsewhere in the app.
 */
package com.minetia.com.main.home.overtime.presenter;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.minetia.com.common.bean.Task;
import com.minetia.com.main.home.overtime.model.GetOvertimeTasksService;
import com.minetia.com.main.home.overtime.model.IGetOvertimeTasks;
import com.minetia.com.main.home.overtime.receiver.OvertimeTaskReceiver;
import com.minetia.com.main.home.overtime.view.IOvertimeTasksView;
import com.minetia.com.main.home.taskdetail.complete.model.CompleteNodeService;
import com.minetia.com.main.home.taskdetail.complete.model.ICompleteNode;
import com.minetia.com.main.home.taskdetail.detail.model.GetTaskDetailService;
import com.minetia.com.main.home.taskdetail.detail.model.HandleTaskService;
import com.minetia.com.main.home.taskdetail.detail.model.IGetTaskDetail;
import com.minetia.com.main.home.taskdetail.detail.model.IHandleTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 超时任务列表
 */
public class OvertimeTasksPresenter implements IOvertimeTasksPresenter {

    private Context mContext;
    private IOvertimeTasksView mView;

    private OvertimeTaskReceiver mReceiver; // 广播接收器

    /**
     * Shared by all page requests. It grows by appended pages, except when a page-1 result
     * replaces it.
     */
    private List<Task> mTasks; // 任务列表
    /**
     * Page size used for reloads and for computing the next page in loadMoreTasks.
     */
    private final int REQUEST_NUMBER = 10; // 单次请求数量

    private IGetOvertimeTasks mOvertimeTasksService;
    private IGetTaskDetail mGetTaskDetailService;
    private IHandleTask mHandleTaskService;
    private ICompleteNode mCompleteNodeService;

    public OvertimeTasksPresenter(Context context, IOvertimeTasksView view) {
        super();
        mContext = context;
        mView = view;
        mTasks = new ArrayList<>();
        mOvertimeTasksService = new GetOvertimeTasksService();
        mGetTaskDetailService = new GetTaskDetailService();
        mHandleTaskService = new HandleTaskService();
        mCompleteNodeService = new CompleteNodeService();

        // Registering here means every presenter must be paired with a detachView call. Otherwise
        // LocalBroadcastManager keeps the receiver, and through it this presenter, reachable.
        registerReceiver();
    }

    @Override
    public void detachView() {
        unregisterReceiver();
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        //  广播接收器
        mReceiver = new OvertimeTaskReceiver(this);

        // These action strings must match those checked in OvertimeTaskReceiver.onReceive, which
        // refreshes on each of them.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACCEPT_TASK_BROADCAST");
        filter.addAction("GRAB_TASK_BROADCAST");
        filter.addAction("HANDLE_TASK_BROADCAST");
        filter.addAction("SUSPEND_TASK_BROADCAST");
        filter.addAction("UPDATE_TASK_TIME_BROADCAST");

        // 使用 local 广播
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    /**
     * 反注册广播
     */
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reloadTasks() {
        requestTasks(1, REQUEST_NUMBER);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshTasks() {
        // Re-fetches everything already shown in one request. With 30 tasks loaded it asks for
        // page 1 with limit 30, and the page-1 branch below replaces the list.
        requestTasks(1, mTasks.size());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadMoreTasks() {
        // The next page follows the pages already held. For example, 20 tasks gives ceil(20 /
        // 10.0) + 1 = 3.
        int page = (int) Math.ceil(mTasks.size() / (double) REQUEST_NUMBER) + 1;

        requestTasks(page, REQUEST_NUMBER);
    }

    /**
     * 任务列表接口请求
     * @param page   页码
     * @param limit  单次请求数量
     */
    private void requestTasks(final int page, int limit) {

        mOvertimeTasksService.requestTasks(page, limit, new IGetOvertimeTasks.Callback() {

            @Override
            public void onGetTasks(List<Task> tasks, int page, int count) {
                // The inner page parameter is the page the service reports back, which is the one
                // requested. Page 1 comes from reload or refresh, so the old list is dropped
                // instead of appended to.
                if (page == 1) {
                    mTasks.clear();
                }

                mTasks.addAll(tasks);
                // Everything is loaded once the accumulated size equals the server's total. For
                // example, with count 23 this becomes true after pages of 10, 10 and 3.
                boolean loadAll = mTasks.size() == count ? true : false;

                mView.onGetTasks(mTasks, page, loadAll);
            }

            @Override
            public void onFailure(int code, String message) {
                mView.onGetTasksFailure(code, message);
            }
        });
    }

    /**
     * 处理任务
     */
    @Override
    public void handleTask(final Task task, boolean completeSecondNode) {

        // 未接 -> 接单
        if (task.getStatus().equals("3")) {

            // Status "3" sends the task to acceptTask, and the success or failure arrives in
            // mHandleCallback.
            mHandleTaskService.acceptTask(task, mHandleCallback);

        } else {

            if (completeSecondNode) { // 处理第二节点 -> 完成任务
                mCompleteNodeService.completeTaskNode(task, mCompleteNodeCallback);
            } else { // 处理第一节点 -> 先获取任务详情
                // First-node handling needs the full task before deciding, so the detail request's
                // callback chooses between the node page and the alert.
                mGetTaskDetailService.requestTaskDetail(task.getTaskId(), mDetailCallback);
            }
        }
    }

    // 任务各类操作回调
    private IHandleTask.Callback mHandleCallback = new IHandleTask.Callback() {
        // Accept results map onto the view's generic handle-success and handle-failure callbacks.
        @Override
        public void onAcceptTaskSuccess(Task task) {
            mView.onHandleTaskSuccess();
        }

        @Override
        public void onAcceptTaskFailure(Task task, int code, String message) {
            mView.onHandleTaskFailure(code, message);
        }

        @Override
        public void onGrabTaskSuccess(Task task) {

        }

        @Override
        public void onGrabTaskFailure(Task task, int code, String message) {

        }

        @Override
        public void onSuspendTaskSuccess(Task task) {

        }

        @Override
        public void onSuspendTaskFailure(Task task, int code, String message) {

        }

        @Override
        public void onCancelSuspendTaskSuccess(Task task) {

        }

        @Override
        public void onCancelSuspendTaskFailure(Task task, int code, String message) {

        }

        @Override
        public void onAssignTaskSuccess(Task task) {

        }

        @Override
        public void onAssignTaskFailure(Task task, int code, String message) {

        }

        @Override
        public void onReturnTaskNodeSuccess(Task task) {

        }

        @Override
        public void onReturnTaskNodeFailure(Task task, int code, String message) {

        }
    };

    // 获取任务详情回调
    private IGetTaskDetail.Callback mDetailCallback = new IGetTaskDetail.Callback() {

        @Override
        public void onGetTaskDetail(Task task) {

            // A current node with input fields needs the complete-node screen, while one without
            // fields can be handled from a dialog.
            if (task.getCurrentNode().getFields().size() > 0) { // 跳转至完成任务节点页
                mView.onGoToCompleteNodeActivity(task);
            } else { // 弹出 dialog 显示处理任务
                mView.onShowHandlerAlert(task);
            }
        }

        @Override
        public void onGetTaskDetailFailure(int code, String message) {
            mView.onHandleTaskFailure(code, message);
        }
    };

    // 完成任务节点回调
    private ICompleteNode.Callback mCompleteNodeCallback = new ICompleteNode.Callback() {
        @Override
        public void onCompleteTaskNodeSuccess() {
            // Completing the second node reports through the same success callback as accepting a
            // task.
            mView.onHandleTaskSuccess();
        }

        @Override
        public void onCompleteTaskFailure(int code, String message) {
            mView.onHandleTaskFailure(code, message);
        }
    };
}
