/*
 * Lays out a fixed list of seven rows for one bill. Row 0 is the header, row 4 is the goods view,
 * and rows 1, 2, 3, 5 and 6 are title/content text rows chosen by position. update swaps the bill
 * and redraws every row, since any field may have changed.
 */
package com.minetia.com.main.home.taskdetail.outbound.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailTextView;
import com.minetia.com.main.home.taskdetail.outbound.detail.view.OutboundDetailGoodsView;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;

public class OutboundDetailAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_TEXT = 2;
    private static final int VIEW_TYPE_GOODS = 3;

    /**
     * Rows dereference its storehouse, creator and handler, so these must be non-null whenever the
     * list is bound.
     */
    private StorehouseBill mBill;

    public OutboundDetailAdapter(StorehouseBill bill) {
        mBill = bill;
    }

    public void update(StorehouseBill bill) {
        mBill = bill;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the header comes from a layout. The goods and text rows are views built in code,
        // each wrapped in the plain ViewHolder.
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_outbound_detail_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == VIEW_TYPE_GOODS) {
            OutboundDetailGoodsView view = new OutboundDetailGoodsView(parent.getContext());
            return new ViewHolder(view);
        } else {
            TaskDetailTextView view = new TaskDetailTextView(parent.getContext());
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so the cast in each update method matches the
        // holder made in onCreateViewHolder.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_HEADER) {
            updateHeader(holder);
        } else if (viewType == VIEW_TYPE_GOODS) {
            updateGoods(holder);
        } else {
            updateText(holder, position);
        }
    }

    private void updateHeader(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
        headerHolder.update(mBill);
    }

    private void updateGoods(RecyclerView.ViewHolder holder) {
        OutboundDetailGoodsView goodsView = (OutboundDetailGoodsView)holder.itemView;
        goodsView.update(mBill.getGoodsList());
    }

    /**
     * A new field is built for each bind, so a recycled text view never keeps an old title.
     * getItemViewType routes only positions 1, 2, 3, 5 and 6 here, and each of them has a branch.
     */
    private void updateText(RecyclerView.ViewHolder holder, int position) {
        TaskDetailTextField field = new TaskDetailTextField();

        if (position == 1) {
            field.setTitle("出库仓库");
            field.setContent(mBill.getStorehouse().getName());
        } else if (position == 2) {
            field.setTitle("创建人");
            // For example, a creator named Li with create time T shows as "Li T".
            field.setContent(mBill.getCreator().getName() + " " + mBill.getCreateTime());
        } else if (position == 3) {
            field.setTitle("关联业务单号");
            field.setContent(mBill.getExtId());
        } else if (position == 5) {
            field.setTitle("备注说明");
            field.setContent(mBill.getRemark());
        } else if (position == 6) {
            field.setTitle("出库经办人");
            // As in the creator row, a space separates the name from the time.
            field.setContent(mBill.getHandler().getName() + " " + mBill.getHandleTime());
        }
        TaskDetailTextView textView = (TaskDetailTextView)holder.itemView;
        textView.updateContent(field);
    }

    @Override
    public int getItemCount() {
        // Fixed at seven regardless of content. Adding a row means changing this count,
        // getItemViewType and the position branches in updateText together.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and position 4 is the goods list. Every other position falls
        // through to a text row.
        if (position == 0) {
            // header
            return VIEW_TYPE_HEADER;
        } else if (position == 4) {
            // goods
            return VIEW_TYPE_GOODS;
        } else {
            return VIEW_TYPE_TEXT;
        }
    }

    /**
     * Holds no view references. Binding casts itemView to the goods or text view instead.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds its three text views once, so rebinding only sets text.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView typeText;
        TextView identifierText;
        TextView statusText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_type);
            identifierText = itemView.findViewById(R.id.tv_identifier);
            statusText = itemView.findViewById(R.id.tv_status);
        }

        /**
         * Shows the bill's type description, id and status description in the header row.
         */
        public void update(StorehouseBill bill) {
            typeText.setText(bill.getTypeDesc());
            identifierText.setText(bill.getBillId());
            statusText.setText(bill.getStatusDesc());
        }
    }
}
