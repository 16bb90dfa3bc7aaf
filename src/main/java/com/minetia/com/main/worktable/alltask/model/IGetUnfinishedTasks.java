package com.minetia.com.main.worktable.alltask.model;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface IGetUnfinishedTasks {

    /**
     * total in onGetTasks is the count across all pages, not the size of this page.
     */
    public interface Callback {
        public void onGetTasks(List<Task> tasks, int page, int total);
        public void onFailure(int errorCode, String message);
    }

    /**
     * 获取未完成任务
     * @param key: 关键字
     * @param page: 页码
     * @param limit: 请求数量
     * @param callback: 回调
     */
    public void requestTasks(String key, int page, int limit, Callback callback);
}
