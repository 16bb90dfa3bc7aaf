/*
 * Shows a paged list of tasks filtered by a status taken from the launching intent, with
 * pull-to-refresh and load-more. The activity builds a StatusTaskPresenter for that status and a
 * StatusTaskAdapter over a shared task list. The presenter reports back through onGetTasks or
 * onGetTasksFailure, which refill the shared list and refresh the adapter on the UI thread.
 * Refresh and load-more gestures from RefreshLayout go straight back to the presenter.
 */
package com.minetia.com.main.worktable.statustask;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.TaskSpaceItemDecoration;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.helper.ClipboardHelper;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.main.worktable.statustask.presenter.IStatusTaskPresenter;
import com.minetia.com.main.worktable.statustask.presenter.StatusTaskPresenter;
import com.minetia.com.main.worktable.statustask.view.IStatusTaskView;
import com.minetia.com.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class StatusTaskActivity extends NavigationBackActivity implements IStatusTaskView {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    /**
     * Shared with the adapter by reference, so refilling this list and calling notify is enough to
     * update the rows.
     */
    List<Task> mTasks;
    StatusTaskAdapter mAdapter;
    IStatusTaskPresenter mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_status_task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // initData must run first because it creates mTasks, which initView hands to the adapter.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the activity from the presenter so results that arrive after destruction are
        // not delivered to this view.
        mPresenter.detachView();
    }

    private void initData() {
        // The status filter passed to the presenter; it is null if the launching intent has no
        // "Status" extra.
        String type = getIntent().getStringExtra("Status");
        mTasks = new ArrayList<>();
        mPresenter = new StatusTaskPresenter(this, this, type);
        mPresenter.reloadTasks();
    }

    private void initView() {
        String pageTitle = getIntent().getStringExtra("Title");
        this.initToolbar(pageTitle, true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        mAdapter = new StatusTaskAdapter(this, mTasks);
        mAdapter.setFootLayoutId(R.layout.view_load_more);
        mAdapter.setListener(new StatusTaskAdapter.StatusTaskAdapterListener() {
            @Override
            public void onClickTask(int position) {
                lookForTaskDetail(position);
            }
        });
        // Starts in loading mode so the adapter shows a single loading row until the first result
        // or failure clears it.
        mAdapter.setLoading(true);

        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.addItemDecoration(new TaskSpaceItemDecoration(ScreenUtil.dip2px(this, 20.0F)));
        mRefreshLayout.setListener(new RefreshLayout.RefreshLayoutListener() {
            @Override
            public void refresh() {
                mPresenter.reloadTasks();
            }

            @Override
            public void loadMore() {
                mPresenter.loadMoreTasks();
            }
        });
    }

    @Override
    public void onGetTasks(List<Task> tasks, int page, boolean finished) {
        // Replaces the whole list with what the presenter sends rather than appending to it, so
        // each call sets the complete set of rows to show.
        mTasks.clear();
        mTasks.addAll(tasks);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the loading flag switches the adapter from its single loading row to
                // task rows, or to the blank placeholder when the list is empty.
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.complete(page, finished);
            }
        });
    }

    @Override
    public void onGetTasksFailure(int code, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After a failure the list keeps its previous contents; if it is empty, the
                // adapter now shows the blank placeholder under the toast.
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                showToast(message, Toast.LENGTH_SHORT);
            }
        });
    }

    private void lookForTaskDetail(int position) {
        // The position comes from the adapter's task rows, which start at index 0, so it indexes
        // mTasks directly.
        Task task = mTasks.get(position);
        Intent intent = new Intent(this, TaskDetailActivity.class);
        intent.putExtra("INTENT_KEY_TASK", task);
        startActivity(intent);
    }

    private void copyOrderNumber(int position) {
        Task task = mTasks.get(position);
        ClipboardHelper.clip(this.getContext(), task.getOrderId());
        showToast("已复制", Toast.LENGTH_SHORT);
    }
}
