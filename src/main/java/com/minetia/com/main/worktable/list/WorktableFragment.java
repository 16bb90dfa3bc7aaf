/*
 * Hosts the worktable grid: a 3-column grid whose adapter shares this fragment's status list. A
 * presenter created in onCreate is asked for the status list on every resume. Its callback refills
 * the shared list and refreshes the grid on the UI thread. Taps map adapter positions to the
 * search, all-task, schedule and proceeds screens, or to a per-status task screen.
 */
package com.minetia.com.main.worktable.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.fragment.BaseFragment;
import com.minetia.com.main.worktable.alltask.AllTaskActivity;
import com.minetia.com.main.worktable.list.bean.TaskStatus;
import com.minetia.com.main.worktable.list.presenter.IWorktablePresenter;
import com.minetia.com.main.worktable.list.presenter.WorktablePresenter;
import com.minetia.com.main.worktable.list.view.IWorktableView;
import com.minetia.com.main.worktable.proceeds.list.ProceedsActivity;
import com.minetia.com.main.worktable.schedule.ScheduleActivity;
import com.minetia.com.main.worktable.search.SearchActivity;
import com.minetia.com.main.worktable.statustask.StatusTaskActivity;

import java.util.ArrayList;
import java.util.List;

public class WorktableFragment extends BaseFragment implements IWorktableView {
    private static final String TAG = "WorktableFragment";
    @BindView(R.id.rv_worktable)
    RecyclerView mRecyclerView;

    WorktableAdapter mAdapter;
    IWorktablePresenter mPresenter;

    /**
     * Positions match the adapter's fixed layout; subtracting 5 turns a status cell position into
     * an index into mStatusList.
     */
    private final WorktableAdapter.OnClickItemListener mOnClickItemListener = new WorktableAdapter.OnClickItemListener() {
        @Override
        public void onClickItem(int position) {
            if (position == 1) {
                lookForAllTasks();
            } else if (position == 2) {
                lookForSchedule();
            } else if (position == 3) {
                lookForProceeds();
            } else if (position > 4) {
                lookForStatusTasks(position - 5);
            }
        }

        @Override
        public void onSearch() {
            searchTask();
        }
    };

    /**
     * This same instance is handed to the adapter, so it must only be changed in place, never
     * reassigned.
     */
    List<TaskStatus> mStatusList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is tied to this fragment as its view and detached in onDestroyView.
        mPresenter = new WorktablePresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_worktable, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Three spans match the adapter rounding the status cells to multiples of 3.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        mAdapter = new WorktableAdapter(layoutManager, mStatusList);
        mAdapter.setClickItemListener(mOnClickItemListener);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        // The search bar (0) and section header (4) span all 3 columns; every other cell takes one
        // column, so the three menu icons share the second row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i == 0 || i == 4) {
                    return 3;
                }
                return 1;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on each resume refreshes the counts after returning from any screen opened
        // here.
        mPresenter.requestStatusList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    private void searchTask() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
        // Passing 0 for both animations opens the search screen with no transition.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * 查看全部任务
     */
    private void lookForAllTasks() {
        Intent intent = new Intent(getActivity(), AllTaskActivity.class);
        startActivity(intent);
    }

    /**
     * 查看日程
     */
    private void lookForSchedule() {
        Intent intent = new Intent(getActivity(), ScheduleActivity.class);
        startActivity(intent);
    }

    /**
     * 查看收款
     */
    private void lookForProceeds() {
        Intent intent = new Intent(getActivity(), ProceedsActivity.class);
        startActivity(intent);
    }

    /**
     * 查看某状态下的订单
     */
    private void lookForStatusTasks(int position) {
        // Padding cells give an index at or past the list size and open nothing.
        if (position < mStatusList.size()) {
            TaskStatus taskStatus = mStatusList.get(position);
            Intent intent = new Intent(getActivity(), StatusTaskActivity.class);
            // The status screen receives the status id under "Status" and the title under "Title".
            intent.putExtra("Status", taskStatus.getStatusId());
            intent.putExtra("Title", taskStatus.getTitle());
            startActivity(intent);
        }
    }

    @Override
    public void onGetCustomStatusList(final List<TaskStatus> statusList) {
        // The list is changed in place because the adapter holds this same instance.
        // A callback after the fragment has left its activity only updates the data.
        if (getActivity() != null){
            // The presenter may deliver results off the main thread; updating and notifying must run
            // on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mStatusList.clear();
                    mStatusList.addAll(statusList);
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mStatusList.clear();
            mStatusList.addAll(statusList);
        }
    }
}
