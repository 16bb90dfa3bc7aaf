/*
 * Contract for requesting withdrawal of an amount of money, with the outcome reported through
 * Callback.
 */
package com.minetia.com.main.person.wallet.wallet.model;

public interface IWithdrawMoney {
    void withdrawMoney(double money, Callback callback);

    interface Callback {
        void onWithdrawMoneySuccess();
        void onWithdrawMoneyFailure(int statusCode, String msg);
    }
}
