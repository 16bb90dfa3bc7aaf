/*
 * Keeps the task lists for the unfinished, finished and cancelled views and turns view requests
 * into paged server calls. Unfinished tasks go through one service, and finished or cancelled ones
 * through a status service. A reply for page 1 replaces the matching list and later pages append
 * to it. The whole accumulated list then goes back to the view, with a flag that is true once its
 * size equals the server total. A local broadcast receiver registered in the constructor must be
 * released through detachView.
 */
package com.minetia.com.main.worktable.alltask.presenter;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.minetia.com.common.bean.Task;
import com.minetia.com.main.worktable.alltask.model.GetUnfinishedTasksService;
import com.minetia.com.main.worktable.alltask.model.IGetUnfinishedTasks;
import com.minetia.com.main.worktable.alltask.receiver.AllTaskReceiver;
import com.minetia.com.main.worktable.alltask.view.IAllTaskView;
import com.minetia.com.main.worktable.statustask.model.GetTasksByStatusService;
import com.minetia.com.main.worktable.statustask.model.IGetTasksByStatus;

import java.util.ArrayList;
import java.util.List;

public class AllTaskPresenter implements IAllTaskPresenter {
    /**
     * Page size for reload and load-more, also used to derive the next page number.
     */
    private final int REQUEST_NUMBER = 10;

    private Context mContext;
    private IAllTaskView mTaskView;

    private IGetUnfinishedTasks mGetUnfinishedTasksService;
    private IGetTasksByStatus mGetTasksByStatusService;

    private List<Task> mUnfinishedTasks;
    private List<Task> mFinishedTasks;
    private List<Task> mCancelledTasks;

    private AllTaskReceiver mReceiver;

    public AllTaskPresenter(Context context, IAllTaskView taskView) {
        mContext = context;
        mTaskView = taskView;

        mGetUnfinishedTasksService = new GetUnfinishedTasksService();
        mGetTasksByStatusService = new GetTasksByStatusService();

        mUnfinishedTasks = new ArrayList<Task>();
        mFinishedTasks = new ArrayList<Task>();
        mCancelledTasks = new ArrayList<Task>();

        registerReceiver();
    }

    @Override
    public void detachView() {
        // Must be called when the view goes away, since the constructor registered the receiver
        // with the given context.
        unregisterReceiver();
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        mReceiver = new AllTaskReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("RECEIVE_NEW_TO_DO_TASK_BROADCAST");
        filter.addAction("ACCEPT_TASK_BROADCAST");
        filter.addAction("HANDLE_TASK_BROADCAST");
        filter.addAction("SUSPEND_TASK_BROADCAST");
        filter.addAction("CANCEL_SUSPEND_TASK_BROADCAST");
        filter.addAction("UPDATE_TASK_TIME_BROADCAST");

        // Through this registration, only local broadcasts with the actions above reach the
        // receiver, which holds this presenter.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    /**
     * 注销广播
     */
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    @Override
    public void reloadUnfinishedTasks() {
        requestTasks(1, REQUEST_NUMBER);
    }

    @Override
    public void refreshUnfinishedTasks() {
        // Re-fetches everything already shown in one page-1 request: with 20 tasks loaded it asks
        // for page 1 with limit 20, and the reply replaces the list.
        requestTasks(1, mUnfinishedTasks.size());
    }

    @Override
    public void loadMoreUnfinishedTasks() {
        // Counts full or partial pages already loaded: 20 tasks gives ceil(2.0) = 2, so page 3 is
        // requested.
        int page = (int) Math.ceil(mUnfinishedTasks.size() / (double) REQUEST_NUMBER);
        requestTasks(page + 1, REQUEST_NUMBER);
    }

    private void requestTasks(int page, int limit) {
        mGetUnfinishedTasksService.requestTasks("", page, limit, new IGetUnfinishedTasks.Callback() {
            @Override
            public void onGetTasks(List<Task> tasks, int page, int total) {
                // page here is the one the service passes back, which shadows the method's
                // parameter.
                if (page == 1) { mUnfinishedTasks.clear(); }
                mUnfinishedTasks.addAll(tasks);
                // Example: with a total of 23 and pages of 10, the flag becomes true after the
                // third reply brings the list to 23.
                mTaskView.onGetUnfinishedTasks(mUnfinishedTasks, page, mUnfinishedTasks.size() == total ? true : false);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mTaskView.onGetUnfinishedTasksFailure(errorCode, message);
            }
        });
    }

    @Override
    public void reloadTasksByStatus(String orderStatus) {
        requestTasksByStatus(orderStatus, 1, REQUEST_NUMBER);
    }

    @Override
    public void loadMoreTasksByStatus(String orderStatus) {
        // Status 8 selects the cancelled list; any other status counts from the finished list.
        List<Task> tasks = (orderStatus.equals("8") ? mCancelledTasks : mFinishedTasks);
        int page = (int) Math.ceil(tasks.size() / (double) REQUEST_NUMBER);
        requestTasksByStatus(orderStatus, page + 1, REQUEST_NUMBER);
    }

    private void requestTasksByStatus(String orderStatus, int page, int limit) {
        mGetTasksByStatusService.requestTasks(orderStatus, page, limit, new IGetTasksByStatus.Callback() {
            @Override
            public void onGetTasks(List<Task> tasks, int page, int total) {
                // Replies for statuses other than 6 and 8 update no list and reach no view.
                if (orderStatus.equals("6")) {  // 6: 已完成
                    if (page == 1) {
                        mFinishedTasks.clear();
                    }

                    mFinishedTasks.addAll(tasks);

                    mTaskView.onGetFinishedTasks(mFinishedTasks, page,
                            mFinishedTasks.size() == total ? true : false);
                }else if (orderStatus.equals("8")) {    // 8: 已取消
                    if (page == 1) {
                        mCancelledTasks.clear();
                    }

                    mCancelledTasks.addAll(tasks);

                    mTaskView.onGetCancelledTasks(mCancelledTasks, page,
                            mCancelledTasks.size() == total ? true : false);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Failures for other statuses are not reported to the view.
                if ("6".equals(orderStatus)) {
                    mTaskView.onGetFinishedTasksFailure(errorCode, message);
                }else if ("8".equals(orderStatus)) {
                    mTaskView.onGetCancelledTasksFailure(errorCode, message);
                }
            }
        });
    }

}
