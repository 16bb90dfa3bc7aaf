/*
 * Receives the status list with counts applied, with the pending-acceptance entry first.
 */
package com.minetia.com.main.worktable.list.view;

import com.minetia.com.main.worktable.list.bean.TaskStatus;

import java.util.List;

/**
 * Description: 工作台界面接口
 */
public interface IWorktableView {

    void onGetCustomStatusList(List<TaskStatus> statusList);
}
