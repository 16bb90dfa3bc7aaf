/*
 * Lists an order's charges in a RecyclerView: goods rows, then one row per charge item, then, when
 * the order has proceeds logs, a header row followed by one row per log. Every count, view type
 * and binding is recomputed from mOrder on each call, so updateOrder only swaps the reference and
 * calls notifyDataSetChanged. An order with no goods, charge items or logs shows a single blank
 * placeholder row. Clicks on a log row reach the listener with the log's index in the order's
 * proceeds log list.
 */
package com.minetia.com.main.home.taskdetail.detail.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;
import com.minetia.com.main.home.taskdetail.detail.bean.Order;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;
import com.minetia.com.utils.ScreenUtil;

public class TaskChargeAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from one another.
     */
    private final int VIEW_TYPE_SECTION_HEADER = 1;
    private final int VIEW_TYPE_GOODS = 2;
    private final int VIEW_TYPE_FEE = 3;
    private final int VIEW_TYPE_PROCEEDS = 4;
    private final int VIEW_TYPE_BLANK = 99;
    /**
     * Optional; log row clicks are dropped while it is null.
     */
    private TaskChargeAdapterListener mListener;

    public interface TaskChargeAdapterListener {
        void onClickProceedsLog(int position);
    }

    /**
     * Must be non-null, along with its goods, charge item and proceeds log lists, since every
     * method dereferences them without checks.
     */
    private Order mOrder;

    public TaskChargeAdapter(Order order) {
        mOrder = order;
    }

    public void setListener(TaskChargeAdapterListener listener) {
        mListener = listener;
    }

    public void updateOrder(Order order) {
        mOrder = order;
        notifyDataSetChanged();
    }

    private int getFeeNumber() {
        return mOrder.getChargeItems().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its own layout; the blank row needs no view fields, so it gets an
        // anonymous subclass of the abstract RecyclerView.ViewHolder.
        if (viewType == VIEW_TYPE_BLANK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_placeholder, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == VIEW_TYPE_SECTION_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_order_section_header, parent, false);
            return new SectionHeaderViewHolder(view);
        } else if (viewType == VIEW_TYPE_GOODS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods, parent, false);
            return new GoodsViewHolder(view);
        } else if (viewType == VIEW_TYPE_FEE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_order_fee, parent, false);
            return new FeeViewHolder(view);
        } else if (viewType == VIEW_TYPE_PROCEEDS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_relation_proceeds, parent, false);
            return new ProceedsLogViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Checked first because in an empty order position 0 would fall into section 1 as a header
        // row, and the holder created for it is not a header holder.
        if (getItemViewType(position) == VIEW_TYPE_BLANK) {
            configureBlankPlaceholder(holder);
        } else {
            int goodsNumber = mOrder.getGoodsList().size();
            int section = getSectionForPosition(position);
            if (section == 0) {
                // In section 0 the first goodsNumber positions are goods and the rest are fees,
                // with fee index position minus goodsNumber; with 2 goods, position 3 binds charge
                // item 1. Only the last goods row gets the flag that shows its separator line.
                if (position < goodsNumber) {
                    Goods goods = mOrder.getGoodsList().get(position);
                    ((GoodsViewHolder) holder).update(goods, position == goodsNumber - 1);
                } else {
                    ((FeeViewHolder) holder).update(position - goodsNumber);
                }
            } else if (section == 1) {
                // Row 0 of section 1 is the header, so the log index is row minus 1. With 2 goods,
                // 3 charge items and 2 logs, section 0 holds 5 rows, position 5 is the header and
                // positions 6 and 7 bind logs 0 and 1.
                int row = position - getItemCountForSection(0);
                if (row == 0) {
                    ((SectionHeaderViewHolder) holder).titleText.setText("订单收款记录");
                } else {
                    int modelIndex = row - 1;
                    ProceedsLog log = mOrder.getProceedsLogs().get(modelIndex);
                    ((ProceedsLogViewHolder) holder).update(log, modelIndex);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int goodsNumber = mOrder.getGoodsList().size();
        // Same emptiness test as in getItemViewType; the two must agree so that the single row
        // gets the blank type.
        if (goodsNumber == 0 && mOrder.getChargeItems().size() == 0 && mOrder.getProceedsLogs().size() == 0) {
            return 1;
        }
        // Goods plus fees plus, when logs exist, one header and the logs; the example order above
        // gives 2 + 3 + 1 + 2 = 8.
        return mOrder.getGoodsList().size() + getFeeNumber() + (mOrder.getProceedsLogs().size() > 0 ? 1 : 0) + mOrder.getProceedsLogs().size();
    }

    @Override
    public int getItemViewType(int position) {
        int goodsNumber = mOrder.getGoodsList().size();
        if (goodsNumber == 0 && mOrder.getChargeItems().size() == 0 && mOrder.getProceedsLogs().size() == 0) {
            return VIEW_TYPE_BLANK;
        }
        int section = getSectionForPosition(position);
        if (section == 0) {
            int feeNumber = getFeeNumber();
            // Positions map to types in the same order that onBindViewHolder binds them, so a
            // change to the row order must be made in both places.
            if (position < goodsNumber) {
                return VIEW_TYPE_GOODS;
            } else if (position - goodsNumber < feeNumber) {
                return VIEW_TYPE_FEE;
            }
        } else if (section == 1) {
            int row = position - getItemCountForSection(0);
            if (row == 0) {
                return VIEW_TYPE_SECTION_HEADER;
            } else {
                return VIEW_TYPE_PROCEEDS;
            }
        }
        return 0;
    }

    /**
     * Goods and fee rows form section 0 and every later position is section 1; with no goods and
     * no charge items every position is section 1.
     */
    private int getSectionForPosition(int position) {
        int goodsNumber = mOrder.getGoodsList().size();
        int feeNumber = getFeeNumber();
        if (position < goodsNumber + feeNumber) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Section 1 counts a header only when at least one log exists, matching getItemCount.
     */
    private int getItemCountForSection(int section) {
        if (section == 0) {
            return mOrder.getGoodsList().size() + getFeeNumber();
        } else if (section == 1) {
            int count = mOrder.getProceedsLogs().size();
            if (count > 0) {
                count += 1;
            }
            return count;
        }
        return 0;
    }

    /**
     * Sets the placeholder text, removes the image's bottom constraint and gives it a 100 dp top
     * margin through ScreenUtil.dip2px.
     */
    private void configureBlankPlaceholder(@NonNull RecyclerView.ViewHolder holder) {
        View blankView = holder.itemView;
        TextView textView = blankView.findViewById(R.id.tv_blank);
        textView.setText("暂无收款");
        ImageView imageView = blankView.findViewById(R.id.iv_blank);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.topMargin = ScreenUtil.dip2px(imageView.getContext(), 100);
        imageView.setLayoutParams(params);
    }

    private class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        public SectionHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        View separatorLine;
        ImageView iconImageView;
        TextView nameText;
        TextView tagText;
        TextView priceText;
        TextView numberText;
        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
            tagText = itemView.findViewById(R.id.tv_tag);
            priceText = itemView.findViewById(R.id.tv_price);
            numberText = itemView.findViewById(R.id.tv_number);
            separatorLine = itemView.findViewById(R.id.separator_line);
        }

        /**
         * Loads the cover through Glide with a default goods drawable as placeholder, and prefixes
         * price with ¥ and quantity with "x". The separator's visibility is set on every bind
         * because holders are recycled between rows.
         */
        public void update(Goods goods, boolean isLastOne){
            ((RequestBuilder) Glide.with(iconImageView).load(goods.getCover()).placeholder(R.drawable.ic_goods_default)).into(iconImageView);
            nameText.setText(goods.getName());
            tagText.setText(goods.getSpecification());
            priceText.setText("\u00a5" + goods.getSalePrice());
            numberText.setText("x" + goods.getNumber());
            separatorLine.setVisibility(isLastOne ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private class FeeViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView moneyText;
        public FeeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            moneyText = itemView.findViewById(R.id.tv_money);
        }

        /**
         * position is the charge item index, not the adapter position. The last two charge items
         * are red and earlier ones grey: with 3 items index 0 is grey and 1 and 2 are red, and
         * with 2 or fewer all are red. Both branches set the colour because a recycled holder
         * keeps the previous row's colour.
         */
        public void update(int position) {
            ChargeItem item = mOrder.getChargeItems().get(position);
            titleText.setText(item.getTitle() + ":");
            moneyText.setText("\u00a5" + item.getMoney());

            if (position < mOrder.getChargeItems().size() - 2) {
                titleText.setTextColor(Color.parseColor("#a2a2a2"));
                moneyText.setTextColor(Color.parseColor("#a2a2a2"));
            } else {
                titleText.setTextColor(Color.parseColor("#fd0026"));
                moneyText.setTextColor(Color.parseColor("#fd0026"));
            }
        }
    }

    private class ProceedsLogViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        TextView timeText;
        public ProceedsLogViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            timeText = itemView.findViewById(R.id.tv_time);
        }

        /**
         * Shows "--" when the handler name is null or empty. The click listener is replaced on
         * each bind and captures the log index, which the fragment uses to look up the same log in
         * its order.
         */
        public void update(ProceedsLog log, final int position) {
            String handlerName = !TextUtils.isEmpty(log.getHandlerName()) ? log.getHandlerName() : "--";
            titleText.setText("\u00a5" + log.getTotalMoney());
            subtitleText.setText("收款人:" + handlerName);
            timeText.setText(log.getPayTime());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickProceedsLog(position);
                    }
                }
            });
        }
    }
}
