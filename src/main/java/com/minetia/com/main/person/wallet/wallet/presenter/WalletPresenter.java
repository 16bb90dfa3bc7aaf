/*
 * Connects the wallet view to its services: each action starts an asynchronous request and relays
 * the result to IWalletView. WeChat binding runs as a chain: WeChatHelper authorisation comes
 * first, then the code exchange and binding in BindWeChatService. A failure from any step goes to
 * the same view method. The balance is not held here; requestBalance only asks the shared misc
 * data to reload and then tells the view to refresh.
 */
package com.minetia.com.main.person.wallet.wallet.presenter;

import com.minetia.com.common.data.DataHandler;
import com.minetia.com.common.data.MiscDataHandler;
import com.minetia.com.helper.WeChatHelper;
import com.minetia.com.main.person.wallet.wallet.model.BindWeChatService;
import com.minetia.com.main.person.wallet.wallet.model.IBindWeChat;
import com.minetia.com.main.person.wallet.wallet.model.IWithdrawMoney;
import com.minetia.com.main.person.wallet.wallet.model.WithdrawMoneyService;
import com.minetia.com.main.person.wallet.wallet.view.IWalletView;

public class WalletPresenter implements IWalletPresenter {

    private IWalletView mView;
    private IBindWeChat mBindWeChatService;
    private IWithdrawMoney mWithdrawMoneyService;

    /**
     * Both services are created here rather than passed in, so each presenter has its own
     * instances.
     */
    public WalletPresenter(IWalletView view) {
        mView = view;
        mBindWeChatService = new BindWeChatService();
        mWithdrawMoneyService = new WithdrawMoneyService();
    }

    @Override
    public void requestBalance() {
        DataHandler.getInstance().getMiscDataHandler().requestMiscData(new MiscDataHandler.Callback() {
            @Override
            public void onGetMiscData() {
                // The callback carries no balance value; the view is only told that the misc data
                // has been reloaded.
                mView.onRefreshBalance();
            }

            @Override
            public void onGetMiscDataFailure(int statusCode, String msg) {

            }
        });
    }

    @Override
    public void bindWeChat() {
        WeChatHelper.getInstance().auth(new WeChatHelper.AuthCallback() {
            @Override
            public void onSuccess(String code) {
                // Calls the public one-argument overload to pass the authorisation code on to the
                // binding service.
                bindWeChat(code);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // An authorisation failure goes to the same view method as a binding failure, so
                // the view cannot tell which step failed.
                mView.onBindWeChatFailure(statusCode, msg);
            }
        });
    }

    public void bindWeChat(String code) {
        mBindWeChatService.bindWeChat(code, new IBindWeChat.Callback() {
            @Override
            public void onBindWeChatSuccess() {
                mView.onBindWeChatSuccess();
            }

            @Override
            public void onBindWeChatFailure(int statusCode, String msg) {
                mView.onBindWeChatFailure(statusCode, msg);
            }
        });
    }

    @Override
    public void withdrawMoney(double money) {
        // The amount is passed through unchanged; both outcomes map one-to-one onto the view's
        // withdrawal callbacks.
        mWithdrawMoneyService.withdrawMoney(money, new IWithdrawMoney.Callback() {
            @Override
            public void onWithdrawMoneySuccess() {
                mView.onWithdrawMoneySuccess();
            }

            @Override
            public void onWithdrawMoneyFailure(int statusCode, String msg) {
                mView.onWithdrawMoneyFailure(statusCode, msg);
            }
        });
    }

    @Override
    public void detachView() {

    }
}
