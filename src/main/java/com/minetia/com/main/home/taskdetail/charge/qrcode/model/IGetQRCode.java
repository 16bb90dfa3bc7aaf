/*
 * Contract for getting a payment link: requestQRCode takes the order id, supplement flag, charge
 * items and note, and its Callback receives the link or an error code and message.
 */
package com.minetia.com.main.home.taskdetail.charge.qrcode.model;

import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;

import java.util.List;

public interface IGetQRCode {

    interface Callback {
        void onGetQRCode(String url);

        void onGetQRCodeFailure(int code, String error);
    }

    // ============================================================================================
    // public methods

    void requestQRCode(String orderId, boolean isPdtFee, List<ChargeItem> chargeItems, String note, Callback callback);
}
