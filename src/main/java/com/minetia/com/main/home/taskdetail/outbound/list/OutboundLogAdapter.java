/*
 * Adapter for the outbound log list. It picks one of three row kinds from the loading flag and the
 * list size: a single loading GIF row, a single blank placeholder row, or one card per bill.
 * getItemCount and getItemViewType must apply the same rules. onCreateViewHolder inflates by type,
 * and onBindViewHolder dispatches to the matching configure method. Row taps are forwarded to the
 * listener by position.
 */
package com.minetia.com.main.home.taskdetail.outbound.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;
import com.minetia.com.utils.ShapeUtils;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class OutboundLogAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * This is the caller's list, held by reference and not copied. The caller mutates it and then
     * calls notifyDataSetChanged.
     */
    private List<StorehouseBill> mBills;
    private OutboundLogAdapterListener mListener;
    private boolean mLoading;
    /**
     * The three view type values must stay distinct so that onCreateViewHolder and
     * onBindViewHolder can tell the row kinds apart.
     */
    private static final int VIEW_TYPE_BLANK = 99;
    private static final int VIEW_TYPE_LOADING = 100;
    private static final int VIEW_TYPE_LOG = 1;

    /**
     * Only the flag is set here, without notifying. The caller must call notifyDataSetChanged
     * afterwards for the row kind to change.
     */
    public void setLoading(boolean loading) {
        this.mLoading = loading;
    }

    public void setListener(OutboundLogAdapterListener listener) {
        this.mListener = listener;
    }

    public OutboundLogAdapter(Context context, List<StorehouseBill> bills) {
        this.mContext = context;
        this.mBills = bills;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BLANK) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_placeholder, parent, false);
            // The placeholder is inflated invisible and made visible only when
            // configureBlankPlaceholder binds it.
            itemView.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(itemView) {};
        } else if (viewType == VIEW_TYPE_LOADING) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gif_loading, parent, false);
            itemView.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(itemView) {};
        } else if (viewType == VIEW_TYPE_LOG) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_storehouse_bill, parent, false);
            // The rounded white background comes from ShapeUtils. Clipping to the outline keeps
            // child content inside the rounded shape.
            itemView.setBackground(ShapeUtils.getRoundRectDrawable(20, Color.WHITE, true, 0));
            itemView.setClipToOutline(true);
            return new BillViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed with the same rules that RecyclerView used to pick the holder, so
        // the cast in configureBill matches.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_BLANK) {
            configureBlankPlaceholder(viewHolder);
        } else if (viewType == VIEW_TYPE_LOADING) {
            configureLoadingView(viewHolder);
        } else if (viewType == VIEW_TYPE_LOG) {
            configureBill(viewHolder, position);
        }
    }

    // While loading or when there are no bills, a single placeholder row is shown
    @Override
    public int getItemCount() {
        if (mLoading) {
            return 1;
        }
        if (mBills.size() == 0) {
            return 1;
        }
        return mBills.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, loading with 3 bills gives count 1 and a loading row. Not loading with 0
        // bills gives count 1 and a blank row. Not loading with 3 bills gives 3 log rows.
        if (mLoading) {
            return VIEW_TYPE_LOADING;
        }
        if (mBills.size() == 0) {
            return VIEW_TYPE_BLANK;
        }
        return VIEW_TYPE_LOG;
    }

    private void configureBill(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        StorehouseBill bill = mBills.get(position);
        BillViewHolder holder = (BillViewHolder) viewHolder;
        holder.typeText.setText(bill.getTypeDesc());
        holder.storehouseText.setText(bill.getStorehouse().getName());
        holder.timeText.setText(bill.getCreateTime());
        holder.creatorText.setText(bill.getCreator().getName());
        // The listener captures the bound position, so a click reports that index into mBills.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickLog(position);
                }
            }
        });
    }

    private void configureBlankPlaceholder(@NonNull RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        view.setVisibility(View.VISIBLE);
        TextView blankText = view.findViewById(R.id.tv_blank);
        blankText.setText("暂无出库记录");
    }

    private void configureLoadingView(@NonNull RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        view.setVisibility(View.VISIBLE);
        GifImageView gifImageView = view.findViewById(R.id.loading_view);
        try {
            // The GIF is decoded from assets on every bind. An IOException is only printed,
            // leaving the row without animation.
            gifImageView.setBackground(new GifDrawable(mContext.getAssets(), "loading.gif"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class BillViewHolder extends RecyclerView.ViewHolder {

        TextView typeText;
        TextView storehouseText;
        TextView timeText;
        TextView creatorText;

        public BillViewHolder(@NonNull View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_type);
            storehouseText = itemView.findViewById(R.id.tv_storehouse);
            timeText = itemView.findViewById(R.id.tv_time);
            creatorText = itemView.findViewById(R.id.tv_creator);
        }
    }

    /**
     * The position passed to onClickLog is an index into the bill list given to the constructor.
     */
    public interface OutboundLogAdapterListener {
        void onClickLog(int position);
    }
}
