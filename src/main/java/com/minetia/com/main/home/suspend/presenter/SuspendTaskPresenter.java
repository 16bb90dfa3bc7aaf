/*
 * A presenter that keeps its own list of tasks fetched by status, adds each page into it while
 * skipping tasks it already holds, and passes the list to the view along with whether it is
 * complete. Cancelling a suspension removes the task from the list, tells the view, and writes an
 * operation log. The constructor registers a local broadcast receiver for two actions, and
 * detachView unregisters it, so each presenter should be detached once it is no longer used.
 */
package com.minetia.com.main.home.suspend.presenter;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.minetia.com.common.bean.Task;
import com.minetia.com.main.home.suspend.receiver.SuspendTaskReceiver;
import com.minetia.com.main.home.suspend.view.ISuspendTaskView;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.home.taskdetail.detail.model.HandleTaskService;
import com.minetia.com.main.home.taskdetail.detail.model.IHandleTask;
import com.minetia.com.main.home.taskdetail.log.model.IWriteTaskLog;
import com.minetia.com.main.home.taskdetail.log.model.WriteTaskLogService;
import com.minetia.com.main.worktable.statustask.model.GetTasksByStatusService;
import com.minetia.com.main.worktable.statustask.model.IGetTasksByStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * [挂起任务] Presenter
 */
public class SuspendTaskPresenter implements ISuspendTaskPresenter {

    private Context mContext;

    private IGetTasksByStatus mGetTasksByStatusService;
    private IHandleTask mHandleTaskService;
    private IWriteTaskLog mWriteTaskLogService;

    private ISuspendTaskView mView;

    private List<Task> mTasks;

    private SuspendTaskReceiver mReceiver;

    /**
     * Page size for reload and load-more requests.
     */
    private final int REQUEST_NUMBER = 10;

    public SuspendTaskPresenter(Context context, ISuspendTaskView view) {
        mContext = context;

        mView = view;

        mTasks = new ArrayList<>();

        mGetTasksByStatusService = new GetTasksByStatusService();
        mHandleTaskService = new HandleTaskService();
        mWriteTaskLogService = new WriteTaskLogService();

        registerReceiver();
    }

    @Override
    public void detachView() {
        unregisterReceiver();
    }

    // region 广播 reveiver

    private void registerReceiver() {
        // The receiver is given this presenter so broadcasts can reach it.
        mReceiver = new SuspendTaskReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("CANCEL_SUSPEND_TASK_BROADCAST");
        filter.addAction("UPDATE_TASK_TIME_BROADCAST");

        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    // endregion

    // region 任务列表

    @Override
    public void reloadTasks() {
        // Fetches the first 10 tasks; a page-1 result clears the list before filling it.
        requestTasks(1, REQUEST_NUMBER);
    }

    @Override
    public void refreshTasks() {
        // Fetches everything loaded so far in one page-1 request, e.g. 25 held tasks gives page 1
        // of size 25; with an empty list the requested size is 0.
        requestTasks(1, mTasks.size());
    }

    /**
     * Example: 25 loaded tasks gives page 3 of size 10 (rows 20 to 29), and any of these already
     * held are skipped when merged.
     */
    @Override
    public void loadMoreTasks() {
        // The next page comes from the loaded count, rounded down, so rows shifted onto it by
        // removals are not skipped; rows already loaded are left out when they come again.
        requestTasks(mTasks.size() / REQUEST_NUMBER + 1, REQUEST_NUMBER);
    }

    private void requestTasks(int page, int size) {
        // The status is sent as the string "5"; the page and total in the callback come from the
        // service, and that page hides the parameter of the same name.
        mGetTasksByStatusService.requestTasks("5", page, size, new IGetTasksByStatus.Callback() {
            @Override
            public void onGetTasks(List<Task> tasks, int page, int total) {
                if (page == 1) {
                    mTasks.clear();
                }
                // contains and remove compare through Task's equals, which decides what counts as
                // a duplicate.
                for (Task task : tasks) {
                    if (!mTasks.contains(task)) {
                        mTasks.add(task);
                    }
                }
                // The list is reported as complete only when the loaded count equals the total
                // exactly; a changed total breaks that.
                mView.onGetTasks(mTasks, page, mTasks.size() == total);
            }

            @Override
            public void onFailure(int errcode, String errMsg) {
                // On failure the list is left as it was and only the error reaches the view.
                mView.onGetTasksFailure(errcode, errMsg);
            }
        });
    }

    @Override
    public void cancelSuspendTask(final Task task) {
        // The callback interface is shared with other task operations; only the two cancel-suspend
        // callbacks act here.
        mHandleTaskService.cancelSuspendTask(task, new IHandleTask.Callback() {
            @Override
            public void onGrabTaskSuccess(Task task) {

            }

            @Override
            public void onGrabTaskFailure(Task task, int errcode, String errMsg) {

            }

            @Override
            public void onAcceptTaskSuccess(Task task) {

            }

            @Override
            public void onAcceptTaskFailure(Task task, int errcode, String errMsg) {

            }

            @Override
            public void onReturnTaskNodeSuccess(Task task) {

            }

            @Override
            public void onReturnTaskNodeFailure(Task task, int errcode, String errMsg) {

            }

            @Override
            public void onAssignTaskSuccess(Task task) {

            }

            @Override
            public void onAssignTaskFailure(Task task, int errcode, String errMsg) {

            }

            @Override
            public void onSuspendTaskSuccess(Task task) {

            }

            @Override
            public void onSuspendTaskFailure(Task task, int errcode, String errMsg) {

            }

            @Override
            public void onCancelSuspendTaskSuccess(Task task) {
                // The view gets the same list object, now without the task.
                mTasks.remove(task);
                mView.onCancelSuspendTaskSuccess(mTasks);

                TaskLog taskLog = new TaskLog();
                taskLog.setTask(task);
                taskLog.setType(TaskLog.LOG_TYPE_OPERATION);
                taskLog.setTextContent("将" + task.getTemplateName() + "任务取消挂起。");
                // The log is committed with a null callback, so its result is not observed here.
                mWriteTaskLogService.commitLog(taskLog, null);
            }

            @Override
            public void onCancelSuspendTaskFailure(Task task, int errcode, String errMsg) {
                // The list is not changed on failure.
                mView.onCancelSuspendTaskFailure(errcode, errMsg);
            }

        });
    }

    // endregion
}
