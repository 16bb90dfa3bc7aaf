/*
 * Declares six task actions: grab, accept, return node, assign, suspend and cancel suspension.
 * Each takes the Task and a shared Callback that has one success and one failure method per
 * action. Every Callback method receives the Task, so one callback object can serve several
 * actions and still tell which task a result belongs to. The presenter passes a single callback
 * instance to all six actions.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.User;

import java.util.List;

public interface IHandleTask {
    interface Callback {

        void onGrabTaskSuccess(Task task);

        void onGrabTaskFailure(Task task, int code, String message);

        void onAcceptTaskSuccess(Task task);

        void onAcceptTaskFailure(Task task, int code, String message);

        void onReturnTaskNodeSuccess(Task task);

        void onReturnTaskNodeFailure(Task task, int code, String message);

        void onSuspendTaskSuccess(Task task);

        void onSuspendTaskFailure(Task task, int code, String message);

        void onCancelSuspendTaskSuccess(Task task);

        void onCancelSuspendTaskFailure(Task task, int code, String message);

        void onAssignTaskSuccess(Task task);

        void onAssignTaskFailure(Task task, int code, String message);

    }

    void grabTask(Task task, IHandleTask.Callback callback);

    void acceptTask(Task task, IHandleTask.Callback callback);

    void returnTaskNode(Task task, IHandleTask.Callback callback);

    void assignTask(Task task, List<User> newCopies, IHandleTask.Callback callback);

    void suspendTask(Task task, IHandleTask.Callback callback);

    void cancelSuspendTask(Task task, IHandleTask.Callback callback);
}
