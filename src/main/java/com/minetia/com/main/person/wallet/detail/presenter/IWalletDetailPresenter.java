package com.minetia.com.main.person.wallet.detail.presenter;

/**
 * 钱包详情 - 表示器 - 抽象
 *
 */
public interface IWalletDetailPresenter {

    /**
     * 重新加载流水记录
     */
    void reloadLogs();

    /**
     * 加载更多流水记录
     */
    void loadMoreLogs();

}
