/*
 * Callbacks a screen implements to receive a loaded bill, or the failure code and message.
 */
package com.minetia.com.main.home.taskdetail.outbound.detail.view;

import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;

public interface IOutboundDetailView {

    void onGetBillDetail(StorehouseBill bill);

    void onGetBillDetailFailure(int responseCode, String message);

}
