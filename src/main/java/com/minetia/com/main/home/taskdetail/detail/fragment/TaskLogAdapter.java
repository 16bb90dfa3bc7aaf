/*
 * Shows a task's log entries as a list, or a single placeholder row when there are none. Item
 * count and view type depend only on whether the list is empty, so an empty list yields exactly
 * one blank row and otherwise every row is a log. Each log row fills its texts, hides optional
 * parts that have no content, and feeds its photos to a nested three-column grid. Photo taps and
 * delete clicks go to one listener with the row position. Delete shows only on entries not of type
 * 1 whose handler is the logged-in user.
 */
package com.minetia.com.main.home.taskdetail.detail.fragment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.utils.ScreenUtil;

import java.util.List;

public class TaskLogAdapter extends RecyclerView.Adapter {

    private final int VIEW_TYPE_LOG = 1;
    /**
     * Only two types exist; 99 only has to differ from VIEW_TYPE_LOG.
     */
    private final int VIEW_TYPE_BLANK = 99;

    /**
     * Held by reference; TaskLogFragment refills this same list and then calls
     * notifyDataSetChanged.
     */
    private List<TaskLog> mLogs;

    private TaskLogAdapterListener mListener;

    public TaskLogAdapter(List<TaskLog> logs) {
        mLogs = logs;
    }

    public void setListener(TaskLogAdapterListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BLANK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_placeholder, parent, false);
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; the blank
            // row needs no fields.
            return new RecyclerView.ViewHolder(view) {};
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_log, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);

        if (itemViewType == VIEW_TYPE_BLANK) {
            configureBlankPlaceholder(holder);
        } else {
            configureTaskLog(holder, position);
        }
    }

    /**
     * Adjusts the shared placeholder layout for this screen. Setting bottomToBottom to -1
     * (ConstraintLayout's unset value) drops the image's bottom constraint, and a 100dp top
     * margin, converted to pixels, sets its gap from the top.
     */
    private void configureBlankPlaceholder(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        TextView tvBlank = itemView.findViewById(R.id.tv_blank);
        tvBlank.setText("暂无跟进记录");
        ImageView ivBlank = itemView.findViewById(R.id.iv_blank);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)ivBlank.getLayoutParams();
        params.bottomToBottom = -1;
        params.topMargin = ScreenUtil.dip2px(ivBlank.getContext(), 100);
        ivBlank.setLayoutParams(params);
    }

    private void configureTaskLog(RecyclerView.ViewHolder holder, int position) {
        // Reached only when mLogs is non-empty, so the holder is always the log ViewHolder built
        // for VIEW_TYPE_LOG.
        ViewHolder viewHolder = (ViewHolder)holder;

        TaskLog log = mLogs.get(position);

        if (log.getType() == 1) {
            viewHolder.typeImage.setImageResource(R.drawable.ic_log_operation);
            viewHolder.titleText.setText("操作日志");
            // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not
            // delete is offered.
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.typeImage.setImageResource(R.drawable.ic_log_followup);
            viewHolder.titleText.setText("写跟进");
            // 当前登录用户
            LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();

            // Only the log's author sees delete on a follow-up entry; everyone else gets an
            // invisible button.
            if (log.getHandler().getUserId() == loginUser.getUser().getUserId()) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteButton.setVisibility(View.INVISIBLE);
            }
        }

        viewHolder.timeText.setText(log.getTime());
        viewHolder.contentText.setText(log.getCompletedContent());
        viewHolder.addressText.setText(log.getAddress());
        viewHolder.handlerText.setText("操作人:" + log.getHandler().getName());

        // Null or empty content and address collapse with GONE. The photo grid shows only for a
        // non-null, non-empty photo list.
        viewHolder.contentText.setVisibility(TextUtils.isEmpty(log.getCompletedContent()) ? View.GONE : View.VISIBLE);
        viewHolder.addressText.setVisibility(TextUtils.isEmpty(log.getAddress()) ? View.GONE : View.VISIBLE);
        viewHolder.photoRv.setVisibility(log.getPhotos() != null && log.getPhotos().size() > 0 ? View.VISIBLE : View.GONE);
        // Hides the line below the last entry; with 3 logs, position 2 gets INVISIBLE and
        // positions 0 and 1 keep it.
        viewHolder.verticalBottomLine.setVisibility(position == mLogs.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        // The photo adapter belongs to the reused holder, so each bind replaces the photos and the
        // listener left by the previous row.
        viewHolder.photoAdapter.setPhotos(log.getPhotos());
        viewHolder.photoAdapter.setListener(new TaskLogPhotoAdapter.TaskLogPhotoAdapterListener() {
            @Override
            public void onTapPhoto(int index) {
                if (mListener != null) { mListener.onTapPhoto(position, index); }
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the row position; the host looks up the log and confirms before
                // anything is removed.
                if (mListener != null) { mListener.onDeleteLog(position); }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives the blank type, and getItemCount then returns 1, so only position 0
        // exists.
        if (mLogs.size() == 0) {
            return VIEW_TYPE_BLANK;
        } else {
            return VIEW_TYPE_LOG;
        }
    }

    @Override
    public int getItemCount() {
        // 如果log为空, 则返回1
        if (mLogs.size() == 0) {
            return 1;
        } else {
            return mLogs.size();
        }
    }

    /**
     * Static, so it holds no adapter reference. Views are found once per holder and reused across
     * binds.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView typeImage;
        TextView titleText;
        TextView timeText;
        TextView contentText;
        RecyclerView photoRv;
        TextView addressText;
        TextView handlerText;
        ImageButton deleteButton;
        View verticalBottomLine;

        TaskLogPhotoAdapter photoAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            typeImage = itemView.findViewById(R.id.iv_type);
            titleText = itemView.findViewById(R.id.tv_title);
            timeText = itemView.findViewById(R.id.tv_time);
            contentText = itemView.findViewById(R.id.tv_content);
            photoRv = itemView.findViewById(R.id.rv_photo);
            addressText = itemView.findViewById(R.id.tv_address);
            handlerText = itemView.findViewById(R.id.tv_operator);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            verticalBottomLine = itemView.findViewById(R.id.vertical_line_bottom);

            photoAdapter = new TaskLogPhotoAdapter();
            // Three photo columns laid out vertically, which matches the divisor in
            // SpaceItemDecoration.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            photoRv.setAdapter(photoAdapter);
            photoRv.setLayoutManager(layoutManager);
            // Added once per holder, because the constructor runs once; adding it on each bind
            // would stack the offsets.
            photoRv.addItemDecoration(new SpaceItemDecoration());
        }

        /**
         * Gaps for the nested photo grid, in raw pixels rather than dp.
         */
        private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

            // 右边距
            int rightSpace = 10;
            // 上边距
            int topSpace = 10;

            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = rightSpace;
                int position = parent.getChildAdapterPosition(view);
                // Integer division by the three columns gives the grid row, and every row after
                // the first gets a top gap. For example, position 2 is row 0 with no gap, and
                // position 3 is row 1 with 10px. Every cell gets a 10px right gap.
                if (position / 3 > 0) {
                    outRect.top = topSpace;
                }
            }
        }
    }

    // 定义适配器的监听器
    public interface TaskLogAdapterListener {
        // 点击了照片
        void onTapPhoto(int position, int index);
        // 删除日志
        void onDeleteLog(int position);
    }
}
