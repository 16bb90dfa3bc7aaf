/*
 * Feeds the schedule list. It shows a single loading row while mLoading is set, a single blank row
 * when there are no tasks, and otherwise one card per task. getItemCount and getItemViewType check
 * these states in the same order, so the row count and the view types always agree. Task rows use
 * a second layout when the task has a second contact. The activity drives the adapter through
 * setLoading and updateTasks, and card clicks go back to the listener with the row position.
 */
package com.minetia.com.main.worktable.schedule;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.main.worktable.alltask.viewholder.AllTaskVH;
import com.minetia.com.utils.ShapeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ScheduleAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private static final int VIEW_TYPE_BLANK = 99;
    private static final int VIEW_LOADING = 100;

    private static final int VIEW_TYPE_TASK = 1;
    private static final int VIEW_TYPE_TASK_MULTIADDRESS = 2;

    private List<Task> mTasks;
    /**
     * While true, the task list is ignored and exactly one loading row is shown; setLoading does
     * not notify, so the change only shows up at the next notifyDataSetChanged or when the adapter
     * is attached.
     */
    private boolean mLoading;

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    private ScheduleAdapterListener mListener;
    public void setListener(ScheduleAdapterListener listener) {
        mListener = listener;
    }

    public interface ScheduleAdapterListener {
        void onClickTask(int position);
    }

    public ScheduleAdapter(Context context) {
        mContext = context;
        mTasks = new ArrayList<>();
    }

    /**
     * Copies the items, so later changes to the caller's list do not change the rows;
     * notifyDataSetChanged then rebinds every row.
     */
    public void updateTasks(List<Task> tasks) {
        mTasks.clear();
        mTasks.addAll(tasks);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BLANK) {
            final View blankView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_blank_placeholder, parent, false);
            return new RecyclerView.ViewHolder(blankView) {};
        } else if (viewType == VIEW_LOADING) {
            final View blankView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_gif_loading, parent, false);
            // Starts invisible; configureLoadingView makes it visible when the row is bound.
            blankView.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(blankView) {};
        } else if (viewType == VIEW_TYPE_TASK || viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
            View view;
            if (viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_task_multiaddress, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_task, parent, false);
            }
            View container = view.findViewById(R.id.cl_task_container);
            // Gives the card a rounded white background; clipping to the outline keeps child
            // content inside the rounded corners.
            container.setBackground(ShapeUtils.getRoundRectDrawable(20, Color.WHITE, true, 0));
            container.setClipToOutline(true);
            return new AllTaskVH(view, mContext);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_TASK || type == VIEW_TYPE_TASK_MULTIADDRESS) {
            configureTask(holder, position);
        } else if (type == VIEW_TYPE_BLANK) {
            configureBlankPlaceholder(holder);
        } else if (type == VIEW_LOADING) {
            configureLoadingView(holder);
        }
    }

    @Override
    public int getItemCount() {
        // Loading is checked first, so even a non-empty list shows only the loading row while
        // mLoading is true.
        if (mLoading == true) {
            return 1;
        }

        // An empty list still gives one row, the blank placeholder: 0 tasks gives a count of 1,
        // and 3 tasks gives 3.
        if (mTasks.size() == 0) {
            return 1;
        }
        return mTasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mLoading == true) {
            return VIEW_LOADING;
        }

        if (mTasks.size() == 0) {
            return VIEW_TYPE_BLANK;
        }
        // A task with a non-null second contact gets the multi-address layout; any other task gets
        // the single-address one.
        return mTasks.get(position).getContact2() == null ? VIEW_TYPE_TASK : VIEW_TYPE_TASK_MULTIADDRESS;
    }

    private void configureTask(RecyclerView.ViewHolder holder, int position) {
        Task task = mTasks.get(position);
        AllTaskVH allTaskVH = (AllTaskVH) holder;
        allTaskVH.updateTask(task);
        // A new listener is set on every bind, so a recycled holder reports the position it was
        // last bound to.
        allTaskVH.setListener(new AllTaskVH.AllTaskVHListener() {
            @Override
            public void onClickTask() {
                // Setting a listener is optional; without one, clicks are ignored.
                if (mListener != null) {
                    mListener.onClickTask(position);
                }
            }
        });
    }

    private void configureBlankPlaceholder(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        itemView.setVisibility(View.VISIBLE);

        TextView blankText = itemView.findViewById(R.id.tv_blank);
        // Placeholder text meaning "no tasks for now".
        blankText.setText("暂无任务");
    }

    private void configureLoadingView(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        itemView.setVisibility(View.VISIBLE);

        GifImageView loadingView = itemView.findViewById(R.id.loading_view);
        GifDrawable loadingDrawable;
        try {
            // loading.gif is decoded from the assets on every bind; if that fails, the stack trace
            // is printed and the row stays without the animation.
            loadingDrawable = new GifDrawable(mContext.getAssets(), "loading.gif");
            loadingView.setBackground(loadingDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
