package com.minetia.com.main.map.model;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface IGetUnassignedTasks {

    /**
     * 地图首页获取待抢单任务
     * @param date 时间筛选
     * @param page 分页查询的页数
     * @param size 每页数量，分页查询
     * @param callback 结果回调
     */
    void requestUnassignedTasks(int date, int page, int size, Callback callback);

    /**
     * Both methods run from the HTTP callback; a null callback is skipped.
     */
    interface Callback {
        void onGetTasks(List<Task> tasks);
        void onFailure(int code, String message);
    }
}
