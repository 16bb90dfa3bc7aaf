/*
 * Shows the user's suspended tasks in a pull-to-refresh list with load-more paging, backed by
 * SuspendTaskPresenter. initData creates the task list and presenter and starts the first load;
 * initView then wraps that same list in the adapter. Presenter callbacks replace the list's
 * contents and refresh the adapter and RefreshLayout on the UI thread. Row actions from the
 * adapter listener open task details, confirm cancelling a suspension, start a route or call the
 * client, each by position in mTasks.
 */
package com.minetia.com.main.home.suspend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.TaskSpaceItemDecoration;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.helper.ClipboardHelper;
import com.minetia.com.helper.PhoneHelper;
import com.minetia.com.helper.RouteHelper;
import com.minetia.com.main.home.suspend.presenter.ISuspendTaskPresenter;
import com.minetia.com.main.home.suspend.presenter.SuspendTaskPresenter;
import com.minetia.com.main.home.suspend.view.ISuspendTaskView;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已挂起任务列表
 */
public class SuspendTaskActivity extends NavigationBackActivity implements ISuspendTaskView {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.refresh_layout) RefreshLayout mRefreshLayout;

    ISuspendTaskPresenter mPresenter;
    SuspendTaskAdapter mAdapter;
    /**
     * Shared with SuspendTaskAdapter. Callbacks replace its contents in place, so the adapter
     * keeps seeing the same list object.
     */
    List<Task> mTasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses mRefreshLayout.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_suspend_task;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void initData() {
        mTasks = new ArrayList<>();

        mPresenter = new SuspendTaskPresenter(this, this);
        mPresenter.reloadTasks();
    }

    private void initView() {
        initToolbar("已挂起", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        mAdapter = new SuspendTaskAdapter(this, mTasks);
        mAdapter.setFootLayoutId(R.layout.view_load_more);
        mAdapter.setListener(mListener);
        // The adapter starts in loading state until the first onGetTasks or onGetTasksFailure
        // clears it.
        mAdapter.setLoading(true);
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.addItemDecoration(new TaskSpaceItemDecoration(ScreenUtil.dip2px(this, 20)));

        mRefreshLayout.setListener(new RefreshLayout.RefreshLayoutListener() {
            @Override
            public void refresh() {
                // Pull-to-refresh calls reloadTasks and reaching the end calls loadMoreTasks; both
                // answer through onGetTasks or onGetTasksFailure.
                mPresenter.reloadTasks();
            }

            @Override
            public void loadMore() {
                mPresenter.loadMoreTasks();
            }
        });
    }

    /**
     * 任务加载回调
     * @param tasks  任务列表
     * @param page   页码
     * @param loadAll 是否全部加载
     */
    @Override
    public void onGetTasks(List<Task> tasks, final int page, final boolean loadAll) {
        // Replaces the shared list's contents, and the adapter is told about the change on the UI
        // thread below.
        mTasks.clear();
        mTasks.addAll(tasks);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();

                mRefreshLayout.complete(page, loadAll);
            }
        });
    }

    /**
     * 任务加载失败回调
     * @param code    错误码
     * @param message 错误信息
     */
    @Override
    public void onGetTasksFailure(int code, String message) {
        mAdapter.setLoading(false);
        mAdapter.notifyDataSetChanged();

        showToast(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancelSuspendTaskSuccess(List<Task> tasks) {
        mTasks.clear();
        mTasks.addAll(tasks);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCancelSuspendTaskFailure(int code, String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * 任务列表项操作回调
     */
    private SuspendTaskAdapter.SuspendTaskAdapterListener mListener = new SuspendTaskAdapter.SuspendTaskAdapterListener() {
        // Every listener callback receives an adapter position and looks the task up in mTasks, so
        // positions must match the list contents.
        @Override
        public void onClickTask(int position) {
            lookForTaskDetail(position);
        }

        @Override
        public void onCancelSuspendTask(int position) {
            SuspendTaskActivity.this.onCancelSuspendTask(position);
        }

        @Override
        public void onRouteToClient(int position) {
            routeToClient(position);
        }

        @Override
        public void onPhoneToClient(int position) {
            phoneToClient(position);
        }
    };

    /**
     * 查看任务详情
     */
    private void lookForTaskDetail(int position) {
        // Passes the Task itself as an intent extra under INTENT_KEY_TASK for TaskDetailActivity
        // to read.
        Task task = mTasks.get(position);

        Intent intent = new Intent(this, TaskDetailActivity.class);
        intent.putExtra("INTENT_KEY_TASK", task);
        startActivity(intent);
    }

    /**
     * 取消挂起任务
     */
    private void onCancelSuspendTask(final int position) {
        AlertDialog dialog = new AlertDialog.Builder(SuspendTaskActivity.this)
                .setTitle("提示")
                .setMessage("取消挂起任务？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task is looked up by position only when the user confirms, so it
                        // reads whatever mTasks holds at that moment.
                        Task task = mTasks.get(position);
                        mPresenter.cancelSuspendTask(task);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * 路由前往任务地点
     * @param position 任务位置
     */
    private void routeToClient(int position) {
        Task task = mTasks.get(position);

        // Routing is skipped silently when the contact has no address; TextUtils.isEmpty treats
        // null and "" alike.
        if (!TextUtils.isEmpty(task.getContact().getAddress())) {
            RouteHelper.route(getContext(), task);
        }
    }

    /**
     * 电话联系客户
     * @param position 任务位置
     */
    private void phoneToClient(int position) {
        Task task = mTasks.get(position);
        PhoneHelper.phone(getContext(), task);
    }

    /**
     * 复制任务订单
     * @param position 任务位置
     */
    private void copyOrderNumber(int position) {
        // Copies the task's order id to the clipboard and confirms with a short toast.
        Task task = mTasks.get(position);
        ClipboardHelper.clip(getContext(), task.getOrderId());

        showToast("已复制", Toast.LENGTH_SHORT);
    }
}
