/*
 * Contract for fetching withdrawal records page by page and asynchronously. The caller gives a
 * page and a limit, and results arrive later through Callback rather than as a return value.
 */
package com.minetia.com.main.person.withdrawlrecord.model;

import com.minetia.com.main.person.withdrawlrecord.bean.WithdrawalRecord;

import java.util.List;

public interface IGetWithdrawalRecords {
    void requestRecords(int page, int limit, Callback callback);

    interface Callback {
        void onGetRecords(List<WithdrawalRecord> records, int page, int num);
        void onFailure(int errorCode, String message);
    }
}
