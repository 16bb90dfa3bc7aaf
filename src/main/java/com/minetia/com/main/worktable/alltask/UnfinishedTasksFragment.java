/*
 * Shows unfinished tasks in a pull-to-refresh list and opens a task's detail screen when one is
 * tapped. After the view is created, it builds an adapter over mTasks, requests the first page
 * through mFragmentListener, and routes refresh and load-more gestures to the same listener.
 * loadTasks then refills mTasks and, when an activity is present, updates the adapter and the
 * refresh layout on the UI thread.
 */
package com.minetia.com.main.worktable.alltask;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.TaskSpaceItemDecoration;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.helper.ClipboardHelper;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class UnfinishedTasksFragment extends AllTaskBaseFragment {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    AllTaskAdapter mAdapter;
    /**
     * Shared with the adapter, so updates clear and refill it rather than assigning a new list.
     */
    List<Task> mTasks = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_unfinished_tasks, container, false);

        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new AllTaskAdapter(getContext(), mTasks);
        mAdapter.setFootLayoutId(R.layout.view_load_more);

        mAdapter.setListener(new AllTaskAdapter.AllTaskAdapterListener() {
            @Override
            public void onClickTask(int position) {
                lookForTaskDetail(position);
            }

        });

        // The loading state stays on until the first loadTasks result clears it.
        mAdapter.setLoading(true);
        mRefreshLayout.setAdapter(mAdapter);
        // Item gap of 20 dp turned into pixels for this display.
        mRefreshLayout.addItemDecoration(new TaskSpaceItemDecoration(ScreenUtil.dip2px(getContext(),  20)));
        mRefreshLayout.setListener(new RefreshLayout.RefreshLayoutListener() {

            @Override
            public void refresh() {
                mFragmentListener.reloadTasks();
            }

            @Override
            public void loadMore() {
                mFragmentListener.loadMoreTasks();
            }
        });

        // The first request is made after the adapter and listener exist, since loadTasks relies
        // on both.
        mFragmentListener.reloadTasks();
    }

    @Override
    public void loadTasks(List<Task> tasks, int page, boolean isLast) {
        // The presenter passes its whole accumulated list each time, so the old contents are
        // replaced, not extended.
        // Results may arrive off the main thread or after detach; without an activity only the
        // data copy happens.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTasks.clear();
                    // tasks is read when the Runnable runs, not when it is posted, so the rows
                    // match that list at that moment.
                    mTasks.addAll(tasks);

                    mAdapter.setLoading(false);
                    mAdapter.notifyDataSetChanged();

                    // Tells the refresh layout which page arrived and whether it was the last,
                    // after the adapter has the new data.
                    mRefreshLayout.complete(page, isLast);
                }
            });
        } else {
            mTasks.clear();
            mTasks.addAll(tasks);
        }
    }

    private void lookForTaskDetail(int position){
        // The clicked adapter position indexes mTasks directly, matching because the adapter
        // displays this list.
        Task task = mTasks.get(position);

        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
        intent.putExtra("INTENT_KEY_TASK", task);

        startActivity(intent);
    }

    private void copyOrderNumber(int position){
        Task task = mTasks.get(position);

        ClipboardHelper.clip(getContext(), task.getOrderId());
        showToast("已复制", Toast.LENGTH_SHORT);
    }
}
