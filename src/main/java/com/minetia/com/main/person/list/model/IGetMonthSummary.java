/*
 * Contract for loading the monthly summary asynchronously, with results delivered through
 * Callback.onGetMonthSummary.
 */
package com.minetia.com.main.person.list.model;

/**
 * desc   : 获取用户月汇总信息
 */
public interface IGetMonthSummary {

    public interface Callback {
        void onGetMonthSummary(int finishedNumber, double paymentNumber, double grade);
    }

    void requestData(Callback callback);
}
