/*
 * Callback that receives the list of tasks fetched for an order.
 */
package com.minetia.com.main.home.message.relationtasks.view;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface IRelationTasksView {

    void onGetTasks(List<Task> tasks);
}
