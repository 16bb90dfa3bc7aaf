package com.minetia.com.main.home.overtime.view;

import com.minetia.com.common.bean.Task;

import java.util.List;

/**
 * Callbacks the overtime presenter uses to push list results and task handling outcomes to the
 * screen.
 */
public interface IOvertimeTasksView {

    /**
     * 获取任务列表成功
     * @param tasks  任务列表
     * @param page   页码
     * @param loadAll 是否全部加载
     */
    void onGetTasks(List<Task> tasks, int page, boolean loadAll);

    /**
     * 获取任务列表失败
     * @param code     错误码
     * @param message  错误信息
     */
    void onGetTasksFailure(int code, String message);

    /**
     * 处理任务成功
     */
    void onHandleTaskSuccess();

    /**
     * 处理任务失败
     * @param code     错误码
     * @param message  错误信息
     */
    void onHandleTaskFailure(int code, String message);

    /**
     * 去完成节点页
     */
    void onGoToCompleteNodeActivity(Task task);

    /**
     * 显示 handler view
     */
    void onShowHandlerAlert(Task task);
}
