/*
 * Shows one payment log's details. It reads a ProceedsLog parcelable from the intent's Log bundle
 * under the key Detail and builds the adapter from it. It then attaches that adapter to a vertical
 * RecyclerView under a white toolbar.
 */
package com.minetia.com.main.worktable.proceeds.detail;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;

/**
 * Description: 收款详情
 */
public class ProceedsDetailActivity extends NavigationBackActivity {

    @BindView(R.id.rv_detail)
    RecyclerView mRecyclerView;

    private ProceedsDetailAdapter mDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initView, which uses mRecyclerView.
        ButterKnife.bind(this);
        initToolbar("收款详情", true);
        // initData runs first because initView attaches the adapter that initData creates.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Log");
        ProceedsLog log = bundle.getParcelable("Detail");
        mDetailAdapter = new ProceedsDetailAdapter(log);
    }

    private void initView() {
        initToolbar("收款详情", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        mRecyclerView.setAdapter(mDetailAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_proceeds_detail;
    }

}
