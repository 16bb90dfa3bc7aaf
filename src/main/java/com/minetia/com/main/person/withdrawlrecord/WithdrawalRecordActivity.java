/*
 * Shows the user's withdrawal history in a RefreshLayout list. initData creates the presenter and
 * starts the first reload, then initView builds the adapter around the same mRecords list. Results
 * come back through onGetRecords or onGetRecordsFailure, which switch to the UI thread before
 * touching the adapter. Because the activity and the adapter share that one list, the screen
 * updates by replacing the list's contents and notifying the adapter.
 */
package com.minetia.com.main.person.withdrawlrecord;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.main.person.withdrawlrecord.bean.WithdrawalRecord;
import com.minetia.com.main.person.withdrawlrecord.presenter.IWithdrawalRecordPresenter;
import com.minetia.com.main.person.withdrawlrecord.presenter.WithdrawalRecordPresenter;
import com.minetia.com.main.person.withdrawlrecord.view.IWithdrawalRecordView;
import com.minetia.com.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalRecordActivity extends NavigationBackActivity implements IWithdrawalRecordView {

    @BindView(R.id.refresh_layout) RefreshLayout mRefreshLayout;

    private List<WithdrawalRecord> mRecords;
    private WithdrawalRecordAdapter mAdapter;

    private IWithdrawalRecordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills mRefreshLayout here; initView uses it afterwards, so binding must come
        // first.
        ButterKnife.bind(this);
        // initData runs before initView so that mRecords exists when the adapter is built around
        // it.
        initData();
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdrawal_record;
    }

    private void initData() {
        mRecords = new ArrayList<>();

        mPresenter = new WithdrawalRecordPresenter(this);
        mPresenter.reloadRecords();
    }

    private void initView() {
        initToolbar("提现记录", true);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));

        mAdapter = new WithdrawalRecordAdapter(this, mRecords);
        mAdapter.setFootLayoutId(R.layout.view_load_more);
        // Starting in the loading state makes the adapter show a single loading row until the
        // first result or failure clears the flag.
        mAdapter.setLoading(true);
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.setListener(new RefreshLayout.RefreshLayoutListener() {
            @Override
            public void refresh() {
                // Pull-to-refresh and scrolling to the end both go to the presenter; results
                // return through the two view callbacks below.
                mPresenter.reloadRecords();
            }

            @Override
            public void loadMore() {
                mPresenter.loadMoreRecords();
            }
        });
    }

    @Override
    public void onGetRecords(List<WithdrawalRecord> records, int page, boolean allPageLoaded) {
        // Every result, including a load-more page, replaces the whole list, so records must
        // contain every row that should be shown.
        mRecords.clear();
        mRecords.addAll(records);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.complete(page, allPageLoaded);
            }
        });
    }

    @Override
    public void onGetRecordsFailure(int statusCode, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading flag is cleared on failure too; otherwise the adapter would keep
                // reporting only the loading row.
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                showToast(msg, Toast.LENGTH_SHORT);
            }
        });
    }
}
