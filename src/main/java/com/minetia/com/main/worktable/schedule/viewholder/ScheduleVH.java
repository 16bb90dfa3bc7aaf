/*
 * Binds one Task to a schedule list row: it looks up the row's views once, then updateTask fills
 * in title, date, time, status, address, distance and first product name. It also moves the status
 * label for urgent tasks and paints the date background in the task's colour. Row clicks go to an
 * optional ScheduleVHListener, which is read at click time, so setting it after binding still
 * works.
 */
package com.minetia.com.main.worktable.schedule.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;
import com.minetia.com.utils.ScreenUtil;
import com.minetia.com.utils.ShapeUtils;

public class ScheduleVH extends RecyclerView.ViewHolder {
    private Context mContext;
    private TextView tvDate;
    private TextView tvTime;
    private TextView tvTemplateName;
    private TextView tvStatus;
    private TextView tvAddress;
    private TextView tvDistance;
    private TextView tvAddress2;
    private TextView tvDistance2;
    private ImageView ivUrgent;
    private TextView tvCompleteTime;
    private TextView tvProduct;
    /**
     * May stay null; clicks are then ignored.
     */
    private ScheduleVHListener mListener;

    public void setListener(ScheduleVHListener listener) {
        this.mListener = listener;
    }

    /**
     * The context is kept only to convert dp values to pixels for layout margins and the date
     * drawable.
     */
    public ScheduleVH(View itemView, Context context) {
        super(itemView);
        mContext = context;

        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvTemplateName = (TextView) itemView.findViewById(R.id.tv_template_title);
        tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
        tvAddress2 = (TextView) itemView.findViewById(R.id.tv_address2);
        tvDistance2 = (TextView) itemView.findViewById(R.id.tv_distance2);
        ivUrgent = (ImageView) itemView.findViewById(R.id.iv_urgent);
        tvCompleteTime = (TextView) itemView.findViewById(R.id.tv_complete_time);
        tvProduct = (TextView) itemView.findViewById(R.id.tv_product);
    }

    public void updateTask(final Task task) {
        tvTemplateName.setText(task.getTemplateName());
        tvDate.setText(task.getFormatDate());
        tvTime.setText(task.getFormatTime());
        tvStatus.setText(task.getStatusDesc());
        // Hidden when the task has no goods; when shown, its text is the first goods name set
        // below.
        tvProduct.setVisibility(task.getGoodsList().size() > 0 ? View.VISIBLE : View.GONE);
        // Always hidden in this row, since updateTask never sets its text.
        tvCompleteTime.setVisibility(View.GONE);

        // An empty or null first-contact address shows placeholder text and "--" as the distance.
        if (TextUtils.isEmpty(task.getContact().getAddress())) {
            tvAddress.setText("暂无地址");
            tvDistance.setText("--");
        } else {
            tvAddress.setText(task.getContact().getAddress());
            tvDistance.setText("距您约" + task.getContact().getDistance());
        }

        // With a second contact, the first distance is replaced by the bare distance value,
        // without the prefix added above, and the second address and distance are filled in.
        if (task.getContact2() != null) {
            tvDistance.setText(task.getContact().getDistance());
            tvAddress2.setText(task.getContact2().getAddress());
            tvDistance2.setText(task.getContact2().getDistance());
        }

        if (task.getGoodsList().size() > 0) {
            // The goods list elements are cast to Goods to read the name.
            tvProduct.setText(task.getGoodsList().get(0).getName());
        }

        configureTaskStatus(task);
        configureTaskDateDrawable(task);

        // A new click listener is set on every bind; onClickTask receives no arguments.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) mListener.onClickTask();
            }
        });

    }

    /**
     * Urgent tasks show the icon and anchor the status label's right edge to the icon's left with
     * no margin; otherwise the icon is gone and the label is anchored to the parent's right with a
     * 10dp margin. Each branch clears the other branch's constraint, since a recycled row may
     * carry either state.
     */
    private void configureTaskStatus(Task task) {
        if (task.isUrgent()) {
            ivUrgent.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvStatus.getLayoutParams();
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            params.rightToLeft = ivUrgent.getId();
            params.rightMargin = 0;
            tvStatus.setLayoutParams(params);
        } else {
            ivUrgent.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvStatus.getLayoutParams();
            params.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            // 0 is the id ConstraintLayout uses for the parent.
            params.rightToRight = 0;
            params.rightMargin = ScreenUtil.dip2px(mContext, 10.0F);
            tvStatus.setLayoutParams(params);
        }
    }

    private void configureTaskDateDrawable(Task task) {
        // The date background is a rounded rectangle with a 3dp corner radius in the task's date
        // colour.
        GradientDrawable drawable = ShapeUtils.getRoundRectDrawable(
                ScreenUtil.dip2px(mContext, 3.0F), task.getDateColor(), true, 0);
        tvDate.setBackground(drawable);
    }

    /**
     * Implemented by the list's owner to react to taps on a row.
     */
    public static interface ScheduleVHListener {

        public void onClickTask();

    }
}
