/*
 * Contract for fetching a page of wallet logs asynchronously, reporting the list or the error
 * through the nested Callback.
 */
package com.minetia.com.main.person.wallet.detail.model;

import com.minetia.com.main.person.wallet.detail.bean.WalletDetailLog;

import java.util.List;

public interface IGetWalletDetailLogs {
    void requestLogs(int page, int limit, Callback callback);

    interface Callback {
        void onGetLogs(List<WalletDetailLog> logs, int page, int hasMore);

        void onFailure(int errorCode, String errorMsg);
    }
}
