/*
 * Callbacks through which a map view receives grab-task results and unassigned-task lists, each
 * with a failure variant carrying a code and message.
 */
package com.minetia.com.main.map.view;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface IMapView {
    void onGrabTaskSuccess();

    void onGrabTaskFailure(int code, String message);

    void onGetUnassignedTasks(List<Task> list);

    void onGetUnassignedTasksFailure(int code, String message);
}
