/*
 * Shows the tasks linked to one order in a vertical list. onCreate binds the views first. initData
 * then reads the order id from the intent, creates the backing list and the presenter, and
 * requests the tasks. initView sets the toolbar and attaches an adapter over that same list. The
 * presenter answers through onGetTasks, which refills the shared list in place, so the adapter
 * sees the new rows.
 */
package com.minetia.com.main.home.message.relationtasks;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.Task;
import com.minetia.com.main.home.message.relationtasks.adapter.RelationTasksAdapter;
import com.minetia.com.main.home.message.relationtasks.presenter.IRelationTasksPresenter;
import com.minetia.com.main.home.message.relationtasks.presenter.RelationTasksPresenter;
import com.minetia.com.main.home.message.relationtasks.view.IRelationTasksView;

import java.util.ArrayList;
import java.util.List;

public class RelationTasksActivity extends NavigationBackActivity implements IRelationTasksView{

    @BindView(R.id.rv_task)
    RecyclerView mRecyclerView;
    RelationTasksAdapter mAdapter;

    List<Task> mTasks;
    IRelationTasksPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initView, because mRecyclerView is null until bound.
        ButterKnife.bind(this);
        // initData must run before initView because it creates mTasks, which the adapter is built
        // on.
        initData();
        initView();
    }

    private void initData() {
        // When the intent lacks this extra the id is null and is passed to the presenter as is.
        String orderId = getIntent().getStringExtra("INTENT_KEY_ORDER_ID");
        mTasks = new ArrayList<>();
        mPresenter = new RelationTasksPresenter(this);
        mPresenter.requestTasks(orderId);
    }

    private void initView() {
        initToolbar("关联消息", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        mAdapter = new RelationTasksAdapter(mTasks);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_relation_tasks;
    }

    @Override
    public void onGetTasks(final List<Task> tasks) {
        // The list is changed and the adapter notified together on the UI thread, so
        // RecyclerView only sees data it was notified of.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing and re-adding keeps the same list object the adapter holds; assigning a
                // new list to mTasks would leave the adapter showing the old one.
                mTasks.clear();
                mTasks.addAll(tasks);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
