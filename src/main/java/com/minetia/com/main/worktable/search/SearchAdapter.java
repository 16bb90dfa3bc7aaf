/*
 * Shows search results as task cards, choosing a single- or multi-address card layout for each
 * task, or one placeholder row when a keyword returned nothing. updateTasks replaces the adapter's
 * own copy of the list and the keyword together and redraws every row. getItemCount and
 * getItemViewType use both values to decide between placeholder and task rows. Card taps are
 * forwarded to the listener as adapter positions.
 */
package com.minetia.com.main.worktable.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.main.worktable.alltask.viewholder.AllTaskVH;
import com.minetia.com.utils.ScreenUtil;
import com.minetia.com.utils.ShapeUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    private final int VIEW_TYPE_Task = 1;
    private final int VIEW_TYPE_TASK_MULTIADDRESS = 2;
    private final int VIEW_TYPE_BLANK = 99;

    private Context mContext;
    private List<Task> mTasks;
    private String mKeywords;
    private SearchAdapterListener mListener;

    public interface SearchAdapterListener {
        void onClickTask(int position);
    }

    public SearchAdapter(Context context) {
        mContext = context;
        mTasks = new ArrayList<>();
    }

    public void setListener(SearchAdapterListener listener) {
        mListener = listener;
    }

    public void updateTasks(List<Task> tasks, String keywords) {
        // Copying instead of keeping the caller's list means later changes to that list stay
        // invisible until the next updateTasks.
        mTasks.clear();
        mTasks.addAll(tasks);
        mKeywords = keywords;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BLANK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_placeholder, parent, false);
            RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(view) {
            };
            return vh;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType == VIEW_TYPE_TASK_MULTIADDRESS ? R.layout.item_all_task_multiaddress : R.layout.item_all_task, parent, false);
            View clTaskContainer = view.findViewById(R.id.cl_task_container);
            // Each card container gets a white rounded-rectangle background, and clipping to its
            // outline keeps child content inside the rounded corners.
            clTaskContainer.setBackground(ShapeUtils.getRoundRectDrawable(20, 0xffffffff, true, 0));
            clTaskContainer.setClipToOutline(true);
            return new AllTaskVH(view, mContext);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_BLANK) {
            configureBlankPlaceholder(holder);
        } else {
            configureTask(holder, position);
        }
    }

    private void configureBlankPlaceholder(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        TextView tvBlank = view.findViewById(R.id.tv_blank);
        tvBlank.setText("无搜索结果");
        ImageView ivBlank = view.findViewById(R.id.iv_blank);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivBlank.getLayoutParams();
        // Dropping the bottom constraint and setting a 100dp top margin places the image a fixed
        // distance from the top instead of holding it to the bottom edge.
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.topMargin = ScreenUtil.dip2px(ivBlank.getContext(), 100);
        ivBlank.setLayoutParams(params);
    }

    private void configureTask(final RecyclerView.ViewHolder holder, final int position) {
        Task task = mTasks.get(position);
        AllTaskVH aHolder = (AllTaskVH) holder;
        aHolder.updateTask(task);
        // A new listener is set on every bind, so the position it captures is the one bound most
        // recently; notifyDataSetChanged rebinds all rows after an update.
        aHolder.setListener(new AllTaskVH.AllTaskVHListener() {
            @Override
            public void onClickTask() {
                if (mListener != null) {
                    mListener.onClickTask(position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholder only when the list is empty and the keyword is not: with 0 tasks and keyword
        // "abc" the count is 1 and position 0 is VIEW_TYPE_BLANK, while with 0 tasks and an empty
        // or null keyword the count is 0.
        if (mTasks.size() == 0 && !TextUtils.isEmpty(mKeywords)) {
            return VIEW_TYPE_BLANK;
        } else {
            // A task with a non-null contact2 gets the multi-address layout.
            return mTasks.get(position).getContact2() == null ? VIEW_TYPE_Task : VIEW_TYPE_TASK_MULTIADDRESS;
        }
    }

    @Override
    public int getItemCount() {
        // Must use the same condition as getItemViewType so that the single counted row is the
        // placeholder and never indexes an empty mTasks.
        if (mTasks.size() == 0 && !TextUtils.isEmpty(mKeywords)) {
            return 1;
        } else {
            return mTasks.size();
        }
    }
}
