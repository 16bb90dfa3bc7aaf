/*
 * Contract for fetching a page of to-do tasks, with separate callbacks for the parsed list and for
 * an error.
 */
package com.minetia.com.main.home.list.model;

import com.minetia.com.common.bean.Task;

import java.util.List;

public interface IGetToDoTasks {

    void requestToDoTasks(int page, int limit, Callback callback);

    interface Callback {
        void onGetTasks(List<Task> tasks);

        void onFailure(int code, String errMsg);
    }

}
