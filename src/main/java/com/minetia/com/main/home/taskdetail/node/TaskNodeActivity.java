/*
 * Shows a task's handling nodes as a vertical list. onCreate binds views first, then reads the
 * node list from the launching intent, then builds the adapter. initData must run before initView
 * because the adapter takes the list when it is constructed.
 */
package com.minetia.com.main.home.taskdetail.node;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.main.home.taskdetail.node.bean.TaskHandleNode;
import com.minetia.com.utils.StatusBarUtil;

import java.util.List;

public class TaskNodeActivity extends NavigationBackActivity {

    @BindView(R.id.rv_node)
    RecyclerView mRecyclerView;
    TaskNodeAdapter mAdapter;

    List<TaskHandleNode> mHandleNodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initView, which uses mRecyclerView.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_node;
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Expects the extras to hold a parcelable list under "Nodes". The adapter keeps this same
        // list.
        mHandleNodes = bundle.getParcelableArrayList("Nodes");
    }

    private void initView() {
        initToolbar("任务节点", true);
        // Sets the status bar to a fixed light gray.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));
        mAdapter = new TaskNodeAdapter(mHandleNodes);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
