/*
 * Adapts the shared PercentageLog list for a RecyclerView with four kinds of rows: a single
 * loading row while the loading flag is set, a single blank placeholder when the list is empty,
 * one card per log, and a load-more footer after the last log when the base adapter asks for it.
 * The item count and the view-type checks follow the same order, so loading wins over empty.
 * Clicks on a row and on its copy button report the row position to a listener.
 */
package com.minetia.com.main.person.percentage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.LoadMoreAdapter;
import com.minetia.com.main.person.percentage.bean.PercentageLog;
import com.minetia.com.utils.ShapeUtils;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PercentageAdapter extends LoadMoreAdapter {

    private static final int VIEW_LOG = 1;

    private static final int VIEW_BLANK = 99;

    private static final int VIEW_LOADING = 100;

    private Context mContext;

    private List<PercentageLog> mLogs;
    private boolean mLoading;

    /**
     * Only stores the flag; the caller must notify the adapter afterwards, as the activity does,
     * for the row count to change.
     */
    public void setLoading(boolean mLoading) {
        this.mLoading = mLoading;
    }

    private PercentageAdapterListener mListener;

    public interface PercentageAdapterListener {

        void onClickLog(int position);

        void onCopyOrderNumber(int position);
    }

    public void setListener(PercentageAdapterListener listener) {
        this.mListener = listener;
    }

    public PercentageAdapter(Context context, List<PercentageLog> mLogs) {
        super();
        this.mContext = context;
        // The list reference is kept, so changes the activity makes to its list show after the
        // next notify.
        this.mLogs = mLogs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_BLANK) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_blank_placeholder, parent, false);
            // Placeholder and loading rows are inflated invisible and only made visible when they
            // are bound.
            view.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == VIEW_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_gif_loading, parent, false);
            view.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(view) {
            };
        } else  if (viewType == VIEW_LOG) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_percentage, parent, false);

            View containerView = view.findViewById(R.id.cl_container);
            // Cards get a white rounded background and clip to its outline, so their content
            // follows the rounded corners.
            Drawable rectDrawable = ShapeUtils.getRoundRectDrawable(20, Color.WHITE, true, 0);
            containerView.setBackground(rectDrawable);
            containerView.setClipToOutline(true);

            return new ViewHolder(view);
        }

        // Any other type, including the footer type 999, is created by LoadMoreAdapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs for every position before the type-specific setup; the footer gets
        // no extra setup here.
        super.onBindViewHolder(holder, position);

        int viewType = getItemViewType(position);
        if (viewType == VIEW_LOG) {
            configureLog(holder, position);
        } else if (viewType == VIEW_BLANK) {
            configureBlankPlaceholder(holder);
        } else if (viewType == VIEW_LOADING) {
            configureLoadingView(holder);
        }
    }

    @Override
    public int getItemCount() {

        // For example, five logs with the footer shown give six items, with the footer at position
        // 5; loading or an empty list always gives exactly one.
        if (mLoading) return 1;
        if (mLogs.size() == 0) return 1;

        return mLogs.size()
                + (isShowLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {

        if (mLoading) return VIEW_LOADING;
        if (mLogs.size() == 0) return VIEW_BLANK;

        // 加载更多的底部视图
        if (isShowLoadMore() && position == mLogs.size()) {
            return 999;
        }

        return VIEW_LOG;
    }

    /**
     * Caches the five views of a log card so binding does not search the layout again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber;
        ImageButton btnCopy;
        TextView tvType;
        TextView tvTime;
        TextView tvMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = itemView.findViewById(R.id.tv_order_number);
            btnCopy = itemView.findViewById(R.id.btn_copy);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }

    private void configureLog(RecyclerView.ViewHolder holder, final int position) {
        PercentageLog log = mLogs.get(position);
        ViewHolder logHolder = (ViewHolder) holder;

        logHolder.tvOrderNumber.setText("订单号:" + log.getTask().getOrderId());
        logHolder.tvType.setText(log.getTask().getTemplateName());
        logHolder.tvTime.setText(log.getTask().getEndTime());
        // Unsettled logs show a fixed label instead of an amount; settled ones show the raw money
        // value after the yuan sign.
        if (log.isSettled()) {
            logHolder.tvMoney.setText("¥" + log.getMoney());
        } else {
            logHolder.tvMoney.setText("未提成");
        }

        // Listeners are replaced on every bind, so a recycled card reports the position it was
        // last bound to.
        logHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClickLog(position);
            }
        });

        logHolder.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onCopyOrderNumber(position);
            }
        });
    }

    private void configureBlankPlaceholder(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setVisibility(View.VISIBLE);

        TextView noDataText = view.findViewById(R.id.tv_blank);
        noDataText.setText("暂无记录");
    }

    private void configureLoadingView(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setVisibility(View.VISIBLE);

        GifImageView loadingView = view.findViewById(R.id.loading_view);
        try {
            // A new GIF drawable is decoded from the app assets on each bind; if reading fails,
            // the error is printed and the background is left unchanged.
            Drawable gifDrawable = new GifDrawable(mContext.getAssets(), "loading.gif");
            loadingView.setBackground(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
