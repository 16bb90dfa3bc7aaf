/*
 * Home screen that shows the user's to-do tasks under a toolbar title taken from the user's team.
 * In onCreate it creates an IHomepagePresenter and asks it for tasks, summary counts and misc
 * data. The presenter answers through the IHomepageView callbacks, which move to the UI thread and
 * push results into HomepageAdapter. The adapter and this fragment share one task list, so an
 * index reported by an adapter callback is used directly with mTasks here. Row and menu clicks
 * come back through mMenuListener, which opens another activity, calls the presenter or switches
 * the host activity to its map.
 */
package com.minetia.com.main.home.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.fragment.BaseFragment;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.Team;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.helper.ClipboardHelper;
import com.minetia.com.helper.PhoneHelper;
import com.minetia.com.helper.RouteHelper;
import com.minetia.com.main.MainActivity;
import com.minetia.com.main.home.list.presenter.HomepagePresenter;
import com.minetia.com.main.home.list.presenter.IHomepagePresenter;
import com.minetia.com.main.home.list.view.IHomepageView;
import com.minetia.com.main.home.message.MessageActivity;
import com.minetia.com.main.home.overtime.OvertimeTaskActivity;
import com.minetia.com.main.home.suspend.SuspendTaskActivity;
import com.minetia.com.main.home.taskdetail.complete.CompleteNodeActivity;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.main.home.taskdetail.outbound.edit.GoodsOutboundActivity;
import com.minetia.com.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class HomepageFragment extends BaseFragment implements IHomepageView {

    private static final String TAG = "HomepageFragment";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_homepage)
    RecyclerView mRecyclerView;

    HomepageAdapter mAdapter;

    IHomepagePresenter mPresenter;

    /**
     * Same list object given to HomepageAdapter, which refills it in place; indexes from the
     * adapter listener refer to this list.
     */
    List<Task> mTasks = new ArrayList<>();

    /**
     * The three requests are issued before any view exists; their results arrive through
     * runOnUiThread callbacks that use mAdapter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new HomepagePresenter(getContext(), this);
        mPresenter.requestToDoTasks();
        mPresenter.requestTaskSummary();
        mPresenter.requestMiscData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter drop its reference to this view when the fragment goes
        // away.
        mPresenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The adapter starts in loading mode, showing the header plus a loading row until
     * onGetToDoTasks or onGetToDoTasksFailure turns it off. Pull-to-refresh only requests the
     * tasks again, not the counts. onRefreshUserInfo runs last because it reads the toolbar title
     * through getView(), which exists only from this point on.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.requestToDoTasks();
            }
        });
        mRefreshLayout.setColorSchemeColors(Color.parseColor("#129cff"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mAdapter = new HomepageAdapter(getContext(), mTasks);
        mAdapter.setListener(mMenuListener);
        mAdapter.setLoading(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
        onRefreshUserInfo();
    }

    /**
     * Each time the fragment becomes visible again all three requests are repeated, so the counts
     * and tasks pick up changes made on other screens.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresenter.requestToDoTasks();
            mPresenter.requestTaskSummary();
            mPresenter.requestMiscData();
        }
    }

    /**
     * Skipped when the fragment has no activity; otherwise the loading row is dropped, the list is
     * replaced and the refresh spinner stops.
     */
    @Override
    public void onGetToDoTasks(final List<Task> tasks) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setLoading(false);
                    mAdapter.updateTasks(tasks);
                    mRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Keeps the previous tasks and clears loading mode, so the old rows or the blank placeholder
     * show, and displays the error message.
     */
    @Override
    public void onGetToDoTasksFailure(int errCode, final String errMsg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setLoading(false);
                    showToast(errMsg, Toast.LENGTH_SHORT);
                    mRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onGetTaskSummary(final int toDoNumber, final int finishNumber, final int tomorrowNumber) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.updateHeaderNumber(toDoNumber, finishNumber, tomorrowNumber);
                }
            });
        }
    }

    @Override
    public void onGetMiscData() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.updateMiscNumber();
                }
            });
        }
    }

    /**
     * Node type 4 opens the outbound screen and every other type opens the generic completion
     * screen; both receive the task under the same extra key.
     */
    @Override
    public void onGoToCompleteNodeActivity(Task task) {
        if (task.getCurrentNode().getType() == 4) {
            // 出库节点
            Intent intent = new Intent(getActivity(), GoodsOutboundActivity.class);
            intent.putExtra("INTENT_KEY_TASK", task);
            startActivity(intent);
        } else {
            // 其他节点
            Intent intent = new Intent(getActivity(), CompleteNodeActivity.class);
            intent.putExtra("INTENT_KEY_TASK", task);
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation naming the current node; confirming calls handleTask with true,
     * whereas the row's handle button calls it with false.
     */
    @Override
    public void onShowHandlerAlert(final Task task) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("确定" + task.getCurrentNode().getName() + "?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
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
    }

    @Override
    public void onHandleTaskSuccess() {
        showToast("操作成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onHandleTaskFailure(int errCode, String errMsg) {
        showToast(errMsg, Toast.LENGTH_SHORT);
    }

    /**
     * Uses the team's short name when present, otherwise its full name; with no team the title is
     * left unchanged.
     */
    @Override
    public void onRefreshUserInfo() {
        Team team = DataHandler.getInstance().getUserDataHandler().getLoginUser().getTeam();
        TextView titleView = (TextView) getView().findViewById(R.id.toolbar_title);
        if (team != null) {
            if (team.getShortName() != null) {
                titleView.setText(team.getShortName());
            } else {
                titleView.setText(team.getFullName());
            }
        }
    }

    /**
     * Turns adapter callbacks into navigation: menu index 0 opens overtime tasks, 1 opens
     * suspended tasks, and any other value opens messages.
     */
    private final HomepageAdapter.HomepageAdapterListener mMenuListener = new HomepageAdapter.HomepageAdapterListener() {
        @Override
        public void onClickMenu(int index) {
            if (index == 0) {
                lookForOvertimeTasks();
            } else if (index == 1) {
                lookForSuspendedTasks();
            } else {
                lookForMessages();
            }
        }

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

        @Override
        public void onSwitchToMap() {
            switchToMap();
        }
    };

    private void lookForOvertimeTasks() {
        Intent intent = new Intent(getActivity(), OvertimeTaskActivity.class);
        startActivity(intent);
    }

    private void lookForSuspendedTasks() {
        Intent intent = new Intent(getActivity(), SuspendTaskActivity.class);
        startActivity(intent);
    }

    /**
     * The unread message count is set to zero on the logged-in user and the header row is rebound,
     * so its badge clears as the message screen opens.
     */
    private void lookForMessages() {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        startActivity(intent);
        DataHandler.getInstance().getUserDataHandler().getLoginUser().setUnreadMessageNumber(0);
        mAdapter.notifyItemChanged(0);
    }

    private void lookForTaskDetail(int taskPosition) {
        Task task = mTasks.get(taskPosition);
        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
        intent.putExtra("INTENT_KEY_TASK", task);
        startActivity(intent);
    }

    /**
     * Row button path: the task at the reported index goes to the presenter with false, in
     * contrast to the true sent after confirmation.
     */
    private void handleTask(int taskPosition) {
        Task task = mTasks.get(taskPosition);
        mPresenter.handleTask(task, false);
    }

    /**
     * Route planning starts only when the task's primary contact has a non-empty address;
     * otherwise the tap does nothing.
     */
    private void routeToClient(int taskPosition) {
        Task task = mTasks.get(taskPosition);
        if (!TextUtils.isEmpty(task.getContact().getAddress())) {
            RouteHelper.route(getContext(), task);
        }
    }

    private void phoneToClient(int taskPosition) {
        Task task = mTasks.get(taskPosition);
        PhoneHelper.phone(getContext(), task);
    }

    private void copyOrderNumber(int taskPosition) {
        Task task = mTasks.get(taskPosition);
        ClipboardHelper.clip(getContext(), task.getOrderId());
        showToast("已复制", Toast.LENGTH_SHORT);
    }

    /**
     * The cast requires the fragment to be hosted by MainActivity.
     */
    private void switchToMap() {
        MainActivity activity = (MainActivity) getActivity();
        activity.switchToMap();
    }

    /**
     * Gives every row except the header at adapter position 0 a 20 dp inset on the left, right and
     * bottom, converted to pixels for the screen.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) != 0) {
                int space = ScreenUtil.dip2px(getContext(), 20);
                outRect.left = space;
                outRect.right = space;
                outRect.bottom = space;
            }
        }

    }

}
