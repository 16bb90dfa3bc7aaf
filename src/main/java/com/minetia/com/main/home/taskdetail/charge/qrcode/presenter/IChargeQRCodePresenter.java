/*
 * Operations the QR charge screen calls on its presenter: fetch a code, stop listening for
 * payment, and report a payment.
 */
package com.minetia.com.main.home.taskdetail.charge.qrcode.presenter;

import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;

import java.util.List;

public interface IChargeQRCodePresenter {
    void unregisterReceiver();
    void requestQRCode(String amount, boolean isPreAuthorization, List<ChargeItem> items, String orderDescription);
    void clientDidPay(String orderId);
}
