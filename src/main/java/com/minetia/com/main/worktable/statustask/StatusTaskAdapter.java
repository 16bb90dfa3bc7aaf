/*
 * Supplies RecyclerView rows for the status task list from a list owned by the activity. The
 * layout depends on two checks made in order: while loading there is one loading row, with no
 * tasks there is one blank placeholder row, and otherwise there is one card per task plus a footer
 * row when the base LoadMoreAdapter reports load-more. getItemCount and getItemViewType apply the
 * same order, so positions and types always agree. Taps on task cards are sent to the listener by
 * position.
 */
package com.minetia.com.main.worktable.statustask;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.widget.loadmore.LoadMoreAdapter;
import com.minetia.com.main.worktable.alltask.viewholder.AllTaskVH;
import com.minetia.com.utils.ShapeUtils;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@SuppressWarnings("rawtypes")
public class StatusTaskAdapter extends LoadMoreAdapter {
    private List<Task> mTasks;
    private StatusTaskAdapterListener mListener;

    private Context mContext;
    /**
     * Set by the activity; while true, every other state is hidden behind a single loading row.
     */
    private boolean mLoading;

    private static final int VIEW_TYPE_TASK = 0x0001;
    private static final int VIEW_TYPE_TASK_MULTIADDRESS = 0x0002;
    private static final int VIEW_TYPE_BLANK = 0x0063;
    private final static int VIEW_LOADING = 0x0064;

    public void setLoading(boolean loading) {
        this.mLoading = loading;
    }

    public void setListener(StatusTaskAdapterListener listener) {
        this.mListener = listener;
    }

    public StatusTaskAdapter(Context context, List<Task> tasks) {
        super();
        this.mContext = context;
        this.mTasks = tasks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BLANK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_placeholder, parent, false);
            return new RecyclerView.ViewHolder(view) {};
        } else if (viewType == VIEW_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gif_loading, parent, false);
            // Kept invisible when created; configureLoadingView makes it visible when it is bound.
            view.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(view) {};
        } else if (viewType == VIEW_TYPE_TASK || viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
            View view;
            if (viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_task_multiaddress, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_task, parent, false);
            }
            View taskContainer = view.findViewById(R.id.cl_task_container);
            // Gives the task card a white rounded background and clips its children to that
            // outline.
            taskContainer.setBackground(ShapeUtils.getRoundRectDrawable(20, Color.WHITE, true, 0));
            taskContainer.setClipToOutline(true);
            return new AllTaskVH(view, mContext);
        } else {
            // The footer type 0x03E7 and any other unknown type are left to LoadMoreAdapter.
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class binds every row first, before the type-specific setup below.
        super.onBindViewHolder(holder, position);

        int itemViewType = getItemViewType(position);
        if (itemViewType == VIEW_TYPE_TASK || itemViewType == VIEW_TYPE_TASK_MULTIADDRESS) {
            configureTask(holder, position);
        } else if (itemViewType == VIEW_TYPE_BLANK) {
            configureBlankPlaceholder(holder);
        } else if (itemViewType == VIEW_LOADING) {
            configureLoadingView(holder);
        }
    }

    @Override
    public int getItemCount() {
        if (mLoading) {
            return 1;
        }
        if (mTasks.size() == 0) {
            return 1;
        }
        // Example: 10 tasks with load-more shown gives 11 rows, and the last one, at position 10,
        // is the footer.
        return mTasks.size() + (isShowLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mLoading) {
            return VIEW_LOADING;
        }
        if (mTasks.size() == 0) {
            return VIEW_TYPE_BLANK;
        }

        // The footer sits at the index just past the last task, matching the extra row counted in
        // getItemCount.
        if (isShowLoadMore() && position == mTasks.size()) {
            return 0x03E7;
        }

        Task task = mTasks.get(position);
        // A task with a second contact uses the multi-address layout; otherwise it uses the
        // single-address layout.
        if (task.getContact2() == null) {
            return VIEW_TYPE_TASK;
        } else {
            return VIEW_TYPE_TASK_MULTIADDRESS;
        }
    }

    private void configureTask(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        Task task = mTasks.get(position);
        AllTaskVH allTaskVH = (AllTaskVH) viewHolder;
        allTaskVH.updateTask(task);
        allTaskVH.setListener(new AllTaskVH.AllTaskVHListener() {
            @Override
            public void onClickTask() {
                if (mListener != null) {
                    // The position captured at bind time is what the activity uses to index its
                    // list.
                    mListener.onClickTask(position);
                }
            }
        });
    }

    private void configureBlankPlaceholder(@NonNull RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        TextView textView = view.findViewById(R.id.tv_blank);
        textView.setText("暂无任务");
    }

    private void configureLoadingView(@NonNull RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        view.setVisibility(View.VISIBLE);
        GifImageView gifImageView = view.findViewById(R.id.loading_view);
        try {
            // The GIF is read from assets on every bind; if reading fails, the stack trace is
            // printed and the row shows without the animation.
            GifDrawable gifDrawable = new GifDrawable(mContext.getAssets(), "loading.gif");
            gifImageView.setBackground(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives taps on task cards with the adapter position, which equals the task's index in the
     * list.
     */
    public interface StatusTaskAdapterListener {
        void onClickTask(int position);
    }
}
