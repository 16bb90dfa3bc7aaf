/*
 * Contract for fetching today's and tomorrow's task counts through a single success callback.
 */
package com.minetia.com.main.home.list.model;

public interface IGetTasksSummary {

    void requestTaskSummary(Callback callback);

    interface Callback {
        void onGetTaskSummary(int unfinishedToday, int finishedToday, int dueTomorrow);
    }

}
