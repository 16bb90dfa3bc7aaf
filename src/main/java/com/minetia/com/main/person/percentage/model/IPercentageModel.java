/*
 * Contract for loading one page of settlement logs between two times; results and failures come
 * back asynchronously through the nested Callback.
 */
package com.minetia.com.main.person.percentage.model;

import com.minetia.com.main.person.percentage.bean.PercentageLog;

import java.util.List;

public interface IPercentageModel {

    void requestLogs(String startTime, String endTime, int page, int limit, Callback callback);

    interface Callback {
        void onFailure(int resultCode, String errorMessage);
        void onGetLogs(List<PercentageLog> logs, int page, int totalCount, double sum);
    }
}
