/*
 * Listens for the local payment broadcast and hands its order id to the presenter given at
 * construction.
 */
package com.minetia.com.main.home.taskdetail.charge.qrcode.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minetia.com.main.home.taskdetail.charge.qrcode.presenter.IChargeQRCodePresenter;

public class ChargeReceiver extends BroadcastReceiver {

    private IChargeQRCodePresenter mPresenter;

    public ChargeReceiver(IChargeQRCodePresenter presenter) {
        super();
        mPresenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action that reaches this receiver is ignored.
        if (action.equals("CLIENT_DID_PAY_BROADCAST")) {
            // The order id is read from the "INTENT_KEY_DESC" extra and may be null if the sender
            // left it out.
            String orderId = intent.getStringExtra("INTENT_KEY_DESC");
            mPresenter.clientDidPay(orderId);
        }
    }
}
