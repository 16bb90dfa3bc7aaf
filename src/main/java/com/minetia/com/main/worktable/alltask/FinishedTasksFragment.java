/*
 * Shows finished tasks in a pull-to-refresh list and opens a task's detail screen on tap. Once the
 * view exists, it builds an adapter over mTasks, asks mFragmentListener for the first page, and
 * forwards refresh and load-more gestures to that same listener. When loadTasks is called, it
 * replaces mTasks on the UI thread and reports the page and last-page flag to the refresh layout.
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

public class FinishedTasksFragment extends AllTaskBaseFragment {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    AllTaskAdapter mAdapter;
    /**
     * Owned by this fragment and handed to the adapter, so it is refilled in place rather than
     * reassigned.
     */
    List<Task> mTasks = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_finished_tasks, container, false);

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

        // Keeps the adapter in its loading state until the first loadTasks result turns it off.
        mAdapter.setLoading(true);
        mRefreshLayout.setAdapter(mAdapter);
        // Spaces items by 20 dp, converted to pixels for the screen density.
        mRefreshLayout.addItemDecoration(new TaskSpaceItemDecoration(ScreenUtil.dip2px(getContext(),20)));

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

        // Asks for the first page only after the adapter and refresh listener are set, since
        // loadTasks uses both.
        mFragmentListener.reloadTasks();
    }

    @Override
    public void loadTasks(List<Task> tasks, int page, boolean isLast) {
        // Copied before posting because the caller's list can change before the Runnable runs on
        // the UI thread.
        final List<Task> snapshot = new ArrayList<>(tasks);

        // The callback may come from a network thread after the fragment is detached; with no
        // activity the UI update and the copy into mTasks are skipped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTasks.clear();
                    mTasks.addAll(snapshot);
                    mAdapter.setLoading(false);
                    mAdapter.notifyDataSetChanged();

                    // Reports the finished page and whether it was the last to the refresh layout,
                    // after the adapter already shows the new rows.
                    mRefreshLayout.complete(page, isLast);
                }
            });
        }
    }

    private void lookForTaskDetail(int position){
        // The position comes from the adapter's click and indexes mTasks directly, which works
        // because the adapter shows this same list.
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
