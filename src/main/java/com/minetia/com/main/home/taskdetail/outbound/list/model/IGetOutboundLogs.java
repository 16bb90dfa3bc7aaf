/*
 * Contract for fetching outbound bills by ext id asynchronously. Results arrive through Callback
 * as a list or as an error code and message.
 */
package com.minetia.com.main.home.taskdetail.outbound.list.model;

import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;

import java.util.List;

public interface IGetOutboundLogs {

    void requestLogs(String extId, Callback callback);

    interface Callback {
        void onGetOutboundLogs(List<StorehouseBill> list);
        void onGetOutboundLogsFailure(int errorCode, String errorMsg);
    }
}
