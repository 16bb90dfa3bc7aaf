/*
 * Contract for fetching a bill by id; its Callback receives either the parsed bill or a failure
 * code and message.
 */
package com.minetia.com.main.home.taskdetail.outbound.detail.model;

import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;

public interface IGetOutboundDetail {

    void requestDetail(String id, Callback callback);

    interface Callback {

        void onGetBillDetail(StorehouseBill bill);

        void onGetBillDetailFailure(int responseCode, String message);

    }

}
