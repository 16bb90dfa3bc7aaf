/*
 * Contract for loading task statuses asynchronously, reporting either the built list or the HTTP
 * status code and message through Callback.
 */
package com.minetia.com.main.worktable.list.model;

import com.minetia.com.main.worktable.list.bean.TaskStatus;

import java.util.List;

/**
 * Description: 任务类型Model层接口
 */
public interface IGetCustomStatus {

    void requestStatusList(Callback callback);

    interface Callback {

        void onGetStatusList(List<TaskStatus> statusList);
        void onGetStatusListFailure(int statusCode, String message);
    }

}
