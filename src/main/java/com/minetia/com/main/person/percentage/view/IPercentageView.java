/*
 * Receives presenter results: the full accumulated log list with a load-more flag, total count and
 * amount sum, or a failure code and message.
 */
package com.minetia.com.main.person.percentage.view;

import com.minetia.com.main.person.percentage.bean.PercentageLog;

import java.util.List;

public interface IPercentageView {

    void onGetLogs(List<PercentageLog> logs, int page, boolean hideLoadMore, int totalCount, double sum);
    void onGetLogsFailure(int errorCode, String errorMessage);
}
