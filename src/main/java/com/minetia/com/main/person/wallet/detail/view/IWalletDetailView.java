package com.minetia.com.main.person.wallet.detail.view;

import com.minetia.com.main.person.wallet.detail.bean.WalletDetailLog;

import java.util.List;

/**
 * 钱包详情 - 视图 - 抽象
 *
 */
public interface IWalletDetailView {

    /**
     * 获取流水记录成功
     *
     * @param logs：所有已加载的流水记录
     * @param page：当前的页码
     * @param isLast：是否已经加载到最后
     */
    void onGetLogs(List<WalletDetailLog> logs, int page, boolean isLast);

    /**
     * 获取流水记录失败
     *
     * @param code：状态码
     * @param message：提示信息
     */
    void onGetLogsFailure(int code, String message);

}
