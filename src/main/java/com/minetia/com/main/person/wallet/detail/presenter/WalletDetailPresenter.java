/*
 * Loads the wallet's transaction logs page by page for a view: reloadLogs asks the service for
 * page 1, and loadMoreLogs works out the next page from how many logs are already held. The
 * service callback merges each result into one list owned by the presenter, which replaces its
 * contents on page 1 and appends on later pages, then hands the whole accumulated list to the
 * view; failures pass the code and message straight through.
 */
package com.minetia.com.main.person.wallet.detail.presenter;

import com.minetia.com.main.person.wallet.detail.bean.WalletDetailLog;
import com.minetia.com.main.person.wallet.detail.model.GetWalletDetailLogsService;
import com.minetia.com.main.person.wallet.detail.model.IGetWalletDetailLogs;
import com.minetia.com.main.person.wallet.detail.view.IWalletDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包详情 - 表示器 - 实现
 *
 */
public class WalletDetailPresenter implements IWalletDetailPresenter {

    private IWalletDetailView mView;

    private IGetWalletDetailLogs mGetWalletDetailLogsService;

    /**
     * Accumulated logs across all loaded pages; the view always receives this same list instance.
     */
    private List<WalletDetailLog> mLogs;

    private final int REQUEST_NUMBER = 10;

    public WalletDetailPresenter(IWalletDetailView view) {
        mView = view;
        mGetWalletDetailLogsService = new GetWalletDetailLogsService();
        mLogs = new ArrayList<>();
    }

    @Override
    public void reloadLogs() {
        requestLogs(1, REQUEST_NUMBER);
    }

    @Override
    public void loadMoreLogs() {
        // Next page is 1 plus the pages held, rounded up: with 0 logs it asks for page 1, with 20
        // logs ceil(2.0)=2 gives page 3, and with 25 logs ceil(2.5)=3 gives page 4.
        requestLogs((int) (1 + Math.ceil(mLogs.size() / (double) REQUEST_NUMBER)), REQUEST_NUMBER);
    }

    /**
     * 请求流水记录
     *
     * @param page：页
     * @param count：数量
     */
    private void requestLogs(int page, int count) {

        mGetWalletDetailLogsService.requestLogs(page, count, new IGetWalletDetailLogs.Callback() {
            @Override
            public void onGetLogs(List<WalletDetailLog> logs, int page, int count) {
                // 刷新最新列表
                if (page == 1) mLogs.clear();
                mLogs.addAll(logs);
                // 是否加载到了最后
                boolean isLast = (mLogs.size() == count);
                mView.onGetLogs(mLogs, page, isLast);
            }

            @Override
            public void onFailure(int code, String message) {
                mView.onGetLogsFailure(code, message);
            }
        });
    }

}
