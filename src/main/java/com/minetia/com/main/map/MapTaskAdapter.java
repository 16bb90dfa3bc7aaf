/*
 * Shows unassigned tasks as rounded cards in a RecyclerView, or a single placeholder row when the
 * task list is empty. getItemCount and getItemViewType both check for an empty list, so position 0
 * maps to the blank type instead of reading mTasks. Otherwise a task gets the multi-address layout
 * when it has a second contact and the single-address layout when it does not. onBindViewHolder
 * then sends each row to configureTask or configureBlankPlaceholder. Clicking a card or its handle
 * button passes the row position to the optional listener.
 */
package com.minetia.com.main.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.utils.ScreenUtil;
import com.minetia.com.utils.ShapeUtils;

import java.util.List;

public class MapTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type is worked out from the data each time. VIEW_TYPE_BLANK is returned only when
     * mTasks is empty.
     */
    private static final int VIEW_TYPE_TASK = 1;
    private static final int VIEW_TYPE_TASK_MULTIADDRESS = 2;
    private static final int VIEW_TYPE_BLANK = 99;

    private Context mContext;
    /**
     * The adapter keeps the caller's list by reference, and the item count and view types read it
     * live. Changes to it show once the RecyclerView rebinds.
     */
    private List<Task> mTasks;
    /**
     * This stays null until setListener is called. Until then, clicks do nothing.
     */
    private MapTaskAdapterListener mListener;

    public void setListener(MapTaskAdapterListener listener) {
        this.mListener = listener;
    }

    public MapTaskAdapter(Context context, List<Task> tasks) {
        this.mContext = context;
        this.mTasks = tasks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The placeholder returns early with a plain anonymous holder. Because of that, the
        // cl_task_container and btn_handle lookups below only ever run on the two task layouts.
        if (viewType == VIEW_TYPE_BLANK) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_placeholder, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_task_multiaddress, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_task, parent, false);
        }
        // Both task layouts must contain these ids. The container gets a white rounded background,
        // and clipToOutline clips its children to the rounded corners.
        View container = view.findViewById(R.id.cl_task_container);
        container.setBackground(ShapeUtils.getRoundRectDrawable(20, Color.WHITE, true, 0));
        container.setClipToOutline(true);

        Button btn = view.findViewById(R.id.btn_handle);
        // The button's corner radius is 18dp converted to pixels, while the container's radius of
        // 20 is passed unconverted.
        btn.setBackground(ShapeUtils.getRoundRectDrawable(ScreenUtil.dip2px(btn.getContext(), 18), Color.parseColor("#ff3e73"), true, 0));

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so binding always matches the layout
        // that onCreateViewHolder inflated for it.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_TASK || viewType == VIEW_TYPE_TASK_MULTIADDRESS) {
            configureTask(holder, position);
        } else {
            configureBlankPlaceholder(holder);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list reports one item so that the placeholder row can show. For example, with 0
        // tasks the count is 1, and position 0 is typed as blank.
        if (mTasks.size() == 0) {
            return 1;
        }
        return mTasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mTasks.size() == 0) {
            return VIEW_TYPE_BLANK;
        }
        Task task = mTasks.get(position);
        // A task with no second contact uses the single-address card. Any non-null contact2, even
        // one with an empty address, selects the multi-address card.
        if (task.getContact2() == null) {
            return VIEW_TYPE_TASK;
        }
        return VIEW_TYPE_TASK_MULTIADDRESS;
    }

    /**
     * The holder looks up each child view once per inflated card. tvAddress2 and tvDistance2 are
     * only written when contact2 is set, which is the multi-address layout case.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTemplate;
        TextView tvDate;
        TextView tvTime;
        TextView tvStatus;
        TextView tvAddress;
        TextView tvDistance;
        TextView tvAddress2;
        TextView tvDistance2;
        TextView tvProduct;
        ImageView ivUrgent;
        Button btnHandle;

        public ViewHolder(@NonNull View view) {
            super(view);

            tvTemplate = view.findViewById(R.id.tv_template_title);
            tvDate = view.findViewById(R.id.tv_date);
            tvTime = view.findViewById(R.id.tv_time);
            tvStatus = view.findViewById(R.id.tv_status);
            tvAddress = view.findViewById(R.id.tv_address);
            tvDistance = view.findViewById(R.id.tv_distance);
            tvAddress2 = view.findViewById(R.id.tv_address2);
            tvDistance2 = view.findViewById(R.id.tv_distance2);
            tvProduct = view.findViewById(R.id.tv_product);
            ivUrgent = view.findViewById(R.id.iv_urgent);
            btnHandle = view.findViewById(R.id.btn_handle);
        }

    }

    /**
     * The cast depends on onBindViewHolder calling this only for the two task types, and both are
     * created as ViewHolder.
     */
    private void configureTask(RecyclerView.ViewHolder holder, int position) {
        Task task = mTasks.get(position);
        ViewHolder tHolder = (ViewHolder) holder;

        tHolder.tvTemplate.setText(task.getTemplateName());
        tHolder.tvDate.setText(task.getFormatDate());
        tHolder.tvTime.setText(task.getFormatTime());
        tHolder.tvStatus.setText(task.getStatusDesc());
        // The product line is hidden when there are no goods. When there are goods, it shows only
        // the first item's name, which is set below.
        tHolder.tvProduct.setVisibility(task.getGoodsList().size() > 0 ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty covers both a null and an empty address. In either case the row shows
        // fixed placeholder text, and "--" in place of a distance.
        if (TextUtils.isEmpty(task.getContact().getAddress())) {
            tHolder.tvAddress.setText("暂无地址");
            tHolder.tvDistance.setText("--");
        } else {
            tHolder.tvAddress.setText(task.getContact().getAddress());
            tHolder.tvDistance.setText("距您约" + task.getContact().getDistance());
        }

        if (task.getGoodsList().size() > 0) {
            tHolder.tvProduct.setText(task.getGoodsList().get(0).getName());
        }

        // This runs after the address block, so on multi-address cards the first distance is
        // replaced by the bare value without the prefix text. The second contact fills the second
        // row.
        if (task.getContact2() != null) {
            tHolder.tvDistance.setText(task.getContact().getDistance());
            tHolder.tvAddress2.setText(task.getContact2().getAddress());
            tHolder.tvDistance2.setText(task.getContact2().getDistance());
        }

        // The date colour and status constraints are set again on every bind, because a recycled
        // holder still carries the previous task's settings.
        configureTaskDateDrawable(tHolder, task);
        configureTaskStatus(tHolder, task);

        // The click handlers capture the position passed to this bind. The listener receives that
        // value.
        tHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickTask(position);
                }
            }
        });

        tHolder.btnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onHandleTask(position);
                }
            }
        });
    }

    /**
     * When a task is urgent, the status text's right edge is anchored to the left of the urgent
     * icon with no margin. Otherwise the icon is hidden, and the status text is anchored to the
     * parent's right (id 0) with a 10dp margin. Each branch unsets the constraint the other branch
     * sets, so a recycled holder never keeps both.
     */
    private void configureTaskStatus(ViewHolder holder, Task task) {
        if (task.isUrgent()) {
            holder.ivUrgent.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams statusParams = (ConstraintLayout.LayoutParams) holder.tvStatus.getLayoutParams();
            statusParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            statusParams.rightToLeft = holder.ivUrgent.getId();
            statusParams.rightMargin = 0;
            holder.tvStatus.setLayoutParams(statusParams);
        } else {
            holder.ivUrgent.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams statusParams = (ConstraintLayout.LayoutParams) holder.tvStatus.getLayoutParams();
            statusParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            statusParams.rightToRight = 0;
            statusParams.rightMargin = ScreenUtil.dip2px(mContext, 10);
            holder.tvStatus.setLayoutParams(statusParams);
        }
    }

    /**
     * The date background is a rounded rectangle with a 3dp radius, filled with the colour that
     * the task supplies.
     */
    private void configureTaskDateDrawable(ViewHolder holder, Task task) {
        GradientDrawable drawable = ShapeUtils.getRoundRectDrawable(ScreenUtil.dip2px(mContext, 3), task.getDateColor(), true, 0);
        holder.tvDate.setBackground(drawable);
    }

    /**
     * The placeholder view is found on each bind and always shows the same fixed message.
     */
    private void configureBlankPlaceholder(RecyclerView.ViewHolder holder) {
        TextView tvBlank = holder.itemView.findViewById(R.id.tv_blank);
        tvBlank.setText("所有任务都被抢光了！");
    }

    /**
     * Both callbacks get an adapter position, which indexes the adapter's task list when that list
     * is non-empty.
     */
    public interface MapTaskAdapterListener {
        void onClickTask(int position);

        void onHandleTask(int position);
    }

}
