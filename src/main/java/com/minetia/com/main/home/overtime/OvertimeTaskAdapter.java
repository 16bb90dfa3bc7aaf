/*
 * Supplies the overtime task rows to the RecyclerView inside the refresh layout. The loading flag,
 * the task count and the parent's load-more flag together decide how many items exist and which
 * view type sits at each position, so getItemCount and getItemViewType must stay in step. Task
 * rows bind through HomepageTaskVH and report taps upward as positions through the listener. The
 * loading spinner and the empty placeholder each fill the list as a single item.
 */
package com.minetia.com.main.home.overtime;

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
import com.minetia.com.main.home.list.viewholder.HomepageTaskVH;
import com.minetia.com.utils.ShapeUtils;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class OvertimeTaskAdapter extends LoadMoreAdapter {

    /**
     * Chosen per task: a task whose getContact2() is null uses the single-address layout, and any
     * other task uses the multi-address one.
     */
    private static final int VIEW_TYPE_TASK = 1;
    private static final int VIEW_TYPE_TASK_MULTIADDRESS = 2;
    /**
     * Loading and blank each replace the whole list with one item; the load-more footer uses a
     * separate type that the parent builds.
     */
    private static final int VIEW_TYPE_LOADING = 100;
    private static final int VIEW_TYPE_BLANK = 99;

    private Context mContext;
    private List<Task> mTasks;
    /**
     * When true this overrides everything else, so one loading cell is shown even if tasks are
     * present.
     */
    private boolean mLoading;
    private OvertimeTaskAdapterListener mListener;

    public void setLoading(boolean mLoading) {
        this.mLoading = mLoading;
    }

    public void setListener(OvertimeTaskAdapterListener mListener) {
        this.mListener = mListener;
    }

    public OvertimeTaskAdapter(Context mContext, List<Task> mTasks) {
        this.mContext = mContext;
        // Kept by reference, not copied, so changes the activity makes to its list appear here
        // after a notify.
        this.mTasks = mTasks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BLANK) {
            View blankView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_placeholder, parent, false);
            // The blank and loading views are both inflated invisible and become visible only in
            // their configure methods during binding.
            blankView.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(blankView) {
            };
        }
        if (viewType == VIEW_TYPE_LOADING) {
            View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gif_loading, parent, false);
            loadingView.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(loadingView) {
            };
        }
        if (viewType == VIEW_TYPE_TASK || viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
            View v;
            if (viewType == VIEW_TYPE_TASK) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_task, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_task_multiaddress, parent, false);
            }
            View cctm = v.findViewById(R.id.cl_task_container);
            // Gives the card container a rounded white background; clipping to the outline keeps
            // its children inside the rounded corners.
            cctm.setBackground(ShapeUtils.getRoundRectDrawable(20, Color.WHITE, true, 0));
            cctm.setClipToOutline(true);
            return new HomepageTaskVH(v, mContext);
        }
        // Any other type, such as the load-more footer, is created by LoadMoreAdapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The parent sees every position first; types not listed below, such as the footer, get no
        // further binding here.
        super.onBindViewHolder(holder, position);

        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_BLANK) {
            configureBlankPlaceholder(holder);
        } else if (viewType == VIEW_TYPE_LOADING) {
            configureLoadingView(holder);
        } else if (viewType == VIEW_TYPE_TASK || viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
            configureTask(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: while loading the count is 1; with no tasks it is 1 for the placeholder; with 5
        // tasks and load-more on it is 6, and position 5 is the footer.
        if (mLoading) {
            return 1;
        }
        if (mTasks.size() == 0) {
            return 1; // blank placeholder
        }
        return mTasks.size() + (isShowLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mLoading) {
            return VIEW_TYPE_LOADING;
        }
        if (mTasks.size() == 0) {
            return VIEW_TYPE_BLANK;
        }
        // Mirrors getItemCount: the footer sits right after the last task, at the position equal
        // to the task count.
        if (isShowLoadMore() && position == mTasks.size()) {
            // load-more footer
            return 999;
        }
        return mTasks.get(position).getContact2() == null ? VIEW_TYPE_TASK : VIEW_TYPE_TASK_MULTIADDRESS;
    }

    /**
     * position is captured in the row callbacks at bind time; each bind replaces the listener, so
     * a recycled holder reports its new position.
     */
    private void configureTask(RecyclerView.ViewHolder holder, final int position) {
        Task task = mTasks.get(position);
        HomepageTaskVH vh = (HomepageTaskVH) holder;
        vh.updateTask(task);
        vh.setListener(new HomepageTaskVH.HomepageTaskVHListener() {
            @Override
            public void onClickTask() {
                // A tap that arrives before setListener has been called is dropped instead of
                // throwing.
                if (mListener != null) {
                    mListener.onClickTask(position);
                }
            }

            @Override
            public void onHandleTask() {
                if (mListener != null) {
                    mListener.onHandleTask(position);
                }
            }

            @Override
            public void onRouteToClient() {
                if (mListener != null) {
                    mListener.onRouteToClient(position);
                }
            }

            @Override
            public void onPhoneToClient() {
                if (mListener != null) {
                    mListener.onPhoneToClient(position);
                }
            }
        });
    }

    private void configureBlankPlaceholder(RecyclerView.ViewHolder holder) {
        View blankView = holder.itemView;
        blankView.setVisibility(View.VISIBLE);

        TextView tvBlank = blankView.findViewById(R.id.tv_blank);
        tvBlank.setText("暂无超时任务");
    }

    private void configureLoadingView(RecyclerView.ViewHolder holder) {
        View loadingView = holder.itemView;
        loadingView.setVisibility(View.VISIBLE);

        GifImageView giv = loadingView.findViewById(R.id.loading_view);
        try {
            // The GIF is read from the app's assets every time the loading cell is bound; if
            // reading fails, the error is only printed and the view is left with no background.
            giv.setBackground(new GifDrawable(mContext.getAssets(), "loading.gif"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Implemented by the activity. Every method receives an adapter position, which for task rows
     * equals the index into the task list.
     */
    public interface OvertimeTaskAdapterListener {
        void onClickTask(int position);

        void onHandleTask(int position);

        void onRouteToClient(int position);

        void onPhoneToClient(int position);
    }
}
