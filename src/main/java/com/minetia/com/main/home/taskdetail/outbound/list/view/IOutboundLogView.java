/*
 * Receives the outcome of an outbound log request: either the fetched bill list, or a failure code
 * and message.
 */
package com.minetia.com.main.home.taskdetail.outbound.list.view;

import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;

import java.util.List;

public interface IOutboundLogView {
    void onGetOutboundLogs(List<StorehouseBill> logs);
    void onGetOutboundLogsFailure(int code, String message);
}
