/*
 * Shows the details of one outbound storehouse bill. It takes the bill from the launching intent
 * and lists it at once, then asks the presenter for the full detail by bill id. A successful reply
 * replaces the bill and redraws the list on the UI thread. A failure shows the message and closes
 * the screen.
 */
package com.minetia.com.main.home.taskdetail.outbound.detail;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.main.home.taskdetail.outbound.detail.presenter.OutboundDetailPresenter;
import com.minetia.com.main.home.taskdetail.outbound.detail.view.IOutboundDetailView;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;
import com.minetia.com.utils.StatusBarUtil;

public class OutboundDetailActivity extends NavigationBackActivity implements IOutboundDetailView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private StorehouseBill mBill;

    private OutboundDetailAdapter mAdapter;
    private OutboundDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which uses mRecyclerView.
        ButterKnife.bind(this);

        // initData comes first because the adapter and the detail request both need mBill and
        // mPresenter.
        initData();
        initView();
    }

    private void initData() {
        // The bill is required: initView dereferences it for getBillId(), so launching without
        // this extra crashes.
        mBill = getIntent().getParcelableExtra("INTENT_KEY_STOREHOUSE_BILL");
        mPresenter = new OutboundDetailPresenter(this);
    }

    private void initView() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));

        initToolbar("出库详情", true);
        mToolbar.setBackgroundColor(Color.parseColor("#f4f4f4"));

        mAdapter = new OutboundDetailAdapter(mBill);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPresenter.requestDetail(mBill.getBillId());
    }

    @Override
    public void onGetBillDetail(StorehouseBill bill) {
        mBill = bill;
        // Posts to the UI thread, so the adapter is touched there whatever thread delivers the
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.update(bill);
            }
        });
    }

    @Override
    public void onGetBillDetailFailure(int code, String message) {
        showToast(message, 0);
        // Closing the screen on failure means the partial bill from the intent is never left on
        // display.
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_outbound_detail;
    }
}
