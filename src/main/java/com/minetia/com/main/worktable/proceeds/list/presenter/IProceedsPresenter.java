/*
 * Lets the view reload the payment log list or append its next page.
 */
package com.minetia.com.main.worktable.proceeds.list.presenter;

public interface IProceedsPresenter {
    // 重新加载收款日志
    void reloadLogs(String startTime, String endTime);
    // 加载更多日志
    void loadMoreLogs(String startTime, String endTime);
}
