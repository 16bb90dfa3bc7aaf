/*
 * Actions the wallet screen asks of its presenter: refreshing the balance, binding WeChat and
 * withdrawing money.
 */
package com.minetia.com.main.person.wallet.wallet.presenter;

import com.minetia.com.base.presenter.IBasePresenter;

public interface IWalletPresenter extends IBasePresenter {
    void requestBalance();
    void bindWeChat();
    void withdrawMoney(double money);
}
