/*
 * Callbacks the wallet presenter uses to report balance refreshes, WeChat binding and withdrawal
 * outcomes to the screen.
 */
package com.minetia.com.main.person.wallet.wallet.view;

public interface IWalletView {
    void onRefreshBalance();

    void onBindWeChatSuccess();
    void onBindWeChatFailure(int statusCode, String msg);

    void onWithdrawMoneySuccess();
    void onWithdrawMoneyFailure(int statusCode, String msg);
}
