/*
 * Contract for asking which tasks belong to the order with the given ID.
 */
package com.minetia.com.main.home.message.relationtasks.presenter;

public interface IRelationTasksPresenter {

    void requestTasks(String orderID);
}
