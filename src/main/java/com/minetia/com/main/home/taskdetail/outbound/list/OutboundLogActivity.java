/*
 * Shows the storehouse bills linked to the ext id passed in the launching intent. onCreate binds
 * views, then initData builds the shared list and presenter, then initView creates the adapter in
 * loading state and asks the presenter for logs. initData must run first, because initView reads
 * mLogs, mPresenter and mExtId. Results return through the IOutboundLogView callbacks, which
 * refill the list object the adapter holds and switch off loading. Tapping a row opens the detail
 * screen with that bill.
 */
package com.minetia.com.main.home.taskdetail.outbound.list;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.TaskSpaceItemDecoration;
import com.minetia.com.main.home.taskdetail.outbound.detail.OutboundDetailActivity;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;
import com.minetia.com.main.home.taskdetail.outbound.list.presenter.OutboundLogPresenter;
import com.minetia.com.main.home.taskdetail.outbound.list.view.IOutboundLogView;
import com.minetia.com.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class OutboundLogActivity extends NavigationBackActivity implements IOutboundLogView {

    private String mExtId;
    private List<StorehouseBill> mLogs;
    private OutboundLogAdapter mAdapter;
    private OutboundLogPresenter mPresenter;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_outbound_log;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // If the extra is missing this stays null and is passed to the request unchanged.
        mExtId = getIntent().getStringExtra("INTENT_KEY_EXT_ID");
        mLogs = new ArrayList<>();
        mPresenter = new OutboundLogPresenter(this);
    }

    private void initView() {
        initToolbar("出库记录", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        mAdapter = new OutboundLogAdapter(this, mLogs);
        mAdapter.setListener(mListener);
        // Loading starts true so the first layout shows the single loading row, not the empty-list
        // placeholder, before the request returns.
        mAdapter.setLoading(true);
        mRecyclerView.setAdapter(mAdapter);
        TaskSpaceItemDecoration spaceItemDecoration = new TaskSpaceItemDecoration(ScreenUtil.dip2px(this, 20));
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.requestLogs(mExtId);
    }

    @Override
    public void onGetOutboundLogs(List<StorehouseBill> list) {
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // keeps a reference to this same instance.
        mLogs.clear();
        mLogs.addAll(list);
        // Adapter updates are posted with runOnUiThread so they run on the main thread whichever
        // thread delivered the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onGetOutboundLogsFailure(int errorCode, String errorMsg) {
        // Turning off loading lets an empty list fall through to the blank placeholder row before
        // the error message is toasted.
        mAdapter.setLoading(false);
        mAdapter.notifyDataSetChanged();
        showToast(errorMsg, 0);
    }

    private OutboundLogAdapter.OutboundLogAdapterListener mListener = new OutboundLogAdapter.OutboundLogAdapterListener() {
        @Override
        public void onClickLog(int position) {
            // The position equals the index in mLogs because only bill rows get a click listener,
            // one row per list entry.
            StorehouseBill bill = mLogs.get(position);
            Intent intent = new Intent(OutboundLogActivity.this, OutboundDetailActivity.class);
            intent.putExtra("INTENT_KEY_STOREHOUSE_BILL", bill);
            startActivity(intent);
        }
    };
}
