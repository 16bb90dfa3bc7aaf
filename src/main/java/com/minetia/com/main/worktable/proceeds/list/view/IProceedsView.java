/*
 * Callback contract that delivers one page of proceeds logs with a more-pages flag and totals, or
 * a failure code and message.
 */
package com.minetia.com.main.worktable.proceeds.list.view;

import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;

import java.util.List;

public interface IProceedsView {
    void onGetLogs(List<ProceedsLog> logs, int page, boolean hasMore, int total, double totalAmount);
    void onGetLogsFailure(int code, String msg);
}
