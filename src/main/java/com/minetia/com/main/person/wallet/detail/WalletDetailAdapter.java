/*
 * Feeds a RecyclerView with wallet log rows plus special rows: a loading animation, an empty-list
 * placeholder, and a load-more footer built by the parent LoadMoreAdapter. getItemCount and
 * getItemViewType must agree. While mLoading is set there is one loading row, and with no logs
 * there is one blank row. Otherwise there is one row per log, plus a footer at position
 * mLogs.size() when isShowLoadMore is true. The log list is the caller's list held by reference,
 * so the caller changes it and then notifies the adapter.
 */
package com.minetia.com.main.person.wallet.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.LoadMoreAdapter;
import com.minetia.com.main.person.wallet.detail.bean.WalletDetailLog;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WalletDetailAdapter extends LoadMoreAdapter {
    private static final int VIEW_LOG     = 1;
    private static final int VIEW_BLANK   = 99;
    private static final int VIEW_LOADING = 100;

    private Context  mContext;
    private List<WalletDetailLog> mLogs;
    /**
     * When true it overrides everything else: one row, of the loading type.
     */
    private boolean  mLoading;

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public WalletDetailAdapter(Context context, List<WalletDetailLog> logs) {
        mContext = context;
        mLogs = logs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == VIEW_BLANK) { // 空白提示
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_placeholder, parent, false);
            // Placeholder rows are inflated hidden and made visible only when bound in
            // configureBlankPlaceholder or configureLoadingView.
            view.setVisibility(View.INVISIBLE);

            viewHolder = new RecyclerView.ViewHolder(view) {};
        } else if (viewType == VIEW_LOADING) { // 加载 gif 动图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gif_loading, parent, false);
            view.setVisibility(View.INVISIBLE);

            viewHolder = new RecyclerView.ViewHolder(view) {};
        } else if (viewType == VIEW_LOG) { // 钱包日志
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_detail, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            // Any other type, including the footer type 999 from getItemViewType, is built by the
            // parent.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent's binding runs for every row before the type-specific setup below.
        super.onBindViewHolder(holder, position);

        int viewType = getItemViewType(position);
        if (viewType == VIEW_LOG) { // 日志
            configureLog(holder, position);
        } else if (viewType == VIEW_BLANK) { // 空白提示
            configureBlankPlaceholder(holder);
        } else if (viewType == VIEW_LOADING) { // 加载 gif 动图
            configureLoadingView(holder);
        }
    }

    @Override
    public int getItemCount() {
        if (mLoading) return 1;

        // Example: 0 logs and not loading gives a count of 1, that row being the blank
        // placeholder.
        if (mLogs.size() == 0) return 1; // 数据为空

        // Example: 10 logs with the footer shown gives 11 rows, the footer at position 10.
        return mLogs.size() + (isShowLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mLoading) return VIEW_LOADING;

        if (mLogs.size() == 0) return VIEW_BLANK;

        // 加载更多的底部视图
        if (isShowLoadMore() && position == mLogs.size()) return 999;

        return VIEW_LOG;
    }

    private void configureLog(RecyclerView.ViewHolder holder, final int position) {
        // position is always below mLogs.size() here, since the footer position gets another type.
        WalletDetailLog log = mLogs.get(position);

        final ViewHolder vh = ((ViewHolder) holder);
        vh.tvTitle.setText(log.getTitle());
        vh.tvTime.setText(log.getTime());

        // Pattern "0.00" always gives two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        // Withdrawals get a minus sign; every other type, including unknown ones, gets a plus.
        if (log.getLogType() == WalletDetailLog.DETAIL_LOG_TYPE_WITHDRAWAL) {
            vh.tvMoney.setText("-" + df.format(log.getMoney()));
        } else {
            vh.tvMoney.setText("+" + df.format(log.getMoney()));
        }
    }

    private void configureBlankPlaceholder(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setVisibility(View.VISIBLE);

        TextView tvBlank = view.findViewById(R.id.tv_blank);
        tvBlank.setText("仅展示最近90天的明细记录");
    }

    private void configureLoadingView(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setVisibility(View.VISIBLE);

        GifImageView loadingView = view.findViewById(R.id.loading_view);
        try {
            // A new GifDrawable is decoded from the assets on each bind; if reading fails the
            // error is printed and the view keeps no animation.
            GifDrawable gifDrawable = new GifDrawable(mContext.getAssets(), "loading.gif");
            loadingView.setBackground(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the three text views once per inflated row so binding only sets text.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }
}
