/*
 * Shows the user's wallet history as a list that supports pull-to-refresh and load-more. onCreate
 * binds views, then creates the presenter and asks it for logs, then builds the adapter and hooks
 * the refresh layout's callbacks to the presenter. The presenter answers through onGetLogs or
 * onGetLogsFailure, and both post their work with runOnUiThread. mLogs is the same list object the
 * adapter holds, so it is refilled in place and the adapter notified rather than replaced. The
 * adapter starts in loading mode and shows one loading row until the first answer arrives.
 */
package com.minetia.com.main.person.wallet.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.main.person.wallet.detail.bean.WalletDetailLog;
import com.minetia.com.main.person.wallet.detail.presenter.IWalletDetailPresenter;
import com.minetia.com.main.person.wallet.detail.presenter.WalletDetailPresenter;
import com.minetia.com.main.person.wallet.detail.view.IWalletDetailView;
import com.minetia.com.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailActivity extends NavigationBackActivity implements IWalletDetailView {
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private WalletDetailAdapter mAdapter;

    private IWalletDetailPresenter mPresenter;
    private List<WalletDetailLog> mLogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which uses mRefreshLayout.
        ButterKnife.bind(this);

        // initData runs first because the adapter in initView is built around mLogs, which must
        // already exist.
        initData();
        initView();
    }

    private void initData() {
        mLogs = new ArrayList<>();

        mPresenter = new WalletDetailPresenter(this);
        mPresenter.reloadLogs();
    }

    private void initView() {
        initToolbar("钱包明细", true);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));

        mAdapter = new WalletDetailAdapter(this, mLogs);
        mAdapter.setFootLayoutId(R.layout.view_load_more);
        // While loading is set, the adapter shows only the loading animation row.
        mAdapter.setLoading(true);

        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.setListener(new RefreshLayout.RefreshLayoutListener() {
            @Override
            public void refresh() {
                mPresenter.reloadLogs();
            }

            @Override
            public void loadMore() {
                mPresenter.loadMoreLogs();
            }
        });
    }

    @Override
    public void onGetLogs(final List<WalletDetailLog> list, final int page, final boolean finished) {
        // A copy of the page is taken here; the shared list is changed on the UI thread just
        // before the adapter is notified.
        final List<WalletDetailLog> snapshot = new ArrayList<>(list);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each answer replaces the whole shown list, so the rows on screen are exactly
                // those in the latest list passed in.
                mLogs.clear();
                mLogs.addAll(snapshot);
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                // Hands the page number and finished flag to the refresh layout once the new rows
                // are in place.
                mRefreshLayout.complete(page, finished);
            }
        });
    }

    @Override
    public void onGetLogsFailure(final int code, final String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Leaving loading mode keeps any rows already shown; with no logs yet the adapter
                // switches to its blank placeholder row.
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                showToast(errMsg, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet_detail;
    }
}
