/*
 * Shows one task that arrives as a parcelable intent extra, in a header, three swipeable tabs and
 * a bottom action button. The activity is the view for a TaskDetailPresenter. Taps on the button,
 * the top-bar menu and the header either call the presenter or open other screens, and the
 * presenter's callbacks push a refreshed Task, Order, logs and proceeds logs back into the header
 * and fragments. Screens opened for a result report back through onActivityResult, which on
 * RESULT_OK asks the presenter to reload details or logs, or to assign the chosen users. initData
 * must run before initView, because initView reads mTask, mPresenter and the tab titles that
 * initData sets.
 */
package com.minetia.com.main.home.taskdetail.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.User;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.helper.PhoneHelper;
import com.minetia.com.helper.RouteHelper;
import com.minetia.com.main.home.taskdetail.assign.AssignTaskActivity;
import com.minetia.com.main.home.taskdetail.charge.list.OrderChargeActivity;
import com.minetia.com.main.home.taskdetail.complete.CompleteNodeActivity;
import com.minetia.com.main.home.taskdetail.detail.bean.Order;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.home.taskdetail.detail.fragment.TaskChargeFragment;
import com.minetia.com.main.home.taskdetail.detail.fragment.TaskDetailFragment;
import com.minetia.com.main.home.taskdetail.detail.fragment.TaskLogFragment;
import com.minetia.com.main.home.taskdetail.detail.fragment.TaskOrderFragment;
import com.minetia.com.main.home.taskdetail.detail.presenter.ITaskDetailPresenter;
import com.minetia.com.main.home.taskdetail.detail.presenter.TaskDetailPresenter;
import com.minetia.com.main.home.taskdetail.detail.view.ITaskDetailView;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailHeaderView;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailMenuDialog;
import com.minetia.com.main.home.taskdetail.log.WriteTaskLogActivity;
import com.minetia.com.main.home.taskdetail.node.TaskNodeActivity;
import com.minetia.com.main.home.taskdetail.node.bean.TaskHandleNode;
import com.minetia.com.main.home.taskdetail.outbound.edit.GoodsOutboundActivity;
import com.minetia.com.main.home.taskdetail.suspend.TaskSuspendActivity;
import com.minetia.com.main.home.taskdetail.updatetime.UpdateTaskTimeActivity;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;
import com.minetia.com.utils.StatusBarUtil;
import com.minetia.com.common.bean.Team;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailActivity extends NavigationBackActivity implements ITaskDetailView {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so the five
     * values 1 to 5 must stay distinct.
     */
    private final static int REQUEST_CODE_WRITE_LOG = 1;
    private final static int REQUEST_CODE_UPDATE_TIME = 2;
    private final static int REQUEST_CODE_ASSIGN_TASK = 3;
    private final static int REQUEST_CODE_SUSPEND_TASK = 4;
    private final static int REQUEST_CODE_COMPLETE_NODE = 5;

    /**
     * ButterKnife fills these fields during the bind call in onCreate, so they are null before it.
     */
    @BindView(R.id.btn_handle) Button mHandleButton;
    @BindView(R.id.view_pager) ViewPager2 mViewPager;
    @BindView(R.id.header_view) TaskDetailHeaderView mHeaderView;
    @BindView(R.id.tabs) TabLayout mTabLayout;

    /**
     * Only one of mOrderFragment and mChargeFragment is created, chosen by team mode in initView,
     * and the other stays null; that is why the order callbacks null-check both.
     */
    TaskDetailFragment mDetailFragment;
    TaskLogFragment mLogFragment;
    TaskOrderFragment mOrderFragment;
    TaskChargeFragment mChargeFragment;
    /**
     * Backs PagerAdapter. The index order must match mTabTitles, because tab position i is
     * labelled with mTabTitles[i].
     */
    List<Fragment> mFragments;

    /**
     * mTask is replaced each time onGetTaskDetail delivers fresh data. mOrder stays null until
     * onGetOrderDetail runs.
     */
    Task mTask;
    Order mOrder;
    ITaskDetailPresenter mPresenter;

    String[] mTabTitles;
    {
        // Default titles from the instance initializer; initData replaces them in both of its
        // branches before initView reads them.
        mTabTitles = new String[]{"详情", "订单信息", "动态"};
    }

    @OnClick(R.id.btn_navigation_back)
    void back() {
        finish();
    }

    @OnClick(R.id.top_bar_menu_button)
    void showMenu() {
        // A new dialog is built on each tap. showSuspendButton and showReturnButton are called
        // only when the checks below pass.
        TaskDetailMenuDialog dialog = new TaskDetailMenuDialog(this, R.style.BottomSheetDialog);
        dialog.setListener(mDialogListener);

        // mTask and its status must be non-null here, since equals and length are called on the
        // status.
        if (mTask.getStatus().equals("3") ||
                mTask.getStatus().equals("4") ||
                mTask.getStatus().length() > 10) {
            dialog.showSuspendButton(true);
        }

        // Assumes a user is logged in, because the chained getters are called without null checks.
        User user = DataHandler.getInstance().getUserDataHandler().getLoginUser().getUser();
        // The return entry needs a previous node whose task status is not "3", the task in status
        // "4" or a long status, and the logged-in user among the current node's handlers.
        // contains() depends on User equality.
        if (mTask.getPreviousNode() != null && !mTask.getPreviousNode().getTaskStatus().equals("3") &&
                (mTask.getStatus().equals("4") || mTask.getStatus().length() > 10) &&
                mTask.getCurrentNode().getHandlers().contains(user)) {
            dialog.showReturnButton(true);
        }

        dialog.show();
    }

    @OnClick(R.id.btn_handle)
    void handleTask() {
        // Dispatches on status. "2" asks for confirmation and then grabs, "3" accepts at once with
        // no dialog, and "5" asks for confirmation and then cancels the suspension. Any other
        // status completes the current node: with fields to fill it opens a form screen, with none
        // it confirms and completes directly. Example: status "4" and a current node with 2 fields
        // leads to onGoToCompleteNodeActivity. These branches match the button labels set in
        // onGetTaskDetail.
        if (mTask.getStatus().equals("2")) {
            grabTask();
        } else if (mTask.getStatus().equals("3")) {
            accept();
        } else if (mTask.getStatus().equals("5")) {
            cancelSuspendTask();
        } else {
            if (mTask.getCurrentNode().getFields().size() > 0) {
                onGoToCompleteNodeActivity();
            } else {
                onShowHandlerAlert();
            }
        }
    }

    private void grabTask() {
        // The presenter call runs only from the positive button, and the negative button just
        // dismisses. The outcome returns through onGrabTaskSuccess or onGrabTaskFailure.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认抢单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.grabTask();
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

    private void accept() {
        // No confirmation is shown here; the result returns through onAcceptTaskSuccess or
        // onAcceptTaskFailure.
        mPresenter.acceptTask();
    }

    private void onGoToCompleteNodeActivity() {
        // A node of type 4 opens the goods outbound screen and any other type opens the generic
        // completion screen. Both use REQUEST_CODE_COMPLETE_NODE, so a RESULT_OK from either
        // reloads the task details.
        if (mTask.getCurrentNode().getType() == 4) {
            Intent intent = new Intent(this, GoodsOutboundActivity.class);
            intent.putExtra("INTENT_KEY_TASK", mTask);
            startActivityForResult(intent, REQUEST_CODE_COMPLETE_NODE);
        } else {
            Intent intent = new Intent(this, CompleteNodeActivity.class);
            intent.putExtra("INTENT_KEY_TASK", mTask);
            startActivityForResult(intent, REQUEST_CODE_COMPLETE_NODE);
        }
    }

    private void onShowHandlerAlert() {
        // Posted with runOnUiThread, so it works when called off the main thread. The message
        // embeds the current node's name.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("确定" + mTask.getCurrentNode().getName() + "?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.completeTask();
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


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes first so the views exist. initData then sets mTask, mPresenter and the
        // titles, which initView needs.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's receiver. mPresenter is set in initData, so it is non-null only
        // if onCreate got that far.
        mPresenter.unregisterReceiver();
    }

    private void initData() {
        // Later code assumes this extra is present and non-null.
        mTask = getIntent().getParcelableExtra("INTENT_KEY_TASK");
        mPresenter = new TaskDetailPresenter(this, this, mTask);

        // TEAM_MODE_ORDER gets one set of three titles and any other mode gets another. Each set
        // lines up with the fragment order that initView picks for the same mode.
        if (DataHandler.getInstance().getUserDataHandler().getLoginUser().getTeam().getMode() == Team.TEAM_MODE_ORDER) {
            mTabTitles = new String[]{"订单", "任务", "动态"};
        } else {
            mTabTitles = new String[]{"详情", "跟进", "收款"};
        }
    }

    private void initView() {
        TextView titleTextView = (TextView) findViewById(R.id.toolbar_title);
        titleTextView.setText(mTask.getTemplateName());
        // Status bar colour for this screen only.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));

        mFragments = new ArrayList<>();
        mDetailFragment = new TaskDetailFragment(mTask);
        mLogFragment = new TaskLogFragment(mPresenter);

        // Repeats the mode check from initData. Order mode gives order, detail, log; any other
        // mode gives detail, log, charge. The detail fragment therefore sits at index 1 in one
        // case and index 0 in the other.
        if (DataHandler.getInstance().getUserDataHandler().getLoginUser().getTeam().getMode() == Team.TEAM_MODE_ORDER) {
            mOrderFragment = new TaskOrderFragment();
            mFragments.add(mOrderFragment);
            mFragments.add(mDetailFragment);
            mFragments.add(mLogFragment);
        } else {
            mChargeFragment = new TaskChargeFragment();
            mFragments.add(mDetailFragment);
            mFragments.add(mLogFragment);
            mFragments.add(mChargeFragment);
        }

        // The adapter hands out the instances already held in mFragments, by position.
        PagerAdapter adapter = new PagerAdapter(this);
        mViewPager.setAdapter(adapter);
        new TabLayoutMediator(mTabLayout, mViewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // position runs from 0 to mFragments.size() minus 1, so mTabTitles needs at least
                // that many entries.
                tab.setText(mTabTitles[position]);
            }
        }).attach();

        mHeaderView.setListener(mHeaderListener);

        // Renders the task from the intent at once. requestTaskDetail later calls onGetTaskDetail
        // again with fresh data from the presenter.
        onGetTaskDetail(mTask);
        mPresenter.requestTaskDetail();
    }

    private void showBottomBar(boolean shown) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GONE also frees the bar's layout space, unlike INVISIBLE.
                findViewById(R.id.bottom_bar).setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onGetTaskDetail(Task task) {
        // mTask is assigned on the calling thread; the title, header and detail fragment updates
        // are posted to the UI thread.
        mTask = task;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView titleTextView = (TextView) findViewById(R.id.toolbar_title);
                titleTextView.setText(mTask.getTemplateName());

                mHeaderView.updateTask(task);
                mDetailFragment.updateTask(task);
            }
        });

        // A null or empty status leaves the button and bar as they were. "6" or "8" hides the bar.
        // Any other status sets a label matching the handleTask branch and shows the bar only if
        // isCurrentHandler is true. Example: status "5" gives the cancel-suspend label, and the
        // bar is visible for a current handler.
        String status = mTask.getStatus();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("6") || status.equals("8")) {
                showBottomBar(false);
            } else {
                if (status.equals("3")) {
                    mHandleButton.setText("接受");
                } else if (status.equals("2")) {
                    mHandleButton.setText("抢单");
                } else if (status.equals("5")) {
                    mHandleButton.setText("取消挂起");
                } else {
                    mHandleButton.setText(task.getCurrentNodeName());
                }

                showBottomBar(mTask.isCurrentHandler());
            }
        }
    }

    @Override
    public void onGetTaskDetailFailure(int code, String msg) {
        // A failed detail load shows the message and closes the screen.
        showToast(msg, Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onGetOrderDetail(Order order) {
        // Passed to whichever order-aware fragment exists for this team mode.
        mOrder = order;
        if (mOrderFragment != null) {
            mOrderFragment.updateOrderDetail(mOrder);
        }

        if (mChargeFragment != null) {
            mChargeFragment.updateOrderDetail(mOrder);
        }
    }

    @Override
    public void onGetOrderDetailFailure(int code, String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetOrderProceedsLogs(List<ProceedsLog> list) {
        // mOrder must already be set by onGetOrderDetail. The proceeds logs are stored on it, and
        // both possible fragments are refreshed on the UI thread.
        mOrder.setProceedsLogs(list);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOrderFragment != null) {
                    mOrderFragment.updateOrderDetail(mOrder);
                }

                if (mChargeFragment != null) {
                    mChargeFragment.updateOrderDetail(mOrder);
                }
            }
        });
    }

    @Override
    public void onGetOrderProceedsLogsFailure(int code, String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetOrderTasks(List<Task> list) {
        // Also needs mOrder set beforehand. Only the order fragment shows the order's tasks.
        mOrder.setTasks(list);
        if (mOrderFragment != null) {
            mOrderFragment.updateOrderDetail(mOrder);
        }
    }

    @Override
    public void onGetOrderTasksFailure(int code, String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetTaskLogs(List<TaskLog> list) {
        // The log list goes straight to the log fragment, which exists in both team modes.
        mLogFragment.updateLogs(list);
    }

    @Override
    public void onGetTaskLogsFailure(int code, String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onGrabTaskSuccess(Task task) {
        // This success callback and the others below only toast; none of them requests fresh
        // detail from here.
        showToast("抢单成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onGrabTaskFailure(Task task, int code, String msg) {
        showToast("抢单失败:" + msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onAcceptTaskSuccess(Task task) {
        showToast("接受任务成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onAcceptTaskFailure(Task task, int code, String msg) {
        showToast("接受任务失败:" + msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onReturnTaskNodeSuccess(Task task) {
        showToast("已退回上一节点", Toast.LENGTH_SHORT);
    }

    @Override
    public void onReturnTaskNodeFailure(Task task, int code, String msg) {
        showToast("退回上一节点失败:" + msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuspendTaskSuccess(Task task) {
        showToast("挂起任务成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuspendTaskFailure(Task task, int code, String msg) {
        showToast("挂起任务失败:" + msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancelSuspendTaskSuccess(Task task) {
        showToast("取消挂起成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancelSuspendTaskFailure(Task task, int code, String msg) {
        showToast("取消挂起失败:" + msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onAssignTaskSuccess(Task task) {
        showToast("转派成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onAssignTaskFailure(Task task, int code, String msg) {
        showToast("转派失败:" + msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCompleteNodeSuccess() {
        showToast("处理成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCompleteNodeFailure(Task task, int code, String msg) {
        showToast("处理失败:" + msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDeleteLogSuccess(TaskLog log) {
        // After a delete, the whole log list is requested again and arrives through onGetTaskLogs.
        mPresenter.requestTaskLogs();
    }

    @Override
    public void onDeleteLogFailure(TaskLog log, int code, String msg) {
        showToast("删除失败:" + msg, Toast.LENGTH_SHORT);
    }

    /**
     * Forwards each header action to the activity method of the same name. The
     * TaskDetailActivity.this qualifier is needed because an unqualified call would resolve to the
     * anonymous class's own method and recurse.
     */
    private final TaskDetailHeaderView.TaskDetailHeaderListener mHeaderListener = new TaskDetailHeaderView.TaskDetailHeaderListener() {
        @Override
        public void lookForTaskNodes() {
            TaskDetailActivity.this.lookForTaskNodes();
        }

        @Override
        public void updateTaskTime() {
            TaskDetailActivity.this.updateTaskTime();
        }

        @Override
        public void assignTask() {
            TaskDetailActivity.this.assignTask();
        }

        @Override
        public void routeToClient() {
            TaskDetailActivity.this.routeToClient();
        }

        @Override
        public void phoneToClient() {
            TaskDetailActivity.this.phoneToClient();
        }

    };

    /**
     * handleNodes must really be an ArrayList, or the cast throws a ClassCastException. It is
     * passed under the key "Nodes".
     */
    private void lookForTaskNodes() {
        List<TaskHandleNode> handleNodes = mTask.getHandleNodes();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Nodes", (ArrayList<? extends Parcelable>) handleNodes);
        Intent intent = new Intent(this, TaskNodeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void updateTaskTime() {
        // A RESULT_OK from this screen reloads the task details.
        Intent intent = new Intent(this, UpdateTaskTimeActivity.class);
        intent.putExtra("INTENT_KEY_TASK", mTask);
        startActivityForResult(intent, REQUEST_CODE_UPDATE_TIME);
    }

    private void assignTask() {
        // Team members go to the picker. The selected users come back under
        // INTENT_KEY_SELECTED_USERS in onActivityResult. The cast needs the list to be an
        // ArrayList.
        List<User> users = DataHandler.getInstance().getTeamDataHandler().getUsers();
        Intent intent = new Intent(this, AssignTaskActivity.class);
        intent.putParcelableArrayListExtra("Users", (ArrayList<? extends Parcelable>) users);
        startActivityForResult(intent, REQUEST_CODE_ASSIGN_TASK);
    }

    private void routeToClient() {
        // getContact must be non-null. Routing is skipped when the address is null or empty.
        String address = mTask.getContact().getAddress();
        if (!TextUtils.isEmpty(address)) {
            RouteHelper.route(getContext(), mTask);
        }
    }

    private void phoneToClient() {
        // The whole task is passed, and the helper reads what it needs from it.
        PhoneHelper.phone(getContext(), mTask);
    }

    /**
     * Each menu action runs its activity method and then dismisses the dialog. The qualifier
     * avoids the same self-recursion as in mHeaderListener.
     */
    private final TaskDetailMenuDialog.DialogListener mDialogListener = new TaskDetailMenuDialog.DialogListener() {
        @Override
        public void writeLog(TaskDetailMenuDialog dialog) {
            TaskDetailActivity.this.writeLog();
            dialog.dismiss();
        }

        @Override
        public void collectMoney(TaskDetailMenuDialog dialog) {
            TaskDetailActivity.this.collectMoney();
            dialog.dismiss();
        }

        @Override
        public void suspendTask(TaskDetailMenuDialog dialog) {
            TaskDetailActivity.this.suspendTask();
            dialog.dismiss();
        }

        @Override
        public void cancelSuspendTask(TaskDetailMenuDialog dialog) {
            TaskDetailActivity.this.cancelSuspendTask();
            dialog.dismiss();
        }

        @Override
        public void returnTaskNode(TaskDetailMenuDialog dialog) {
            TaskDetailActivity.this.returnTaskNode();
            dialog.dismiss();
        }

        @Override
        public void dismissDialog(TaskDetailMenuDialog dialog) {
            dialog.dismiss();
        }

    };

    private void writeLog() {
        // A RESULT_OK here reloads only the logs, not the task details.
        Intent intent = new Intent(this, WriteTaskLogActivity.class);
        intent.putExtra("INTENT_KEY_TASK", mTask);
        startActivityForResult(intent, REQUEST_CODE_WRITE_LOG);
    }

    private void collectMoney() {
        // mOrder stays null until order details arrive; the charge screen needs it.
        if (mOrder == null) {
            return;
        }
        Intent intent = new Intent(this, OrderChargeActivity.class);
        intent.putExtra("INTENT_KEY_ORDER", mOrder);
        startActivity(intent);
    }

    private void suspendTask() {
        // A RESULT_OK from the suspend screen reloads the details, so the button label and bar
        // update.
        Intent intent = new Intent(this, TaskSuspendActivity.class);
        intent.putExtra("INTENT_KEY_TASK", mTask);
        startActivityForResult(intent, REQUEST_CODE_SUSPEND_TASK);
    }

    private void cancelSuspendTask() {
        // Reached from handleTask when the status is "5" and from the menu listener. The result
        // returns through onCancelSuspendTaskSuccess or onCancelSuspendTaskFailure.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定取消任务挂起？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.cancelSuspendTask();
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

    private void returnTaskNode() {
        // Confirms before the presenter returns the task to the previous node. The outcome returns
        // through onReturnTaskNodeSuccess or onReturnTaskNodeFailure.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定将任务退回上一节点处理？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.returnTaskNode();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out, is ignored. super runs in every
        // case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_WRITE_LOG:
                    mPresenter.requestTaskLogs();
                    break;
                case REQUEST_CODE_UPDATE_TIME:
                    mPresenter.requestTaskDetail();
                    break;
                case REQUEST_CODE_ASSIGN_TASK:
                    // Only this case reads data; the others just trigger a reload.
                    assignTaskToUsers(data);
                    break;
                case REQUEST_CODE_SUSPEND_TASK:
                    mPresenter.requestTaskDetail();
                    break;
                case REQUEST_CODE_COMPLETE_NODE:
                    mPresenter.requestTaskDetail();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void assignTaskToUsers(Intent data) {
        // data must be non-null, which holds only when the assign screen returns RESULT_OK with
        // the selected users attached.
        ArrayList<User> users = data.getParcelableArrayListExtra("INTENT_KEY_SELECTED_USERS");
        mPresenter.assignTask(users);
    }

    /**
     * Serves the prebuilt fragments by position, and its item count follows the size of
     * mFragments.
     */
    private class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }

}
