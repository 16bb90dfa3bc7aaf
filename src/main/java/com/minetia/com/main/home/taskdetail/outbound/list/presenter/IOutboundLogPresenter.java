/*
 * Contract for asking a presenter to load the outbound logs of one task.
 */
package com.minetia.com.main.home.taskdetail.outbound.list.presenter;

public interface IOutboundLogPresenter {
    void requestLogs(String task_id);
}
