/*
 * Shows proceeds records for the date range held by the date bar, with the record count and total
 * money above the list. The list, presenter and adapter are created before the base activity's
 * onCreate runs, and the views are wired after it. Refresh and load-more requests go to the
 * presenter with the range formatted as "yyyy-MM-dd HH:mm:ss". The presenter answers through
 * onGetLogs or onGetLogsFailure, which update the shared list and views on the UI thread. Tapping
 * a row opens the detail screen for that record, and the copy button puts the record's order id on
 * the clipboard.
 */
package com.minetia.com.main.worktable.proceeds.list;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.minetia.com.R;
import com.minetia.com.base.activity.DateBarPickerActivity;
import com.minetia.com.common.bean.TaskSpaceItemDecoration;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.helper.ClipboardHelper;
import com.minetia.com.main.worktable.proceeds.detail.ProceedsDetailActivity;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;
import com.minetia.com.main.worktable.proceeds.list.presenter.IProceedsPresenter;
import com.minetia.com.main.worktable.proceeds.list.presenter.ProceedsPresenter;
import com.minetia.com.main.worktable.proceeds.list.view.IProceedsView;
import com.minetia.com.utils.DateUtil;
import com.minetia.com.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ProceedsActivity extends DateBarPickerActivity implements IProceedsView {
    @BindView(R.id.tv_proceeds_number) TextView mNumberTextView;
    @BindView(R.id.tv_proceeds_money) TextView mMoneyTextView;
    @BindView(R.id.refresh_layout) RefreshLayout mRefreshLayout;

    private IProceedsPresenter mPresenter;
    private ProceedsAdapter mAdapter;
    /**
     * The adapter is given this same list instance, so clear/addAll here followed by
     * notifyDataSetChanged updates the rows; assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    private List<ProceedsLog> mLogs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before super.onCreate so the presenter, adapter and list already exist
        // during the base class's setup; initView uses mToolbar and the bound views, so it runs
        // only after super.onCreate.
        initData();
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initData() {
        mLogs = new ArrayList<>();
        mPresenter = new ProceedsPresenter(this);
        mAdapter = new ProceedsAdapter(this, mLogs);
    }

    private void initView() {
        initToolbar("收款", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        mAdapter.setFootLayoutId(R.layout.view_load_more);
        mAdapter.setListener(new ProceedsAdapter.ProceedsAdapterListener() {
            @Override
            public void onClickLog(int position) {
                lookForLogDetail(position);
            }

            @Override
            public void onCopyOrderNumber(int position) {
                copyOrderNumber(position);
            }
        });
        // The adapter starts in the loading state, so the first draw is a single loading cell
        // until the first response arrives.
        mAdapter.setLoading(true);
        mRefreshLayout.setAdapter(mAdapter);
        // Rows are spaced by 20dp converted to pixels for this screen's density.
        mRefreshLayout.addItemDecoration(new TaskSpaceItemDecoration(ScreenUtil.dip2px(this, 20)));
        mRefreshLayout.setListener(new RefreshLayout.RefreshLayoutListener() {
            @Override
            public void refresh() {
                loadNewData();
            }

            @Override
            public void loadMore() {
                // Load-more sends the same range, in the same format, as loadNewData, and leaves
                // the list visible instead of switching to the loading cell.
                String startDateString = DateUtil.formatDate(mStartDate, "yyyy-MM-dd HH:mm:ss");
                String endDateString = DateUtil.formatDate(mEndDate, "yyyy-MM-dd HH:mm:ss");
                mPresenter.loadMoreLogs(startDateString, endDateString);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_proceeds;
    }

    @Override
    public void loadNewData() {
        String startDateString = DateUtil.formatDate(mStartDate, "yyyy-MM-dd HH:mm:ss");
        String endDateString = DateUtil.formatDate(mEndDate, "yyyy-MM-dd HH:mm:ss");
        // Setting the loading flag collapses the adapter to its single loading cell, and the
        // notify call shows that at once, before the request starts.
        mAdapter.setLoading(true);
        mAdapter.notifyDataSetChanged();
        mPresenter.reloadLogs(startDateString, endDateString);
    }

    /**
     * May be called off the main thread; the list and views are touched only inside
     * runOnUiThread.
     */
    @Override
    public void onGetLogs(final List<ProceedsLog> logs, final int page, final boolean noMore, final int total, final double totalMoney) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The contents are replaced, not appended, on every call, whatever the page.
                mLogs.clear();
                mLogs.addAll(logs);
                // Both totals are shown with plain string concatenation, so a totalMoney of 100.0
                // is displayed as "100.0" and 12.5 as "12.5".
                mNumberTextView.setText(total + "");
                mMoneyTextView.setText(totalMoney + "");
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                // The page and noMore values are passed on so the refresh layout can end its
                // refresh or load-more state.
                mRefreshLayout.complete(page, noMore);
            }
        });
    }

    @Override
    public void onGetLogsFailure(int statusCode, final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the loading flag drops the loading cell, so the list shows its existing
                // rows or the blank placeholder, and the message is then shown as a toast.
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                showToast(errorMsg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void lookForLogDetail(int selectIndex) {
        // The position comes from the adapter and indexes mLogs directly, because log rows start
        // at position 0.
        ProceedsLog selectLog = mLogs.get(selectIndex);
        Bundle detailBundle = new Bundle();
        detailBundle.putParcelable("Detail", selectLog);
        Intent intent = new Intent(this, ProceedsDetailActivity.class);
        // The record is nested: it sits in a bundle under "Detail", and that bundle is the "Log"
        // extra, so the detail screen has to read both keys.
        intent.putExtra("Log", detailBundle);
        startActivity(intent);
    }

    private void copyOrderNumber(int index) {
        ProceedsLog selectLog = mLogs.get(index);
        ClipboardHelper.clip(getContext(), selectLog.getOrderId());
        showToast("已复制", Toast.LENGTH_SHORT);
    }
}
