/*
 * Declares the callbacks a task-detail screen receives once the presenter's requests finish. Each
 * request has a success method and a failure method. Failures report the status code and message,
 * and failures of actions on a task or log also hand back that task or log, so the screen can tell
 * which item failed. Loading callbacks cover task detail, order detail, proceeds logs, task logs
 * and order tasks. Action callbacks cover grab, assign, complete node, suspend, cancel suspend,
 * accept, return node and delete log.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import com.minetia.com.common.bean.Task;
import com.minetia.com.main.home.taskdetail.detail.bean.Order;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;

import java.util.List;

public interface ITaskDetailView {

  void onGetTaskDetail(Task task);

  void onGetTaskDetailFailure(int statusCode, String message);

  void onGetOrderDetail(Order order);

  void onGetOrderDetailFailure(int statusCode, String message);

  void onGetOrderProceedsLogs(List<ProceedsLog> proceedsLogs);

  void onGetOrderProceedsLogsFailure(int statusCode, String message);

  void onGetTaskLogs(List<TaskLog> taskLogs);

  void onGetTaskLogsFailure(int statusCode, String message);

  void onGrabTaskSuccess(Task task);

  void onGrabTaskFailure(Task task, int statusCode, String message);

  void onAssignTaskSuccess(Task task);

  void onAssignTaskFailure(Task task, int statusCode, String message);

  /**
   * Unlike the other action results, success here carries no task.
   */
  void onCompleteNodeSuccess();

  void onCompleteNodeFailure(Task task, int statusCode, String message);

  void onSuspendTaskSuccess(Task task);

  void onSuspendTaskFailure(Task task, int statusCode, String message);

  void onCancelSuspendTaskSuccess(Task task);

  void onCancelSuspendTaskFailure(Task task, int statusCode, String message);

  void onAcceptTaskSuccess(Task task);

  void onAcceptTaskFailure(Task task, int statusCode, String message);

  void onReturnTaskNodeSuccess(Task task);

  void onReturnTaskNodeFailure(Task task, int statusCode, String message);

  void onDeleteLogSuccess(TaskLog taskLog);

  void onDeleteLogFailure(TaskLog taskLog, int statusCode, String message);

  void onGetOrderTasks(List<Task> tasks);

  void onGetOrderTasksFailure(int statusCode, String message);
}
