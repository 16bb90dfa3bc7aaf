/*
 * Connects the home page view to the task services. The constructor builds each service and
 * registers a local broadcast receiver that calls back into this presenter, and each service
 * result is relayed to the view. The latest to-do list is cached so that location updates can
 * recompute distances without a new request. handleTask chooses one of three services from the
 * task status and the isCurrent flag. The shared callbacks reload the to-do list after accepts,
 * completions and detail failures, and detachView must be called to unregister the receiver
 * created at construction.
 */
package com.minetia.com.main.home.list.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.minetia.com.common.bean.Task;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.common.data.MiscDataHandler;
import com.minetia.com.main.home.list.model.GetTaskSummaryService;
import com.minetia.com.main.home.list.model.GetToDoTasksService;
import com.minetia.com.main.home.list.model.IGetTasksSummary;
import com.minetia.com.main.home.list.model.IGetToDoTasks;
import com.minetia.com.main.home.list.receiver.HomepageReceiver;
import com.minetia.com.main.home.list.view.IHomepageView;
import com.minetia.com.main.home.taskdetail.complete.model.CompleteNodeService;
import com.minetia.com.main.home.taskdetail.complete.model.ICompleteNode;
import com.minetia.com.main.home.taskdetail.detail.model.GetTaskDetailService;
import com.minetia.com.main.home.taskdetail.detail.model.HandleTaskService;
import com.minetia.com.main.home.taskdetail.detail.model.IGetTaskDetail;
import com.minetia.com.main.home.taskdetail.detail.model.IHandleTask;

import java.util.ArrayList;
import java.util.List;

public class HomepagePresenter implements IHomepagePresenter {

    private final Context mContext;

    private final IHomepageView mView;

    private final IGetToDoTasks mGetToDoTasksService;

    private final IGetTasksSummary mGetTasksSummaryService;

    private final IGetTaskDetail mGetTaskDetailService;

    private final IHandleTask mHandleTaskService;

    private final ICompleteNode mCompleteNodeService;

    /**
     * Set during construction; detachView unregisters this same instance.
     */
    private HomepageReceiver mReceiver;

    /**
     * Starts empty and is replaced, not merged, by each successful to-do response;
     * refreshTasksDistance reads it.
     */
    private List<Task> mTasks;

    public HomepagePresenter(Context context, IHomepageView view) {
        mContext = context;
        mView = view;

        mGetToDoTasksService = new GetToDoTasksService();
        mGetTasksSummaryService = new GetTaskSummaryService();
        mGetTaskDetailService = new GetTaskDetailService();
        mHandleTaskService = new HandleTaskService();
        mCompleteNodeService = new CompleteNodeService();

        mTasks = new ArrayList<>();

        // Because registration happens here, each presenter instance receives broadcasts until
        // detachView runs.
        registerReceiver();
    }

    @Override
    public void detachView() {
        unregisterReceiver();
    }

    /**
     * The actions added here must match those HomepageReceiver checks; an action added only here
     * would be delivered and then ignored.
     */
    private void registerReceiver() {
        mReceiver = new HomepageReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("GET_USER_LOCATION_BROADCAST");
        filter.addAction("GET_USER_INFO_BROADCAST");

        filter.addAction("RECEIVE_NEW_TO_DO_TASK_BROADCAST");

        filter.addAction("ACCEPT_TASK_BROADCAST");
        filter.addAction("GRAB_TASK_BROADCAST");
        filter.addAction("HANDLE_TASK_BROADCAST");
        filter.addAction("SUSPEND_TASK_BROADCAST");
        filter.addAction("CANCEL_SUSPEND_TASK_BROADCAST");

        filter.addAction("UPDATE_TASK_TIME_BROADCAST");

        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    @Override
    public void requestToDoTasks() {
        // Page 1 with a limit of 1000 loads the list in one request, so mTasks holds up to 1000
        // tasks from the first page.
        mGetToDoTasksService.requestToDoTasks(1, 1000, new IGetToDoTasks.Callback() {
            @Override
            public void onGetTasks(List<Task> tasks) {
                // mTasks is replaced before the view is told, so a later distance refresh works on
                // this newest list.
                mTasks = tasks;
                mView.onGetToDoTasks(tasks);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                mView.onGetToDoTasksFailure(code, errMsg);
            }
        });
    }

    @Override
    public void requestTaskSummary() {
        // The summary callback has only a success method, so the view is updated only when the
        // request succeeds.
        mGetTasksSummaryService.requestTaskSummary(new IGetTasksSummary.Callback() {
            @Override
            public void onGetTaskSummary(int unfinishedToday, int finishedToday, int dueTomorrow) {
                mView.onGetTaskSummary(unfinishedToday, finishedToday, dueTomorrow);
            }
        });
    }

    @Override
    public void requestMiscData() {
        DataHandler.getInstance().getMiscDataHandler().requestMiscData(new MiscDataHandler.Callback() {
            @Override
            public void onGetMiscData() {
                mView.onGetMiscData();
            }

            @Override
            public void onGetMiscDataFailure(int code, String errMsg) {

            }
        });
    }

    /**
     * Routing example: a task with status "5" and isCurrent false goes to requestTaskDetail, and
     * mDetailCallback then picks the screen; with isCurrent true it completes the current node
     * directly.
     */
    @Override
    public void handleTask(Task task, boolean isCurrent) {
        // Tasks with status "3" are accepted instead of being processed
        if (task.getStatus().equals("3")) {
            mHandleTaskService.acceptTask(task, mHandleCallback);
        } else {
            if (isCurrent) {
                mCompleteNodeService.completeTaskNode(task, mCompleteNodeCallback);
            } else {
                mGetTaskDetailService.requestTaskDetail(task.getTaskId(), mDetailCallback);
            }
        }
    }

    @Override
    public void refreshTasksDistance() {
        // Updates each cached task in place from the login user's location, then re-sends the same
        // list so the view redraws distances without a network call.
        Location location = DataHandler.getInstance().getUserDataHandler().getLoginUser().getLocation();
        for (Task task : mTasks) {
            task.calculateDistance(location);
        }

        mView.onGetToDoTasks(mTasks);
    }

    @Override
    public void refreshUserInfo() {
        mView.onRefreshUserInfo();
    }

    /**
     * acceptTask is the only IHandleTask call this presenter makes with this callback, so only the
     * accept outcomes carry behaviour.
     */
    private final IHandleTask.Callback mHandleCallback = new IHandleTask.Callback() {
        @Override
        public void onGrabTaskSuccess(Task task) {

        }

        @Override
        public void onGrabTaskFailure(Task task, int code, String errMsg) {

        }

        @Override
        public void onSuspendTaskSuccess(Task task) {

        }

        @Override
        public void onSuspendTaskFailure(Task task, int code, String errMsg) {

        }

        @Override
        public void onCancelSuspendTaskSuccess(Task task) {

        }

        @Override
        public void onCancelSuspendTaskFailure(Task task, int code, String errMsg) {

        }

        @Override
        public void onReturnTaskNodeSuccess(Task task) {

        }

        @Override
        public void onReturnTaskNodeFailure(Task task, int code, String errMsg) {

        }

        @Override
        public void onAssignTaskSuccess(Task task) {

        }

        @Override
        public void onAssignTaskFailure(Task task, int code, String errMsg) {

        }

        @Override
        public void onAcceptTaskSuccess(Task task) {
            // The list is reloaded on both success and failure, so the shown status follows the
            // server either way.
            requestToDoTasks();
            mView.onHandleTaskSuccess();
        }

        @Override
        public void onAcceptTaskFailure(Task task, int code, String errMsg) {
            requestToDoTasks();
            mView.onHandleTaskFailure(code, errMsg);
        }
    };

    private final IGetTaskDetail.Callback mDetailCallback = new IGetTaskDetail.Callback() {
        @Override
        public void onGetTaskDetail(Task task) {
            // A current node with at least one field opens the complete-node screen; a node with
            // no fields shows the handler alert instead.
            if (task.getCurrentNode().getFields().size() > 0) {
                mView.onGoToCompleteNodeActivity(task);
            } else {
                mView.onShowHandlerAlert(task);
            }
        }

        @Override
        public void onGetTaskDetailFailure(int code, String errMsg) {
            // On failure the list is reloaded before the error is shown, as with the other
            // handling callbacks.
            requestToDoTasks();
            mView.onHandleTaskFailure(code, errMsg);
        }
    };

    private final ICompleteNode.Callback mCompleteNodeCallback = new ICompleteNode.Callback() {
        @Override
        public void onCompleteTaskNodeSuccess() {
            // Completing a node changes the task, so the list is re-requested before the view
            // reports the result.
            requestToDoTasks();
            mView.onHandleTaskSuccess();
        }

        @Override
        public void onCompleteTaskFailure(int code, String errMsg) {
            requestToDoTasks();
            mView.onHandleTaskFailure(code, errMsg);
        }
    };

}
