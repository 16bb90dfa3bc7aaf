/*
 * Binds one task into a list row. updateTask fills the title, date, time and status text, then
 * runs helpers that set the addresses and distances, the first product, the urgent icon with the
 * status constraints, the date background colour, the completion time and the row click. Clicks go
 * to a listener that can be set at any time, because it is read only when the row is tapped.
 */
package com.minetia.com.main.worktable.alltask.viewholder;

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
import com.minetia.com.utils.ScreenUtil;
import com.minetia.com.utils.ShapeUtils;

public class AllTaskVH extends RecyclerView.ViewHolder {
    private TextView tvDate;
    private TextView tvTime;
    private TextView tvTemplateName;
    private TextView tvStatus;
    private TextView tvAddress;
    private TextView tvDistance;
    private TextView tvAddress2;
    private TextView tvDistance2;
    private ImageView ivUrgent;
    private TextView tvProduct;
    private TextView tvCompleteTime;
    private AllTaskVHListener mListener;
    private Context mContext;

    public void setListener(AllTaskVHListener listener) {
        mListener = listener;
    }

    public AllTaskVH(View itemView, Context context) {
        super(itemView);
        mContext = context;
        tvDate = itemView.findViewById(R.id.tv_date);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvTemplateName = itemView.findViewById(R.id.tv_template_title);
        tvStatus = itemView.findViewById(R.id.tv_status);
        tvAddress = itemView.findViewById(R.id.tv_address);
        tvDistance = itemView.findViewById(R.id.tv_distance);
        tvAddress2 = itemView.findViewById(R.id.tv_address2);
        tvDistance2 = itemView.findViewById(R.id.tv_distance2);
        ivUrgent = itemView.findViewById(R.id.iv_urgent);
        tvCompleteTime = itemView.findViewById(R.id.tv_complete_time);
        tvProduct = itemView.findViewById(R.id.tv_product);
    }

    /**
     * The helpers only touch their own views, so their order does not matter, but each bind
     * rewrites all of them so a recycled row shows this task.
     */
    public void updateTask(Task task) {

        tvTemplateName.setText(task.getTemplateName());
        tvDate.setText(task.getFormatDate());
        tvTime.setText(task.getFormatTime());
        tvStatus.setText(task.getStatusDesc());

        configureTaskAddress(task);
        configureProduct(task);
        configureTaskStatus(task);
        configureTaskDateDrawable(task);
        configureCompleteTime(task);
        configureTaskClickEvent();
    }

    private void configureTaskAddress(Task task) {
        // getContact() must be non-null here, because only the second contact is null-checked.
        if (TextUtils.isEmpty(task.getContact().getAddress())) {
            tvAddress.setText("暂无地址");
            tvDistance.setText("--");
        } else {
            tvAddress.setText(task.getContact().getAddress());
            // The first distance gets a prefix only in the single-contact case; the block below
            // overwrites it with the bare distance when a second contact exists.
            tvDistance.setText("距您约" + task.getContact().getDistance());
        }

        if (task.getContact2() != null) {
            tvDistance.setText(task.getContact().getDistance());
            tvAddress2.setText(task.getContact2().getAddress());
            tvDistance2.setText(task.getContact2().getDistance());
        }
    }

    private void configureProduct(Task task) {
        // getGoodsList() must be non-null. Only the first item's name is shown, and the view is
        // hidden when the list is empty.
        tvProduct.setVisibility(task.getGoodsList().size() > 0 ? View.VISIBLE : View.GONE);
        if (task.getGoodsList().size() > 0) {
            tvProduct.setText(task.getGoodsList().get(0).getName());
        }
    }

    /**
     * 配置紧急程度和任务状态控件
     */
    private void configureTaskStatus(Task task) {
        if (task.isUrgent()) {
            ivUrgent.setVisibility(View.VISIBLE);
            // For an urgent task the status text is anchored to the left of the urgent icon; -1
            // (UNSET) clears the parent-right constraint so the two anchors do not conflict.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvStatus.getLayoutParams();
            params.rightToRight = -1;
            params.rightToLeft = ivUrgent.getId();
            params.rightMargin = 0;
            tvStatus.setLayoutParams(params);
        } else {
            ivUrgent.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvStatus.getLayoutParams();
            params.rightToLeft = -1;
            // 0 is the parent id, so a non-urgent status aligns to the parent's right edge with a
            // 10 dp margin instead of the hidden icon.
            params.rightToRight = 0;
            params.rightMargin = ScreenUtil.dip2px(mContext, 10);
            tvStatus.setLayoutParams(params);
        }
    }

    private void configureTaskDateDrawable(Task task){
        // The date label gets a rounded-rectangle background with a 3 dp radius, filled with the
        // task's date colour.
        GradientDrawable drawable = ShapeUtils.getRoundRectDrawable(
                ScreenUtil.dip2px(mContext, 3),
                task.getDateColor(),
                true,
                0);
        tvDate.setBackground(drawable);
    }

    private void configureCompleteTime(Task task){
        // The completion time is visible only for status "6", though the text is set for every
        // status.
        tvCompleteTime.setVisibility(task.getStatus().equals("6")? View.VISIBLE:View.GONE);
        tvCompleteTime.setText("完成时间:"+task.getEndTime());
    }


    private void configureTaskClickEvent(){
        // A new click listener is installed on each bind; it calls onClickTask without passing
        // which task was tapped.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null){
                    mListener.onClickTask();
                }
            }
        });
    }

    public interface AllTaskVHListener {
        void onClickTask();
    }
}
