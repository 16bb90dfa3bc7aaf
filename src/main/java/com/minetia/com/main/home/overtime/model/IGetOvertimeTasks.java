package com.minetia.com.main.home.overtime.model;

import com.minetia.com.common.bean.Task;

import java.util.List;

/**
 * 获取超时任务接口定义
 */
public interface IGetOvertimeTasks {

    /**
     * 请求任务列表
     */
    void requestTasks(int page, int limit, Callback callback);

    // 请求回调
    interface Callback {

        /**
         * 获取任务列表成功回调
         * @param tasks   任务列表
         * @param page    当前页码
         * @param count   任务总数量
         */
        void onGetTasks(List<Task> tasks, int page, int count);

        /**
         * 获取任务列表失败回调
         * @param code     错误码
         * @param message  错误信息
         */
        void onFailure(int code, String message);
    }

}
