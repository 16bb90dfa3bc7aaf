/*
 * Contract for loading unfinished task counts asynchronously, delivering the raw JSON array or the
 * failure status code and message through Callback.
 */
package com.minetia.com.main.worktable.list.model;

import com.alibaba.fastjson.JSONArray;

/**
 * Description: 任务数量Model层接口
 */
public interface IGetUnfinishedNumber {

    void requestUnfinishedNumberList(Callback callback);

    interface Callback {

        void onGetUnfinishedNumberList(JSONArray array);
        void onGetUnfinishedNumberListFailure(int statusCode, String message);
    }

}
