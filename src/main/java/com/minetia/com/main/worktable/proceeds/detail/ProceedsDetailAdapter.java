/*
 * Lays out a payment log as a list. Position 0 is a header with the total amount, and positions 1
 * and 2 show the order id and the supplementary amount. One row per charge item follows, then five
 * fixed rows for remark, handler, pay time, payment method and trade id. Each non-header position
 * is a title/content cell chosen by arithmetic on the charge item count, so getItemCount and
 * onBindViewHolder must stay in step.
 */
package com.minetia.com.main.worktable.proceeds.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;

/**
 * Description: 收款日志详情适配器
 */
public class ProceedsDetailAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder; any value
     * other than VIEW_HEADER produces a cell.
     */
    private final int VIEW_HEADER = 1; // 头部视图
    private final int VIEW_CELL = 2; // cell视图

    private ProceedsLog mLog;

    public ProceedsDetailAdapter(ProceedsLog log) {
        this.mLog = log;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == VIEW_HEADER) {
            View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_proceeds_detail_header, viewGroup, false);
            return new ProceedsDetailAdapter.HeaderViewHolder(headerView);
        } else {
            View cellView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_proceeds_detail, viewGroup, false);
            return new ProceedsDetailAdapter.CellViewHolder(cellView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == VIEW_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            // Shows the total amount after the yuan sign; e.g. 12.5 shows as ¥12.5.
            headerViewHolder.moneyTextView.setText("¥"+mLog.getTotalMoney());
        } else {
            CellViewHolder cellViewHolder = (CellViewHolder) viewHolder;
            if (i == 1) { // 订单号
                cellViewHolder.titleTextView.setText("订单号");
                cellViewHolder.contentTextView.setText(mLog.getOrderId());
            } else if (i == 2) { // 补收
                cellViewHolder.titleTextView.setText("商品金额(补收)");
                // Concatenating with an empty string turns the amount into text.
                cellViewHolder.contentTextView.setText(""+mLog.getSupplementMoney());
            } else {
                // Charge rows start at position 3, so position i maps to item i-3; the bounds
                // check keeps the positions after the items from indexing past the list.
                if (mLog.getChargeItems().size() > 0 && (i-3) < mLog.getChargeItems().size()) {
                    ChargeItem item = mLog.getChargeItems().get(i-3);
                    cellViewHolder.titleTextView.setText(item.getTitle());
                    cellViewHolder.contentTextView.setText(""+item.getMoney());
                }
                // With n charge items, the trailing rows sit at fixed offsets: n+3 remark, n+4
                // handler, n+5 pay time, n+6 method, n+7 trade id. With 2 items, positions 3 and 4
                // are items, 5 is the remark and 9 is the trade id.
                if (i == (mLog.getChargeItems().size()+3)) {
                    cellViewHolder.titleTextView.setText("收款说明");
                    // A null or empty remark shows --, and the handler name below is treated the
                    // same way.
                    if (TextUtils.isEmpty(mLog.getRemark())) {
                        cellViewHolder.contentTextView.setText("--");
                    } else {
                        cellViewHolder.contentTextView.setText(mLog.getRemark());
                    }

                } else if (i == (mLog.getChargeItems().size()+4)) {
                    cellViewHolder.titleTextView.setText("收款人");
                    if (TextUtils.isEmpty(mLog.getHandlerName())) {
                        cellViewHolder.contentTextView.setText("--");
                    } else {
                        cellViewHolder.contentTextView.setText(mLog.getHandlerName());
                    }

                } else if (i == (mLog.getChargeItems().size()+5)) {
                    cellViewHolder.titleTextView.setText("支付时间");
                    cellViewHolder.contentTextView.setText(mLog.getPayTime());

                } else if (i == (mLog.getChargeItems().size()+6)) {
                    cellViewHolder.titleTextView.setText("支付方式");
                    // The payment method is a fixed label and is not read from the log.
                    cellViewHolder.contentTextView.setText("微信支付");

                } else if (i == (mLog.getChargeItems().size()+7)) {
                    cellViewHolder.titleTextView.setText("交易单号");
                    cellViewHolder.contentTextView.setText(mLog.getPayId());

                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // One header, two fixed cells, n charge rows and five trailing rows make n+8 rows; e.g. 2
        // items give 10, so the last position is 9.
        return mLog.getChargeItems().size()+8;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header.
        if (position == 0) {
            return VIEW_HEADER;
        } else {
            return VIEW_CELL;
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView moneyTextView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            moneyTextView = itemView.findViewById(R.id.tv_money);
        }
    }

    private class CellViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;
        TextView contentTextView;

        public CellViewHolder(@NonNull View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.tv_title);
            contentTextView = itemView.findViewById(R.id.tv_content);
        }
    }



}
