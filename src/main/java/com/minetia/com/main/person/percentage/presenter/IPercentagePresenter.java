package com.minetia.com.main.person.percentage.presenter;

/**
 * Lets the view restart the log list from page one or append the next page.
 */
public interface IPercentagePresenter {

    void reloadLogs(String startTime, String endTime);
    void loadMoreLogs(String startTime, String endTime);
}
