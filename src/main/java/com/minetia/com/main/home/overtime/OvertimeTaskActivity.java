/*
 * Shows the list of overtime tasks and routes each row action. onCreate binds the views first.
 * initData then builds the shared task list and the presenter and starts the first reload.
 * initView then connects the adapter and the pull-to-refresh and load-more listener to the
 * presenter. The presenter replies through the IOvertimeTasksView callbacks, which rewrite the
 * shared list and refresh the adapter. Row taps come back through mListener as positions into that
 * same list. onDestroy detaches the presenter from this view.
 */
package com.minetia.com.main.home.overtime;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.TaskSpaceItemDecoration;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.helper.PhoneHelper;
import com.minetia.com.helper.RouteHelper;
import com.minetia.com.main.home.overtime.presenter.IOvertimeTasksPresenter;
import com.minetia.com.main.home.overtime.presenter.OvertimeTasksPresenter;
import com.minetia.com.main.home.overtime.view.IOvertimeTasksView;
import com.minetia.com.main.home.taskdetail.complete.CompleteNodeActivity;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.main.home.taskdetail.outbound.edit.GoodsOutboundActivity;
import com.minetia.com.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页超时任务
 */
public class OvertimeTaskActivity extends NavigationBackActivity implements IOvertimeTasksView {

    /**
     * ButterKnife.bind assigns this in onCreate; it is null before binding and after the binding
     * is unbound.
     */
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    /**
     * Holds the same list object as mTasks, so whatever mTasks contains is what the adapter draws
     * after a notify.
     */
    OvertimeTaskAdapter mAdapter;
    IOvertimeTasksPresenter mPresenter;
    /**
     * Created once in initData and afterwards only changed in place; assigning a new list would
     * leave the adapter showing the old one.
     */
    List<Task> mTasks;

    /**
     * 在onCreate()方法中执行一些必要的处理，包括调用initData()和initView()方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which uses mRefreshLayout.
        ButterKnife.bind(this);

        // initData runs first because the adapter built in initView needs mTasks to exist, and the
        // refresh listener calls mPresenter.
        initData();
        initView();
    }

    /**
     * 在onDestroy()方法中执行一些清理操作，包括解除mPresenter与界面的绑定。
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    /**
     * 用于初始化数据。在该方法中，初始化了mTasks为一个空的ArrayList，并创建了OvertimeTasksPresenter对象来处理超时任务的数据加载，同时调用reloadTasks()方法开始加载数据。
     */
    private void initData() {
        mTasks = new ArrayList<>();

        mPresenter = new OvertimeTasksPresenter(this, this);
        // The first load starts before the adapter exists; the loading state that initView sets on
        // the adapter covers the wait.
        mPresenter.reloadTasks();
    }

    /**
     * 初始化界面视图。
     * 在该方法中，初始化了Toolbar的标题和背景颜色，创建了OvertimeTaskAdapter适配器对象并设置到mRefreshLayout中，
     * 同时设置了列表的间距，添加了RefreshLayoutListener监听器来处理刷新和加载更多的操作。
     */
    private void initView() {
        initToolbar("已超时", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        mAdapter = new OvertimeTaskAdapter(this, mTasks);
        mAdapter.setFootLayoutId(R.layout.view_load_more);
        mAdapter.setListener(mListener);
        // While loading is true the adapter shows a single loading cell instead of tasks or the
        // empty placeholder; onGetTasks and onGetTasksFailure both turn it off.
        mAdapter.setLoading(true);

        mRefreshLayout.setAdapter(mAdapter);
        // Rows are spaced 20dp apart, converted to pixels for this screen's density.
        mRefreshLayout.addItemDecoration(new TaskSpaceItemDecoration(ScreenUtil.dip2px(this, 20)));
        // Pull-to-refresh reloads from the start, and scrolling to the end asks for more; both
        // results arrive through onGetTasks.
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

    /**
     * 实现了IOvertimeTasksView接口，用于处理获取超时任务数据的回调结果。
     * 在该方法中，首先清空mTasks的原有数据，然后将新获取的任务数据添加到mTasks中。
     * 最后，通过runOnUiThread()方法在主线程中更新界面，包括关闭加载状态、刷新列表和结束刷新。
     */
    /// IOvertimeTasksView
    @Override
    public void onGetTasks(final List<Task> tasks, final int page, final boolean finished) {
        // For every page the given list replaces the whole contents, so whatever the presenter
        // passes is exactly what the screen shows.
        mTasks.clear();
        mTasks.addAll(tasks);

        // The list is already updated before this is posted; only the adapter and refresh layout
        // calls move to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                // Passes the page number and the finished flag to the refresh layout so it can end
                // its refresh or load-more state.
                mRefreshLayout.complete(page, finished);
            }
        });
    }

    /**
     * 在获取超时任务数据失败的情况下进行处理，包括关闭加载状态、更新适配器，然后显示错误信息。
     */
    @Override
    public void onGetTasksFailure(int code, String msg) {
        // With loading cleared, the adapter falls back to the task rows, or to the empty
        // placeholder when mTasks is empty.
        mAdapter.setLoading(false);
        mAdapter.notifyDataSetChanged();
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 当需要跳转到完成节点界面时，根据任务当前节点的类型进行判断，如果类型是4（出库节点），则跳转到GoodsOutboundActivity页面；否则跳转到CompleteNodeActivity页面。需要将任务对象通过Intent传递到目标界面。
     */
    /// IOvertimeTasksView
    @Override
    public void onGoToCompleteNodeActivity(Task task) {
        /// 出库节点
        if (task.getCurrentNode().getType() == 4) {
            // Both branches put the task under the same "INTENT_KEY_TASK" key, so either target
            // reads it the same way.
            Intent i = new Intent(this, GoodsOutboundActivity.class);
            i.putExtra("INTENT_KEY_TASK", task);
            startActivity(i);
        } else {
            Intent i = new Intent(this, CompleteNodeActivity.class);
            i.putExtra("INTENT_KEY_TASK", task);
            startActivity(i);
        }
    }

    /**
     *  用于弹出一个处理任务的提示框，当需要处理任务时，会弹出一个对话框让用户确认是否进行任务处理。
     *  在该方法中，通过AlertDialog.Builder构建了一个对话框，并设置了标题、消息内容以及确定和取消按钮的点击事件。
     *  当用户点击确定按钮时，会调用mPresenter.handleTask()方法来处理任务。
     */
    @Override
    public void onShowHandlerAlert(final Task task) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built inside runOnUiThread, so this callback can arrive on any
                // thread.
                new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("确定" + task.getCurrentNode().getName())
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only dismisses the dialog, so this button is the only
                                // path from the dialog to the presenter.
                                mPresenter.handleTask(task, true);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * 处理成功的回调方法
     * 用于处理任务操作成功的回调结果，通过showToast()方法显示操作成功的提示信息
     */
    @Override
    public void onHandleTaskSuccess() {
        showToast("操作成功", Toast.LENGTH_SHORT);
    }

    /**
     * 处理失败的回调方法
     * 用于处理任务操作失败的回调结果，通过showToast()方法显示操作失败的提示信息。
     */
    @Override
    public void onHandleTaskFailure(int code, String msg) {
        // The code and message from the presenter are ignored; the user always sees the same fixed
        // failure text.
        showToast("操作失败", Toast.LENGTH_SHORT);
    }

    /**
     * 查看任务详情的方法
     * 当用户点击某个任务项时，触发该方法来查看任务详情。在该方法中，
     * 通过position参数获取对应位置的任务对象（mTasks.get(position)），然后创建一个Intent对象（i）
     * 并将该任务对象通过Intent的putExtra()方法传递给TaskDetailActivity。最后，通过startActivity()方法启动TaskDetailActivity来显示任务的详细信息
     */
    private void lookForTaskDetail(int position) {
        // The adapter's position indexes mTasks directly. This holds because task rows fill
        // positions 0 to size-1, ahead of any footer.
        Task task = mTasks.get(position);

        Intent i = new Intent(this, TaskDetailActivity.class);
        i.putExtra("INTENT_KEY_TASK", task);
        startActivity(i);
    }

    /**
     * 处理任务的方法
     * 当用户要处理某个任务项时，触发该方法来处理任务。在该方法中，通过position参数获取对应位置的任务对象（mTasks.get(position)），然后调用mPresenter的handleTask()方法来处理该任务。
     */
    private void handleTask(int position) {
        Task task = mTasks.get(position);
        // Passes false, while the confirm button in onShowHandlerAlert passes true for the same
        // task.
        mPresenter.handleTask(task, false);
    }

    /**
     * 路由到客户的方法
     * 当用户点击某个任务项的导航时，触发该方法进行路由导航。在该方法中，通过position参数获取对应位置的任务对象（mTasks.get(position)），
     * 然后判断任务联系人的地址是否非空，如果非空，则调用RouteHelper的route()方法进行路由导航。
     */
    private void routeToClient(int position) {
        Task task = mTasks.get(position);
        // isEmpty treats both null and an empty string as empty, so tapping route on a task
        // without an address does nothing.
        if (!TextUtils.isEmpty(task.getContact().getAddress())) {
            RouteHelper.route(getContext(), task);
        }
    }

    /**
     * 拨打电话给客户的方法
     * 当用户点击某个任务项的电话时，触发该方法。在该方法中，通过position参数获取对应位置的任务对象（mTasks.get(position)），
     * 然后调用PhoneHelper的phone()方法进行拨打电话操作
     */
    private void phoneToClient(int position) {
        Task task = mTasks.get(position);
        // Unlike routeToClient, nothing is checked here; the task goes to PhoneHelper as it is.
        PhoneHelper.phone(getContext(), task);
    }

    /**
     * Provides the layout that must contain refresh_layout for the binding in onCreate to succeed.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_overtime_task;
    }

    /**
     * As an instance field initializer this is set before onCreate runs, so it is non-null when
     * initView hands it to the adapter. Each callback turns an adapter position into the matching
     * private action.
     */
    private OvertimeTaskAdapter.OvertimeTaskAdapterListener mListener = new OvertimeTaskAdapter.OvertimeTaskAdapterListener() {
        @Override
        public void onClickTask(int position) {
            lookForTaskDetail(position);
        }

        @Override
        public void onHandleTask(int position) {
            handleTask(position);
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
}
