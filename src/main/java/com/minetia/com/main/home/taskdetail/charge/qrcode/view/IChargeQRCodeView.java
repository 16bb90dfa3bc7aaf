/*
 * Callbacks through which the QR charge presenter reports a code, a failure, or a payment.
 */
package com.minetia.com.main.home.taskdetail.charge.qrcode.view;

import android.graphics.Bitmap;

public interface IChargeQRCodeView {
    void onGetQRCode(Bitmap bitmap, String code);
    void onGetQRCodeFailure(int errorCode, String errorMessage);
    void onClientDidPay(String orderId);
}
