/*
 * A RecyclerView adapter that shows suspended tasks in one of three modes, picked again on every
 * count and type query. While the loading flag is set it shows a single GIF loading row. When the
 * task list is empty it shows a single blank placeholder. Otherwise it shows one row per task,
 * plus a load-more footer from LoadMoreAdapter when that is enabled. Task rows use one of two
 * layouts, chosen by whether the task has a second contact, and their clicks reach
 * SuspendTaskAdapterListener as adapter positions.
 */
package com.minetia.com.main.home.suspend;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * [挂起任务] 适配器
 */
public class SuspendTaskAdapter extends LoadMoreAdapter {

    /**
     * The adapter's own view types; any other type, such as the footer's 999, falls through to the
     * superclass in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_BLANK = 99;
    private static final int VIEW_LOADING = 100;
    private static final int VIEW_TYPE_TASK = 1;
    private static final int VIEW_TYPE_TASK_MULTIADDRESS = 2;

    /**
     * Listener
     */
    public interface SuspendTaskAdapterListener {

        void onClickTask(int position);

        /**
         * Fired by the row's handle action (onHandleTask), not by a separate cancel control.
         */
        void onCancelSuspendTask(int position);

        void onRouteToClient(int position);

        void onPhoneToClient(int position);

    }

    private Context mContext;
    /**
     * The caller's list, held by reference and never changed here, so changes the owner makes
     * appear on the next count and bind.
     */
    private List<Task> mTasks;
    private boolean mLoading;

    private SuspendTaskAdapterListener mListener;

    /**
     * While true, the count is 1 and that row is the loading view, whatever the task data; this
     * setter does not notify the adapter itself.
     */
    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public void setListener(SuspendTaskAdapterListener listener) {
        mListener = listener;
    }

    public SuspendTaskAdapter(Context context, List<Task> tasks) {
        super();

        mContext = context;

        mTasks = tasks;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrderNumber;
        ImageButton btnCopy;

        TextView tvTemplateName;
        TextView tvTaskTime;
        TextView tvStatus;
        TextView tvAddress;
        TextView tvClient;
        TextView tvDistance;
        Button btnRoute;
        Button btnPhone;

        Button btnHandle;
        ImageView ivUrgent;

        public ViewHolder(View itemView) {
            super(itemView);

            tvOrderNumber = itemView.findViewById(R.id.tv_order_number);
            btnCopy = itemView.findViewById(R.id.btn_copy);

            tvTemplateName = itemView.findViewById(R.id.tv_template_title);
            tvTaskTime = itemView.findViewById(R.id.tv_task_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvClient = itemView.findViewById(R.id.tv_client);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            btnRoute = itemView.findViewById(R.id.btn_route);
            btnPhone = itemView.findViewById(R.id.btn_phone);

            btnHandle = itemView.findViewById(R.id.btn_handle);
            ivUrgent = itemView.findViewById(R.id.iv_urgent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_BLANK) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_blank_placeholder, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        if (viewType == VIEW_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_gif_loading, parent, false);
            // Starts invisible and is made visible only when bound in configureLoadingView.
            view.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        if (viewType == VIEW_TYPE_TASK || viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
            View view;
            if (viewType == VIEW_TYPE_TASK) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_homepage_task, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_homepage_task_multiaddress, parent, false);
            }

            View layoutContainer = view.findViewById(R.id.cl_task_container);
            // setClipToOutline makes children clip to the outline of the background set just
            // above, so content cannot draw past its edges.
            layoutContainer.setBackground(ShapeUtils.getRoundRectDrawable(20, Color.WHITE, true, 0));
            layoutContainer.setClipToOutline(true);

            // Both task layouts share HomepageTaskVH, which configureTask depends on when it casts
            // the holder.
            return new HomepageTaskVH(view, mContext);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Super binds first so the footer gets its binding; the footer's type matches no branch
        // below.
        super.onBindViewHolder(holder, position);

        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_BLANK) {
            configureBlankPlaceholder(holder);
        } else if (viewType == VIEW_LOADING) {
            configureLoadingView(holder);
        } else if (viewType == VIEW_TYPE_TASK || viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
            configureTask(holder, position);
        }
    }

    /**
     * Worked counts: loading gives 1, no tasks gives 1 (the placeholder), and 10 tasks with
     * load-more shown gives 11; the checks must stay in the same order as in getItemViewType.
     */
    @Override
    public int getItemCount() {
        if (mLoading) {
            return 1;
        }

        if (mTasks.size() == 0) {
            return 1;
        }

        return mTasks.size() + (isShowLoadMore() ? 1 : 0);
    }

    /**
     * With 10 tasks and load-more shown, positions 0 to 9 are tasks and position 10, equal to
     * mTasks.size(), is the footer.
     */
    @Override
    public int getItemViewType(int position) {

        if (mLoading) {
            return VIEW_LOADING;
        }

        if (mTasks.size() == 0) {
            return VIEW_TYPE_BLANK;
        }

        // load-more footer
        if (isShowLoadMore() && position == mTasks.size()) {
            return 999;
        }

        Task task = mTasks.get(position);
        // A null second contact selects the single-address layout; any non-null value selects the
        // multi-address layout.
        return task.getContact2() == null ? VIEW_TYPE_TASK : VIEW_TYPE_TASK_MULTIADDRESS;
    }

    /**
     * A new listener is set on each bind and captures the position of that bind, so callbacks
     * report the position as of the last bind; a null mListener drops the click.
     */
    private void configureTask(RecyclerView.ViewHolder holder, final int position) {
        Task task = mTasks.get(position);

        HomepageTaskVH taskVH = (HomepageTaskVH) holder;
        taskVH.updateTask(task);
        taskVH.setListener(new HomepageTaskVH.HomepageTaskVHListener() {
            @Override
            public void onClickTask() {
                if (null != mListener) {
                    mListener.onClickTask(position);
                }
            }

            @Override
            public void onHandleTask() {
                if (null != mListener) {
                    mListener.onCancelSuspendTask(position);
                }
            }

            @Override
            public void onRouteToClient() {
                if (null != mListener) {
                    mListener.onRouteToClient(position);
                }
            }

            @Override
            public void onPhoneToClient() {
                if (null != mListener) {
                    mListener.onPhoneToClient(position);
                }
            }
        });
    }

    private void configureBlankPlaceholder(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;

        TextView tvTitle = view.findViewById(R.id.tv_blank);
        // The blank layout is shared, so its text is set here at bind time rather than in the
        // layout.
        tvTitle.setText("暂无挂起任务");
    }

    /**
     * The GIF is read from assets on each bind; if that throws IOException, the trace is printed
     * and the row stays visible with no animation.
     */
    private void configureLoadingView(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setVisibility(View.VISIBLE);

        GifImageView gifLoadingView = view.findViewById(R.id.loading_view);

        try {
            gifLoadingView.setBackground(new GifDrawable(mContext.getAssets(), "loading.gif"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
