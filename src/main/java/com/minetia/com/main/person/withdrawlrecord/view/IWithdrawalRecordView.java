/*
 * Receives the results of a record request. On success it gets the full accumulated list, the page
 * just loaded and whether more pages remain; on failure it gets an error code and message.
 */
package com.minetia.com.main.person.withdrawlrecord.view;

import com.minetia.com.main.person.withdrawlrecord.bean.WithdrawalRecord;

import java.util.List;

public interface IWithdrawalRecordView {
    void onGetRecords(List<WithdrawalRecord> records, int page, boolean noMore);
    void onGetRecordsFailure(int errorCode, String message);
}
