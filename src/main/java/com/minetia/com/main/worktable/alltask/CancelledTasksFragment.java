/*
 * Shows cancelled tasks in a RefreshLayout list. Once its view exists it builds an AllTaskAdapter
 * over its own task list in the loading state and at once asks the listener for a reload.
 * Pull-to-refresh and load-more gestures go through the same listener. Results arrive through
 * loadTasks, which replaces the list and ends the refresh state. Tapping a card opens the task
 * detail screen.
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

public class CancelledTasksFragment extends AllTaskBaseFragment {
    @BindView(R.id.refresh_layout)          RefreshLayout mRefreshLayout;

    AllTaskAdapter mAdapter;
    List<Task> mTasks;

    public CancelledTasksFragment() {
        // Created once and shared by reference with the adapter, so it is updated with clear and
        // addAll rather than reassigned.
        mTasks = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancelled_tasks, container, false);

        ButterKnife.bind(this, view);

        return view;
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

        // A single spinner row shows until the first loadTasks call clears the loading flag.
        mAdapter.setLoading(true);

        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.addItemDecoration(new TaskSpaceItemDecoration(ScreenUtil.dip2px(getContext(), 20.0F)));
        mRefreshLayout.setListener(new RefreshLayout.RefreshLayoutListener() {
            @Override
            public void refresh() {
                // Relies on the host having set mFragmentListener. AllTaskActivity does this in
                // initView, before the pager creates this view.
                mFragmentListener.reloadTasks();
            }

            @Override
            public void loadMore() {
                mFragmentListener.loadMoreTasks();
            }
        });

        // First request, sent as soon as the list is wired up.
        mFragmentListener.reloadTasks();
    }

    /**
     * This may be called off the main thread. The list is changed and the adapter is
     * notified on the UI thread.
     */
    @Override
    public void loadTasks(final List<Task> tasks, final int page, final boolean noMore) {
        // A null activity means the fragment is not attached, so there is no UI thread to post to.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The whole list is replaced, not appended to, so tasks must be the complete
                    // list to show.
                    mTasks.clear();
                    mTasks.addAll(tasks);
                    mAdapter.setLoading(false);
                    mAdapter.notifyDataSetChanged();
                    // Ends the refresh or load-more state for this page and tells the layout
                    // whether more pages exist.
                    mRefreshLayout.complete(page, noMore);
                }
            });
        } else {
            // Only the data is updated. The adapter is not notified and the loading flag is left
            // as it was.
            mTasks.clear();
            mTasks.addAll(tasks);
        }
    }

    private void lookForTaskDetail(int position) {
        // Adapter positions match list indexes because task rows come first.
        Task task = mTasks.get(position);

        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
        // putExtra with an object requires Task to be Parcelable or Serializable.
        intent.putExtra("INTENT_KEY_TASK", task);

        startActivity(intent);
    }

    private void copyOrderNumber(int position) {
        Task task = mTasks.get(position);
        ClipboardHelper.clip(getContext(), task.getOrderId());

        showToast("已复制", Toast.LENGTH_SHORT);
    }
}
