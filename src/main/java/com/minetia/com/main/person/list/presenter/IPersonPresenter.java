/*
 * Declares the presenter call that starts a monthly summary request.
 */
package com.minetia.com.main.person.list.presenter;

public interface IPersonPresenter {

    /**
     * 请求月度统计信息
     *
     */
    void requestSummaryData();

}
