/*
 * Shows a summary card for one task using two prebuilt layouts, one for a single contact address
 * and one for two, and attaches only the one that matches the task each time updateTask runs. Both
 * holders are inflated and bound in the constructor without a parent, so their views get layout
 * params only once added, which onLayout then widens to full width. updateTask fills the texts,
 * shows or hides the product line and sets the action buttons by task status. The buttons forward
 * to the listener, and the hide button slides the card down or back.
 */
package com.minetia.com.main.map.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.utils.ScreenUtil;
import com.minetia.com.utils.ShapeUtils;

public class MapTaskSummaryView extends ConstraintLayout {
    Context mContext;
    private ViewHolder mSingleVH;
    private MultiAddressViewHolder mMultipleVH;
    private MapTaskSummaryViewListener mListener;
    /**
     * True while the card is fully shown; hideSummary flips it on every tap.
     */
    private boolean mExpand;

    public void setListener(MapTaskSummaryViewListener listener) {
        this.mListener = listener;
    }

    public MapTaskSummaryView(Context context) {
        this(context, null);
    }


    public MapTaskSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        mExpand = true;

        setBackgroundColor(Color.parseColor("#ffffff"));

        // Inflated with no parent, so neither holder is a child until updateTask adds one.
        View singleView = inflate(mContext, R.layout.view_map_task_summary, null);

        mSingleVH = new ViewHolder(singleView);

        View multipleView = inflate(mContext, R.layout.view_map_task_summary_multiaddress, null);

        mMultipleVH = new MultiAddressViewHolder(multipleView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Layout params are null until a view has been added, so the check skips holders not yet
        // attached; params already set are left alone (setting them asks for another layout).
        LayoutParams layoutParams = (LayoutParams) mSingleVH.itemView.getLayoutParams();

        if (layoutParams != null && layoutParams.width != LayoutParams.MATCH_PARENT) {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            mSingleVH.itemView.setLayoutParams(layoutParams);
        }

        LayoutParams layoutParams2 = (LayoutParams) mMultipleVH.itemView.getLayoutParams();

        if (layoutParams2 != null && layoutParams2.width != LayoutParams.MATCH_PARENT) {
            layoutParams2.width = LayoutParams.MATCH_PARENT;
            layoutParams2.height = LayoutParams.WRAP_CONTENT;
            mMultipleVH.itemView.setLayoutParams(layoutParams2);
        }
    }

    /**
     * The task's contact, goods list and status must be non-null, because they are dereferenced
     * without checks.
     */
    public void updateTask(Task task) {

        // The parent check makes removal a no-op on the first call, when nothing is attached yet.
        if (mMultipleVH.itemView.getParent() == this) {
            removeView(mMultipleVH.itemView);
        }

        if (mSingleVH.itemView.getParent() == this) {
            removeView(mSingleVH.itemView);
        }

        ViewHolder viewHolder = null;

        // A null second contact selects the single-address layout; any second contact selects the
        // multi-address one.
        if (task.getContact2() == null) {
            viewHolder = mSingleVH;
            addView(viewHolder.itemView);
        } else {
            viewHolder = mMultipleVH;
            addView(viewHolder.itemView);
        }

        this.requestLayout();
        this.invalidate();

        viewHolder.tvTemplate.setText(task.getTemplateName());
        viewHolder.tvDate.setText(task.getFormatDate());
        viewHolder.tvTime.setText(task.getFormatTime());
        viewHolder.tvStatus.setText(task.getStatusDesc());
        // The product line is hidden for an empty goods list; otherwise it shows only the first
        // item's name.
        viewHolder.tvProduct.setVisibility(task.getGoodsList().size() > 0 ? VISIBLE : GONE);

        // A null or empty address shows placeholder text and a dash in place of the distance.
        if (TextUtils.isEmpty(task.getContact().getAddress())) {
            viewHolder.tvAddress.setText("暂无地址");
            viewHolder.tvDistance.setText("--");
        } else {
            viewHolder.tvAddress.setText(task.getContact().getAddress());
            viewHolder.tvDistance.setText("距您约" + task.getContact().getDistance());
        }

        if (task.getGoodsList().size() > 0) {
            viewHolder.tvProduct.setText(task.getGoodsList().get(0).getName());
        }

        // In the multi-address layout the first distance is then rewritten as the bare distance,
        // without the prefix set above.
        if (task.getContact2() != null) {
            if (!TextUtils.isEmpty(task.getContact().getAddress())) {
                mMultipleVH.tvDistance.setText(task.getContact().getDistance());
            }
            mMultipleVH.tvAddress2.setText(task.getContact2().getAddress());
            mMultipleVH.tvDistance2.setText(task.getContact2().getDistance());
        }

        // Statuses are compared as strings. For "2" and "3" the route and phone buttons keep their
        // space but are hidden, and the handle button gets a label for each status and a different
        // background colour.
        if (task.getStatus().equals("2") || task.getStatus().equals("3")) {
            viewHolder.btnRoute.setVisibility(View.INVISIBLE);
            viewHolder.btnPhone.setVisibility(View.INVISIBLE);

            if (task.getStatus().equals("2")) {
                viewHolder.btnHandle.setText("抢单");
            } else {
                viewHolder.btnHandle.setText("接受");
            }

            LayoutParams lp = (LayoutParams) viewHolder.btnHandle.getLayoutParams();
            // Pinning the left edge to the parent with MATCH_CONSTRAINT makes the button stretch
            // across its constraints, 15dp in from the left.
            lp.leftToLeft = LayoutParams.PARENT_ID;
            lp.leftMargin = ScreenUtil.dip2px(getContext(), 15);
            lp.width = LayoutParams.MATCH_CONSTRAINT;
            viewHolder.btnHandle.setLayoutParams(lp);

            GradientDrawable gradientDrawable = ShapeUtils.getRoundRectDrawable(ScreenUtil.dip2px(getContext(), 18), Color.parseColor("#ff3e73"), true, 0);
            viewHolder.btnHandle.setBackground(gradientDrawable);
        } else {
            viewHolder.btnRoute.setVisibility(View.VISIBLE);
            viewHolder.btnPhone.setVisibility(View.VISIBLE);

            // Other statuses label the button with the current node name.
            viewHolder.btnHandle.setText(task.getCurrentNodeName());

            LayoutParams lp = (LayoutParams) viewHolder.btnHandle.getLayoutParams();
            // Undoes the stretch applied for statuses "2" and "3". The same holder is reused
            // across tasks, so without this the earlier params would persist.
            lp.leftToLeft = LayoutParams.UNSET;
            lp.leftMargin = 0;
            lp.width = LayoutParams.WRAP_CONTENT;
            viewHolder.btnHandle.setLayoutParams(lp);

            GradientDrawable gradientDrawable = ShapeUtils.getRoundRectDrawable(ScreenUtil.dip2px(getContext(), 18), Color.parseColor("#129cff"), true, 0);
            viewHolder.btnHandle.setBackground(gradientDrawable);
        }
    }

    protected class ViewHolder {
        @BindView(R.id.tv_template_title)
        TextView tvTemplate;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_product)
        TextView tvProduct;
        @BindView(R.id.btn_route)
        Button btnRoute;
        @BindView(R.id.btn_phone)
        Button btnPhone;
        @BindView(R.id.btn_handle)
        Button btnHandle;

        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * This handler and the two below it do nothing when no listener is set.
         */
        @OnClick(R.id.btn_route)
        void routeToClient() {
            if (mListener != null) {
                mListener.routeToClient();
            }
        }

        @OnClick(R.id.btn_phone)
        void phoneToClient() {
            if (mListener != null) {
                mListener.phoneToClient();
            }
        }

        @OnClick(R.id.btn_handle)
        void handleTask() {
            if (mListener != null) {
                mListener.handleTask();
            }
        }

        @OnClick(R.id.btn_hide_summary)
        void hideSummary() {
            if (mExpand) {
                int height = MapTaskSummaryView.this.getMeasuredHeight();

                View hideView = MapTaskSummaryView.this.findViewById(R.id.btn_hide_summary);

                // Leaves a strip as tall as the button's bottom plus its top margin: a height of
                // 400 with the button at 10-50 gives 400-50-10 = 340, so 60px stay visible.
                int deltaY = height - hideView.getBottom() - hideView.getTop();

                MapTaskSummaryView.this.animate()
                        .translationY(deltaY)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(250);
            } else {
                MapTaskSummaryView.this.animate()
                        .translationY(0)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(250);
            }
            // The flag flips as soon as the animation starts, so a tap during the 250ms slide
            // starts the reverse slide from the card's current position.
            mExpand = !mExpand;
        }
    }

    /**
     * Adds the second address and distance; updateTask fills them only when the task has a second
     * contact.
     */
    protected class MultiAddressViewHolder extends ViewHolder {
        @BindView(R.id.tv_address2)
        TextView tvAddress2;
        @BindView(R.id.tv_distance2)
        TextView tvDistance2;

        public MultiAddressViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the three button actions; hiding the card is handled inside the view itself.
     */
    public interface MapTaskSummaryViewListener {
        void routeToClient();

        void phoneToClient();

        void handleTask();
    }
}
