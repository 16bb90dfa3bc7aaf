/*
 * Callbacks a home-page screen implements to receive results: refreshed user info, miscellaneous
 * data, to-do tasks, task counts, and the outcome of handling a task, with a code and message on
 * failure.
 */
package com.minetia.com.main.home.list.view;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface IHomepageView {

    void onRefreshUserInfo();

    void onGetMiscData();

    void onGetToDoTasks(List<Task> tasks);

    void onGetToDoTasksFailure(int errorCode,String errorMsg);

    void onGetTaskSummary(int total, int daying , int doDone);

    void onShowHandlerAlert(Task task);

    void onGoToCompleteNodeActivity(Task task);

    void onHandleTaskSuccess();

    void onHandleTaskFailure(int errorCode, String errorMsg);
}
