/*
 * Drives a task detail screen. It keeps the current Task and its Order, fetches them through
 * service objects and forwards each result or failure to the ITaskDetailView. Loading is a chain:
 * requestTaskDetail replaces mTask and then requests order detail and task logs, and order detail
 * in turn requests the order's tasks and proceeds logs. The task actions share one callback whose
 * success paths mostly rerun requestTaskDetail, so the whole chain refreshes after a change. The
 * constructor registers a local broadcast receiver, and it stays registered until
 * unregisterReceiver is called.
 */
package com.minetia.com.main.home.taskdetail.detail.presenter;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.User;
import com.minetia.com.main.home.taskdetail.complete.model.CompleteNodeService;
import com.minetia.com.main.home.taskdetail.complete.model.ICompleteNode;
import com.minetia.com.main.home.taskdetail.detail.bean.Order;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.home.taskdetail.detail.model.DeleteTaskLogService;
import com.minetia.com.main.home.taskdetail.detail.model.GetOrderDetailService;
import com.minetia.com.main.home.taskdetail.detail.model.GetOrderProceedsLogsService;
import com.minetia.com.main.home.taskdetail.detail.model.GetOrderTasksService;
import com.minetia.com.main.home.taskdetail.detail.model.GetTaskDetailService;
import com.minetia.com.main.home.taskdetail.detail.model.GetTaskLogsService;
import com.minetia.com.main.home.taskdetail.detail.model.HandleTaskService;
import com.minetia.com.main.home.taskdetail.detail.model.IDeleteTaskLog;
import com.minetia.com.main.home.taskdetail.detail.model.IGetOrderDetail;
import com.minetia.com.main.home.taskdetail.detail.model.IGetOrderProceedsLogs;
import com.minetia.com.main.home.taskdetail.detail.model.IGetOrderTasks;
import com.minetia.com.main.home.taskdetail.detail.model.IGetTaskDetail;
import com.minetia.com.main.home.taskdetail.detail.model.IGetTaskLogs;
import com.minetia.com.main.home.taskdetail.detail.model.IHandleTask;
import com.minetia.com.main.home.taskdetail.detail.receiver.TaskDetailReceiver;
import com.minetia.com.main.home.taskdetail.detail.view.ITaskDetailView;
import com.minetia.com.main.home.taskdetail.log.model.IWriteTaskLog;
import com.minetia.com.main.home.taskdetail.log.model.WriteTaskLogService;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;

import java.util.List;

public class TaskDetailPresenter implements ITaskDetailPresenter {

    /**
     * Used only to reach LocalBroadcastManager, and registration and removal must use this same
     * context.
     */
    private final Context mContext;

    private ITaskDetailView mView;
    /**
     * Current task: it starts as the constructor's task and is replaced by each fetched detail.
     * Every request reads its task id or order id from here at call time.
     */
    private Task mTask;
    /**
     * Order from the last successful order detail fetch; null until then.
     */
    private Order mOrder;
    /**
     * Kept so that unregisterReceiver removes the same instance that was registered.
     */
    private TaskDetailReceiver mReceiver;

    /**
     * Read-side services, one per kind of data shown on the screen.
     */
    private IGetTaskDetail mGetTaskDetailService;
    private IGetOrderDetail mGetOrderDetailService;
    private IGetOrderProceedsLogs mGetOrderProceedsLogsService;
    private IGetOrderTasks mGetOrderTasksService;
    private IGetTaskLogs mGetTaskLogsService;

    /**
     * Write-side services for task actions, node completion, log deletion and log writing.
     */
    private IHandleTask mHandleTaskService;
    private ICompleteNode mCompleteNodeService;
    private IDeleteTaskLog mDeleteTaskLogService;
    private IWriteTaskLog mWriteTaskLogService;

    public TaskDetailPresenter(Context context, ITaskDetailView view, Task task) {
        mView = view;
        mContext = context;
        mTask = task;

        mGetTaskDetailService = new GetTaskDetailService();
        mGetOrderDetailService = new GetOrderDetailService();
        mGetOrderProceedsLogsService = new GetOrderProceedsLogsService();
        mGetOrderTasksService = new GetOrderTasksService();
        mGetTaskLogsService = new GetTaskLogsService();

        mHandleTaskService = new HandleTaskService();
        mCompleteNodeService = new CompleteNodeService();
        mDeleteTaskLogService = new DeleteTaskLogService();
        mWriteTaskLogService = new WriteTaskLogService();

        // Registration happens on construction, so broadcasts for either action can reach the
        // receiver before any data has loaded.
        registerReceiver();
    }

    private void registerReceiver() {
        mReceiver = new TaskDetailReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("CLIENT_DID_PAY_BROADCAST");
        filter.addAction("HANDLE_TASK_BROADCAST");

        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    @Override
    public void unregisterReceiver() {
        // Undoes the constructor's registration; nothing else in this class removes it.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    @Override
    public void requestTaskDetail() {
        // The first call uses the id of the task passed to the constructor.
        mGetTaskDetailService.requestTaskDetail(mTask.getTaskId(), new IGetTaskDetail.Callback() {
            @Override
            public void onGetTaskDetail(Task task) {
                // Stored before the follow-up requests, because requestOrderDetail and
                // requestTaskLogs read the order and task ids from mTask.
                mTask = task;
                requestOrderDetail();
                requestTaskLogs();
                mView.onGetTaskDetail(task);
            }

            @Override
            public void onGetTaskDetailFailure(int code, String message) {
                mView.onGetTaskDetailFailure(code, message);
            }
        });
    }

    @Override
    public void requestOrderDetail() {
        mGetOrderDetailService.requestOrderDetail(mTask.getOrderId(), new IGetOrderDetail.Callback() {
            @Override
            public void onGetOrderDetail(Order order) {
                mOrder = order;

                // When the task has a goods field, it is filled from the order and the view
                // receives the task a second time, now with the goods list and charge items. A
                // task without a goods field skips this second update.
                if (mTask.getGoodsField() != null) {
                    mTask.getGoodsField().setGoodsList(mOrder.getGoodsList());
                    mTask.getGoodsField().setChargeItems(mOrder.getChargeItems());

                    mView.onGetTaskDetail(mTask);
                }

                mView.onGetOrderDetail(order);

                // These two run only after order detail succeeds, so if order detail fails, the
                // order's tasks and proceeds logs are never loaded.
                requestOrderTasks();
                requestOrderProceedsLogs();
            }

            @Override
            public void onGetOrderDetailFailure(int code, String message) {
                mView.onGetOrderDetailFailure(code, message);
            }
        });
    }

    @Override
    public void requestOrderProceedsLogs() {
        mGetOrderProceedsLogsService.requestOrderProceedsLogs(mTask.getOrderId(), new IGetOrderProceedsLogs.Callback() {
            @Override
            public void onGetOrderProceedsLogs(List<ProceedsLog> proceedsLogs) {
                mView.onGetOrderProceedsLogs(proceedsLogs);
            }

            @Override
            public void onGetOrderProceedsLogsFailure(int code, String message) {
                mView.onGetOrderProceedsLogsFailure(code, message);
            }
        });
    }

    @Override
    public void requestOrderTasks() {
        mGetOrderTasksService.requestOrderTasks(mTask.getOrderId(), new IGetOrderTasks.Callback() {
            @Override
            public void onGetOrderTasks(List<Task> tasks) {
                mView.onGetOrderTasks(tasks);
            }

            @Override
            public void onGetOrderTasksFailure(int code, String message) {
                mView.onGetOrderTasksFailure(code, message);
            }
        });
    }

    @Override
    public void requestTaskLogs() {
        // Asks for page 1 with page size 1000, so one request covers up to 1000 logs, and any
        // beyond that are not fetched here.
        mGetTaskLogsService.requestTaskLogs(mTask.getOrderId(), mTask.getTaskId(), 1, 1000, new IGetTaskLogs.Callback() {
            @Override
            public void onGetTaskLogs(List<TaskLog> logs) {
                mView.onGetTaskLogs(logs);
            }

            @Override
            public void onGetTaskLogsFailure(int code, String message) {
                mView.onGetTaskLogsFailure(code, message);
            }
        });
    }

    /**
     * A task in status "2" or "3" is not completed by this call; it is grabbed or accepted
     * instead. Only a later call, after the refreshed detail shows another status, reaches
     * completeTaskNode.
     */
    @Override
    public void completeTask() {
        // Status "2" must be grabbed and "3" accepted before the node can be completed
        if (mTask.getStatus().equals("2"))
            grabTask();
        else if (mTask.getStatus().equals("3"))
            acceptTask();
        else
            mCompleteNodeService.completeTaskNode(mTask, mCompleteCallback);
    }

    @Override
    public void grabTask() {
        mHandleTaskService.grabTask(mTask, mHandleTaskCallback);
    }

    @Override
    public void acceptTask() {
        mHandleTaskService.acceptTask(mTask, mHandleTaskCallback);
    }

    @Override
    public void returnTaskNode() {
        mHandleTaskService.returnTaskNode(mTask, mHandleTaskCallback);
    }

    @Override
    public void assignTask(List<User> users) {
        mHandleTaskService.assignTask(mTask, users, mHandleTaskCallback);
    }

    @Override
    public void suspendTask() {
        mHandleTaskService.suspendTask(mTask, mHandleTaskCallback);
    }

    @Override
    public void cancelSuspendTask() {
        mHandleTaskService.cancelSuspendTask(mTask, mHandleTaskCallback);
    }

    /**
     * Shared by all six IHandleTask actions. Success for grab, accept, return, assign and cancel
     * suspension reruns requestTaskDetail before notifying the view, so the detail chain
     * refreshes. Success for suspend only notifies the view. Failures go straight to the view with
     * the task, code and message.
     */
    private IHandleTask.Callback mHandleTaskCallback = new IHandleTask.Callback() {
        @Override
        public void onGrabTaskSuccess(Task task) {
            requestTaskDetail();
            mView.onGrabTaskSuccess(task);
        }

        @Override
        public void onGrabTaskFailure(Task task, int code, String message) {
            mView.onGrabTaskFailure(task, code, message);
        }

        @Override
        public void onAcceptTaskSuccess(Task task) {
            requestTaskDetail();
            mView.onAcceptTaskSuccess(task);
        }

        @Override
        public void onAcceptTaskFailure(Task task, int code, String message) {
            mView.onAcceptTaskFailure(task, code, message);
        }

        @Override
        public void onReturnTaskNodeSuccess(Task task) {
            requestTaskDetail();
            mView.onReturnTaskNodeSuccess(task);
        }

        @Override
        public void onReturnTaskNodeFailure(Task task, int code, String message) {
            mView.onReturnTaskNodeFailure(task, code, message);
        }

        @Override
        public void onSuspendTaskSuccess(Task task) {
            mView.onSuspendTaskSuccess(task);
        }

        @Override
        public void onSuspendTaskFailure(Task task, int code, String message) {
            mView.onSuspendTaskFailure(task, code, message);
        }

        @Override
        public void onCancelSuspendTaskSuccess(Task task) {
            requestTaskDetail();
            // commitLog reads mTask now, and requestTaskDetail has only just been started. Unless
            // its callback has already run, the log is built from the task held before the
            // refresh.
            commitLog();
            mView.onCancelSuspendTaskSuccess(task);
        }

        @Override
        public void onCancelSuspendTaskFailure(Task task, int code, String message) {
            mView.onCancelSuspendTaskFailure(task, code, message);
        }

        @Override
        public void onAssignTaskSuccess(Task task) {
            requestTaskDetail();
            mView.onAssignTaskSuccess(task);
        }

        @Override
        public void onAssignTaskFailure(Task task, int code, String message) {
            mView.onAssignTaskFailure(task, code, message);
        }
    };

    /**
     * Callback for completeTaskNode: success refreshes the detail chain, and failure reports the
     * current mTask because this callback receives no task.
     */
    private ICompleteNode.Callback mCompleteCallback = new ICompleteNode.Callback() {
        @Override
        public void onCompleteTaskNodeSuccess() {
            requestTaskDetail();
            mView.onCompleteNodeSuccess();
        }

        @Override
        public void onCompleteTaskFailure(int code, String message) {
            mView.onCompleteNodeFailure(mTask, code, message);
        }
    };

    @Override
    public void deleteLog(TaskLog log) {
        // The log is deleted under the current task's order id, and the view receives the same log
        // object on success or failure.
        mDeleteTaskLogService.deleteTaskLog(log, mTask.getOrderId(), new IDeleteTaskLog.Callback() {
            @Override
            public void onDeleteTaskLogSuccess() {
                mView.onDeleteLogSuccess(log);
            }

            @Override
            public void onDeleteTaskLogFailure(int code, String message) {
                mView.onDeleteLogFailure(log, code, message);
            }
        });
    }

    /**
     * Builds a log for the current task with type 1 and a Chinese text stating that the named
     * template's task was taken off suspension. It hands the log to the write service with no
     * callback, so nothing here reacts to the outcome of the write.
     */
    private void commitLog() {
        TaskLog log = new TaskLog();
        log.setTask(mTask);
        log.setType(1);
        log.setTextContent("将" + mTask.getTemplateName() + "任务取消挂起");

        mWriteTaskLogService.commitLog(log, null);
    }
}
