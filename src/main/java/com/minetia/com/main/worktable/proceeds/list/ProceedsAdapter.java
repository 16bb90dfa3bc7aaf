/*
 * Adapter over the activity's shared list of proceeds records. It shows a single loading cell
 * while the loading flag is set, or a single "暂无记录" placeholder when the list is empty. Otherwise
 * it shows one card per record, plus the load-more footer from LoadMoreAdapter after the last card
 * when isShowLoadMore is true. getItemCount and getItemViewType apply the same three-way choice,
 * so they must be changed together. Taps on a card or on its copy button are passed to the
 * listener with the row position.
 */
package com.minetia.com.main.worktable.proceeds.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.LoadMoreAdapter;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;
import com.minetia.com.utils.ShapeUtils;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ProceedsAdapter extends LoadMoreAdapter {
    /**
     * These type codes must stay distinct from 999, the footer type that getItemViewType returns
     * and the base class builds.
     */
    private static final int VIEW_LOG = 1;
    private static final int VIEW_LOADING = 100;
    private static final int VIEW_BLANK = 99;

    private Context mContext;
    private List<ProceedsLog> mLogs;
    /**
     * While set, this flag overrides the data: the list collapses to one loading cell even if
     * records are present.
     */
    private boolean mLoading;
    private ProceedsAdapterListener mListener;

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public void setListener(ProceedsAdapterListener listener) {
        mListener = listener;
    }

    public ProceedsAdapter(Context context, List<ProceedsLog> logs) {
        mContext = context;
        mLogs = logs;
    }

    public interface ProceedsAdapterListener {
        void onClickLog(int index);
        void onCopyOrderNumber(int index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_BLANK) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_placeholder, parent, false);
            return new RecyclerView.ViewHolder(itemView) {};
        }
        if (viewType == VIEW_LOADING) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gif_loading, parent, false);
            // The loading cell is inflated hidden and made visible only when it is bound, in
            // configureLoadingView.
            itemView.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(itemView) {};
        }
        if (viewType == VIEW_LOG) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_proceeds, parent, false);
            View container = itemView.findViewById(R.id.cl_container);
            // The card gets a white rounded background with radius 20, and outline clipping keeps
            // its children inside the rounded corners.
            container.setBackground(ShapeUtils.getRoundRectDrawable(20, Color.parseColor("#ffffff"), true, 0));
            container.setClipToOutline(true);
            return new ViewHolder(itemView);
        }
        // Any other type, such as the 999 footer, is created by LoadMoreAdapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class binds first, so it can handle the footer row before the types here are
        // checked.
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

    private void configureLog(RecyclerView.ViewHolder holder, final int position) {
        ProceedsLog log = mLogs.get(position);
        ViewHolder vHolder = (ViewHolder) holder;
        vHolder.tvOrderNumber.setText("订单号:" + log.getOrderId());
        vHolder.tvClientName.setText(log.getClientName());
        vHolder.tvPayTime.setText(log.getPayTime());
        vHolder.tvMoney.setText("¥" + log.getTotalMoney());
        // A null or empty remark is shown as "--" so the field never appears blank.
        if (!TextUtils.isEmpty(log.getRemark())) {
            vHolder.tvRemark.setText(log.getRemark());
        } else {
            vHolder.tvRemark.setText("--");
        }
        // The click handlers capture the position from bind time, and the listener is read when
        // the click happens, so a listener set after binding is still used.
        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickLog(position);
                }
            }
        });
        vHolder.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCopyOrderNumber(position);
                }
            }
        });
    }

    private void configureBlankPlaceholder(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        itemView.setVisibility(View.VISIBLE);
        TextView tvBlank = itemView.findViewById(R.id.tv_blank);
        tvBlank.setText("暂无记录");
    }

    private void configureLoadingView(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        itemView.setVisibility(View.VISIBLE);
        GifImageView loadingView = itemView.findViewById(R.id.loading_view);
        try {
            // The GIF is decoded from the assets again on each bind; if reading fails, the error
            // is only printed and the view is left without the animation.
            GifDrawable gifFromAssets = new GifDrawable(mContext.getAssets(), "loading.gif");
            loadingView.setBackground(gifFromAssets);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // With the loading flag set the count is 1, and with no records it is 1. With 5 records
        // and the footer shown it is 6, and getItemViewType returns 999 for position 5.
        return mLoading
                ? 1 : (mLogs.size() == 0) ? 1 : mLogs.size() + (isShowLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // 999 is the load-more footer type handled by LoadMoreAdapter
        return mLoading ? VIEW_LOADING
                : mLogs.size() == 0 ? VIEW_BLANK
                : (isShowLoadMore() && position == mLogs.size()) ? 999
                : VIEW_LOG;
    }

    /**
     * Looks up the card's views once per inflated card, so binding only sets text and click
     * handlers.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber;
        ImageButton btnCopy;
        TextView tvClientName;
        TextView tvPayTime;
        TextView tvRemark;
        TextView tvMoney;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOrderNumber = itemView.findViewById(R.id.tv_order_number);
            btnCopy = itemView.findViewById(R.id.btn_copy);
            tvClientName = itemView.findViewById(R.id.tv_client);
            tvPayTime = itemView.findViewById(R.id.tv_time);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }
}
