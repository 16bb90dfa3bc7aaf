/*
 * A RecyclerView holder for one task card. The constructor looks up every child view once.
 * updateTask rewrites the texts and then, on every bind, resets address, product, urgency badge,
 * date background, action button and click handlers, because a recycled row still carries the
 * previous task's visibility and layout params. Clicks are forwarded to the listener given through
 * setListener, and are dropped while it is null.
 */
package com.minetia.com.main.home.list.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.utils.ScreenUtil;
import com.minetia.com.utils.ShapeUtils;

public class HomepageTaskVH extends RecyclerView.ViewHolder {

    /**
     * Used only for dp-to-px conversions.
     */
    private Context mContext;

    public void setListener(HomepageTaskVHListener listener) {
        mListener = listener;
    }

    /**
     * Read when a click happens rather than when the card is bound, so the listener can be set
     * before or after updateTask.
     */
    private HomepageTaskVHListener mListener;

    private TextView   tvDate;
    private TextView   tvTime;
    private TextView   tvTemplateName;
    private TextView   tvStatus;
    private TextView   tvAddress;
    private TextView   tvDistance;
    private TextView   tvAddress2;
    private TextView   tvDistance2;
    private TextView   tvProduct;
    private Button     btnRoute;
    private Button     btnPhone;
    private Button     btnHandle;
    private ImageView  ivUrgent;


    public HomepageTaskVH(View itemView, Context context) {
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
        tvProduct = itemView.findViewById(R.id.tv_product);
        btnRoute = itemView.findViewById(R.id.btn_route);
        btnPhone = itemView.findViewById(R.id.btn_phone);
        btnHandle = itemView.findViewById(R.id.btn_handle);
        ivUrgent = itemView.findViewById(R.id.iv_urgent);
    }

    /**
     * Expects task, its first contact, its goods list and its status to be non-null, since each is
     * dereferenced without a check.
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

        configureHandleBtn(task);

        // 设置事件
        configureTaskClickEvent();
    }

    private void configureTaskAddress(Task task) {
        // A null or empty address shows the text 暂无地址 and a distance of "--".
        if (TextUtils.isEmpty(task.getContact().getAddress())) {
            tvAddress.setText("暂无地址");
            tvDistance.setText("--");
        } else {
            tvAddress.setText(task.getContact().getAddress());
            tvDistance.setText("距您约" + task.getContact().getDistance());
        }

        // When a second contact exists, tvDistance is overwritten with the bare distance. This
        // replaces both the prefixed text and the "--" set above.
        if (task.getContact2() != null) {
            tvDistance.setText(task.getContact().getDistance());
            tvAddress2.setText(task.getContact2().getAddress());
            tvDistance2.setText(task.getContact2().getDistance());
        }
    }

    private void configureProduct(Task task) {
        // Visibility is set before the text so that a recycled row hides the product line when the
        // goods list is empty. Only the first goods name is shown.
        tvProduct.setVisibility(task.getGoodsList().size() > 0 ? View.VISIBLE : View.GONE);
        if (task.getGoodsList().size() > 0) {
            tvProduct.setText(task.getGoodsList().get(0).getName());
        }
    }

    /**
     * -1 is ConstraintLayout's UNSET and 0 is PARENT_ID. Each branch sets both right-side
     * constraints so that a recycled row never keeps the other branch's anchor.
     */
    private void configureTaskStatus(Task task) {
        if (task.isUrgent()) {
            ivUrgent.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvStatus.getLayoutParams();
            // Urgent: the status text's right edge moves off the parent and onto the left edge of
            // the urgent icon, with no margin.
            layoutParams.rightToRight = -1;
            layoutParams.rightToLeft = ivUrgent.getId();
            layoutParams.rightMargin = 0;
            tvStatus.setLayoutParams(layoutParams);
        } else {
            ivUrgent.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvStatus.getLayoutParams();
            layoutParams.rightToLeft = -1;
            layoutParams.rightToRight = 0;
            // Not urgent: the status text is pinned to the parent's right edge with a 10dp margin.
            layoutParams.rightMargin = ScreenUtil.dip2px(mContext,10);
            tvStatus.setLayoutParams(layoutParams);
        }
    }

    private void configureTaskDateDrawable(Task task) {
        // A rounded rectangle with a 3dp radius, filled with the task's date color.
        GradientDrawable sgd = ShapeUtils.getRoundRectDrawable(ScreenUtil.dip2px(mContext, 3), task.getDateColor(), true, 0);
        tvDate.setBackground(sgd);
    }

    private void configureHandleBtn(Task task){
        int btnBgColor;
        // Status "3" turns the button into a full-width 接受 button. With width 0 and a parent left
        // anchor, it stretches across the row. Route and phone become INVISIBLE, not GONE, so they
        // still take up their space.
        if (task.getStatus().equals("3")) {
            btnHandle.setText("接受");
            btnBgColor = Color.parseColor("#ff3e73");
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) btnHandle.getLayoutParams();
            layoutParams.leftToLeft = 0;
            layoutParams.leftMargin = ScreenUtil.dip2px(itemView.getContext(), 10);
            layoutParams.width = 0;
            btnHandle.setLayoutParams(layoutParams);
            btnRoute.setVisibility(View.INVISIBLE);
            btnPhone.setVisibility(View.INVISIBLE);
        } else {
            // Status "5" shows 取消挂起. Every other status shows the current node name.
            if (task.getStatus().equals("5")) {
                btnHandle.setText("取消挂起");
            } else {
                btnHandle.setText(task.getCurrentNodeName());
            }
            btnBgColor = Color.parseColor("#129cff");
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) btnHandle.getLayoutParams();
            // Undoes the stretching from the branch above, so a recycled row returns to a
            // wrap-content button.
            layoutParams.leftToLeft = -1;
            layoutParams.leftMargin = 0;
            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            btnHandle.setLayoutParams(layoutParams);
            btnRoute.setVisibility(View.VISIBLE);
            btnPhone.setVisibility(View.VISIBLE);
        }
        // A 20dp radius, which gives a pill shape at normal button heights.
        GradientDrawable btnDrawable = ShapeUtils.getRoundRectDrawable(ScreenUtil.dip2px(mContext, 20), btnBgColor, true, 0);
        btnHandle.setBackground(btnDrawable);
    }

    private void configureTaskClickEvent() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickTask();
                }
            }
        });

        btnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onHandleTask();
                }
            }
        });

        btnRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRouteToClient();
                }
            }
        });

        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPhoneToClient();
                }
            }
        });

    }

    /**
     * Callbacks carry no arguments, so whoever implements them must know which task the holder was
     * last bound to.
     */
    public interface HomepageTaskVHListener{
        public void onClickTask();
        public void onHandleTask();
        public void onRouteToClient();
        public void onPhoneToClient();

    }
}
