/*
 * Contract for completing a task's current node, with a callback that reports success or a failure
 * code and message.
 */
package com.minetia.com.main.home.taskdetail.complete.model;

import com.minetia.com.common.bean.Task;

public interface ICompleteNode {

    /**
     * 完成当前节点任务
     * @param task
     * @param callback
     */
    public void completeTaskNode(Task task, Callback callback);

    public interface Callback {
        public void onCompleteTaskNodeSuccess();
        public void onCompleteTaskFailure(int code, String msg);
    }
}
