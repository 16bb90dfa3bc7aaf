/*
 * Feeds a RecyclerView with task cards, building on LoadMoreAdapter. Row count and types depend on
 * state, checked in this order. While loading there is a single GIF spinner row. With no tasks
 * there is a single "no tasks" placeholder. Otherwise there is one card per task, plus a footer
 * row when the base class shows load-more. A task with a second contact uses the multi-address
 * layout. The task list is shared by reference with the owning fragment, which changes it and then
 * notifies the adapter.
 */
package com.minetia.com.main.worktable.alltask;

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

public class AllTaskAdapter extends LoadMoreAdapter {

    private static final int VIEW_TYPE_TASK = 1;
    private static final int VIEW_TYPE_TASK_MULTIADDRESS = 2;

    /**
     * 99 and 100 are distinct from the task types 1 and 2 and from the footer type 999 in
     * getItemViewType.
     */
    private static final int VIEW_TYPE_BLANK = 99;
    private static final int VIEW_LOADING = 100;
    private Context mContext;

    private List<Task> mTasks;
    private boolean mLoading;

    public interface AllTaskAdapterListener {
        void onClickTask(int position);
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    private AllTaskAdapterListener mListener;

    public void setListener(AllTaskAdapterListener listener) {
        mListener = listener;
    }

    /**
     * The list is kept by reference, so later changes by the caller show up after a notify.
     */
    public AllTaskAdapter(Context context, List<Task> mTasks) {
        mContext = context;
        this.mTasks = mTasks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BLANK) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_blank_placeholder, parent,false);
            // Inflated invisible and made visible in configureBlankPlaceholder once bound.
            view.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(view) {
            };
        } else if(viewType == VIEW_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_gif_loading, parent,false);
            // Likewise made visible in configureLoadingView.
            view.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == VIEW_TYPE_TASK || viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
            View view;
            if(viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_all_task_multiaddress, parent,false);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_all_task, parent,false);
            }

            View containerView = view.findViewById(R.id.cl_task_container);
            // Rounded white card. Clipping to the outline keeps child content inside the rounded
            // corners.
            containerView.setBackground(ShapeUtils.getRoundRectDrawable(20, Color.WHITE, true, 0));
            containerView.setClipToOutline(true);

            return new AllTaskVH(view, mContext);
        }
        // Any other type, such as the 999 footer, is created by LoadMoreAdapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class binds first for every row, including the footer, before the type-specific
        // setup.
        super.onBindViewHolder(holder, position);

        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_TASK || viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
            configureTask(holder, position);
        } else if (viewType == VIEW_TYPE_BLANK) {
            configureBlankPlaceholder(holder);
        } else if (viewType == VIEW_LOADING) {
            configureLoadingView(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The loading state overrides everything else, so the count is 1 even when tasks are
        // present.
        if(mLoading) {
            return 1;
        }
        if(mTasks.size() == 0) {
            return 1;
        }
        // For example, 10 tasks with load-more shown gives 11 rows, with the footer at position
        // 10.
        return mTasks.size() + (isShowLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if(mLoading) {
            return VIEW_LOADING;
        }
        if(mTasks.size() == 0) {
            return VIEW_TYPE_BLANK;
        }
        // The row just after the last task is the footer.
        if (isShowLoadMore() && position == mTasks.size()) {
            // load-more footer item type
            return 999;
        }
        // A null second contact selects the single-address card.
        return mTasks.get(position).getContact2() == null ? VIEW_TYPE_TASK : VIEW_TYPE_TASK_MULTIADDRESS;
    }

    private void configureTask(@NonNull RecyclerView.ViewHolder holder, int position) {
        Task task = mTasks.get(position);
        AllTaskVH vh = (AllTaskVH) holder;
        vh.updateTask(task);
        // A new listener is attached on every bind, capturing the position at bind time.
        vh.setListener(new AllTaskVH.AllTaskVHListener() {
            @Override
            public void onClickTask() {
                if (mListener != null) {
                    mListener.onClickTask(position);
                }
            }
        });
    }

    private void configureBlankPlaceholder(@NonNull RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setVisibility(View.VISIBLE);
        TextView blankTip = view.findViewById(R.id.tv_blank);
        blankTip.setText("暂无任务");
    }

    private void configureLoadingView(@NonNull RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setVisibility(View.VISIBLE);
        GifImageView imageView = view.findViewById(R.id.loading_view);
        try {
            // The GIF is decoded from assets on every bind. On IOException the trace is printed
            // and the spinner has no image.
            GifDrawable drawable = new GifDrawable( mContext.getAssets(),"loading.gif");
            imageView.setBackground(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
