/*
 * Adapter for the withdrawal list with four row kinds: a single loading row while mLoading is set,
 * and a single blank placeholder when there are no records. Otherwise there is one row per record,
 * plus a load-more footer after the last record when the base LoadMoreAdapter shows one.
 * getItemCount and getItemViewType must agree on these cases. onCreateViewHolder and
 * onBindViewHolder pick the layout and the filling by that same type. The records list is the one
 * passed in by the caller and is read directly.
 */
package com.minetia.com.main.person.withdrawlrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.LoadMoreAdapter;
import com.minetia.com.main.person.withdrawlrecord.bean.WithdrawalRecord;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WithdrawalRecordAdapter extends LoadMoreAdapter {

    /**
     * Type ids handled by this class; any other type, such as the footer's 999, is left to the
     * base class.
     */
    private final static int VIEW_BLANK       = 99;
    private final static int VIEW_LOADING      = 100;
    private final static int VIEW_RECORD = 1;

    private Context                     mContext;
    private List<WithdrawalRecord>      mRecords;
    /**
     * True while the first load is running; it hides both the records and the placeholder.
     */
    private boolean                     mLoading;


    public WithdrawalRecordAdapter(Context context, List<WithdrawalRecord> records) {
        mContext      = context;
        mRecords      = records;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == VIEW_BLANK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_placeholder, parent, false);
            // Placeholder and loading views start invisible and become visible only when bound, in
            // configureBlankPlaceholder and configureLoadingView.
            view.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(view) {};
        } else if(viewType == VIEW_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gif_loading, parent, false);
            view.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(view) {};
        } else if(viewType == VIEW_RECORD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdrawal_record, parent, false);
            return new ViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class sees every position, including the footer, before this class fills in its
        // own row types.
        super.onBindViewHolder(holder, position);

        int type = getItemViewType(position);
        // 真实数据
        if(type == VIEW_RECORD) {
            configureRecord(holder, position);
        } else if(type == VIEW_BLANK) {
            configureBlankPlaceholder(holder);
        } else if(type == VIEW_LOADING) {
            configureLoadingView(holder);
        }
    }

    @Override
    public int getItemCount() {
        // Loading takes priority: even with records present, the list has just one row.
        if(mLoading) {
            return 1;
        }

        if(mRecords.size() == 0) {
            return 1;
        }
        // Example: 5 records with load-more shown gives 6 rows, and position 5 is the footer.
        return mRecords.size() + (isShowLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if(mLoading) {
            return VIEW_LOADING;
        }

        if(mRecords.size() == 0) {
            return VIEW_BLANK;
        }

        // 加载更多的底部视图
        if(isShowLoadMore() && position == mRecords.size()) {
            return 999;
        }
        return VIEW_RECORD;
    }

    private void configureRecord(RecyclerView.ViewHolder holder, int position) {
        WithdrawalRecord record = mRecords.get(position);
        ViewHolder tmpViewHolder = (ViewHolder) holder;

        // The title reads status, then channel and name in parentheses, in the form
        // status(channel-name).
        tmpViewHolder.tvTitle.setText(record.getStatusDesc() + "(" + record.getChannelDesc() + "-" + record.getName() + ")");
        // Status 0 labels the time as the application time and status 1 as the arrival time; any
        // other status shows "--" instead of a time.
        if(record.getStatus() == 0) {
            tmpViewHolder.tvTime.setText("申请时间:" + record.getTime());
        } else if(record.getStatus() == 1) {
            tmpViewHolder.tvTime.setText("到账时间:" + record.getTime());

        } else {
            tmpViewHolder.tvTime.setText("--");
        }
        // The amount always has two decimals: 12.5 shows as 12.50 and 3 as 3.00.
        DecimalFormat df = new DecimalFormat("0.00");
        tmpViewHolder.tvMoney.setText(df.format(record.getMoney()));

    }

    private void configureBlankPlaceholder(RecyclerView.ViewHolder holder) {
        View v = holder.itemView;
        v.setVisibility(View.VISIBLE);

        TextView tvBlank = (TextView) v.findViewById(R.id.tv_blank);
        tvBlank.setText("仅展示最近90天的提现记录");
    }

    private void configureLoadingView(RecyclerView.ViewHolder holder) {
        View v = holder.itemView;
        v.setVisibility(View.VISIBLE);

        GifImageView loadingView = v.findViewById(R.id.loading_view);

        try {
            // The GIF is loaded from assets each time the row is bound; if loading fails, the
            // error is printed and the row shows without the animation.
            loadingView.setBackground(new GifDrawable(mContext.getAssets(), "loading.gif"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the three text views of a record row so binding does not search for them again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime  = (TextView) view.findViewById(R.id.tv_time);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
        }

        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;
    }
}
