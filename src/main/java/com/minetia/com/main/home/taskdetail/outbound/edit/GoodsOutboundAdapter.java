/*
 * Drives an outbound-editing list in a RecyclerView: one row per goods item, then a running total
 * row, a storehouse picker row and a commit button row, so the row count is the goods count plus
 * three. Goods rows write each typed quantity straight into the matching OutboundedGoods object
 * and then refresh the total row, which re-sums every current quantity when it is bound.
 * Storehouse taps, commit taps and each quantity edit are passed to the listener given to
 * setListener. The attached RecyclerView is kept so the text watchers can check for a running
 * layout pass before refreshing.
 */
package com.minetia.com.main.home.taskdetail.outbound.edit;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minetia.com.R;
import com.minetia.com.common.bean.Storehouse;
import com.minetia.com.common.view.NumberEditText;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.OutboundedGoods;

import java.util.ArrayList;
import java.util.List;

public class GoodsOutboundAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_GOODS = 1;
    private static final int VIEW_TYPE_AMOUNT = 2;
    private static final int VIEW_TYPE_STOREHOUSE = 3;
    private static final int FOOTER_VIEW = -1;
    /**
     * Starts empty, so only the total, storehouse and commit rows show before updateGoodsList. The
     * list passed in is stored by reference, and quantity edits write into its elements.
     */
    private List<OutboundedGoods> mGoodsList = new ArrayList<>();
    /**
     * Null, or a storehouse with a null or empty id, makes the storehouse row show the selection
     * prompt instead of a name.
     */
    private Storehouse mStorehouse;

    /**
     * Set in onAttachedToRecyclerView; the quantity watchers use it to detect a layout pass and to
     * post the total refresh.
     */
    private RecyclerView mRecyclerView;
    private GoodsOutboundAdapterListener mListener;

    public void setListener(GoodsOutboundAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Redraws every row, because the positions of the total, storehouse and footer rows all move
     * with the list size.
     */
    public void updateGoodsList(List<OutboundedGoods> mGoodsList, Storehouse storehouse) {
        this.mGoodsList = mGoodsList;
        this.mStorehouse = storehouse;
        notifyDataSetChanged();
    }

    /**
     * Redraws only the storehouse row, which sits at index size + 1; with 2 goods that is position
     * 3.
     */
    public void updateStorehouse(Storehouse storehouse) {
        mStorehouse = storehouse;
        notifyItemChanged(mGoodsList.size() + 1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commit_button, parent, false);
            view.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.commit();
                    }
                }
            });
            // The commit row has no data, so a bare anonymous holder is enough, and
            // onBindViewHolder returns early for it.
            return new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == VIEW_TYPE_GOODS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_outbound_goods, parent, false);
            return new GoodsViewHolder(view);
        } else if (viewType == VIEW_TYPE_AMOUNT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_charge_total_fee, parent, false);
            return new AmountViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_subtitle, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onSelectStorehouse();
                }
            }
        });
        return new StorehouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == FOOTER_VIEW) {
            return;
        }
        if (viewType == VIEW_TYPE_GOODS) {
            GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
            goodsHolder.updateGoods(mGoodsList.get(position), position);
        } else if (viewType == VIEW_TYPE_AMOUNT) {
            AmountViewHolder amountHolder = (AmountViewHolder) holder;
            // Sums the current quantity of every goods item, counting untouched items as 0; for
            // example 1.5 and 2.5 give 4.0.
            double amount = 0;
            for (int i=0; i<mGoodsList.size(); i++) {
                amount += mGoodsList.get(i).getCurrentNumber();
            }
            // A sum equal to its rounded value is printed through a long, so 4.0 shows as 4, while
            // 2.5 keeps its decimal.
            if (Math.round(amount) == amount) {
                long aLong = (long) amount;
                amountHolder.numberText.setText("本次出库合计" + aLong + "件");
            } else {
                amountHolder.numberText.setText("本次出库合计" + amount + "件");
            }

        } else {
            StorehouseViewHolder storehouseViewHolder = (StorehouseViewHolder) holder;
            storehouseViewHolder.titleText.setText("出库仓库");
            // A name is shown only for a storehouse whose id is non-null and non-empty.
            if (mStorehouse != null && mStorehouse.getStorehouseId() != null && mStorehouse.getStorehouseId().length() > 0) {
                storehouseViewHolder.subtitleText.setText(mStorehouse.getName());
            } else {
                storehouseViewHolder.subtitleText.setText("请选择本次出库仓库");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mGoodsList.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Index layout: 0 to size - 1 are goods, size is the total, size + 1 the storehouse, and
        // anything beyond is the footer; an empty list gives positions 0, 1 and 2.
        if (position < mGoodsList.size()) {
            return VIEW_TYPE_GOODS;
        } else if (position == mGoodsList.size()) {
            return VIEW_TYPE_AMOUNT;
        } else if (position == mGoodsList.size() + 1) {
            return VIEW_TYPE_STOREHOUSE;
        } else {
            return FOOTER_VIEW;
        }
    }

    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView tagText;
        TextView numberText;
        TextView outboundedNumberText;
        NumberEditText inputText;
        TextView unitText;
        /**
         * True once this holder's keyboard listener is registered; holders are rebound many times,
         * and without the flag each bind would add another layout listener.
         */
        boolean layoutListenerAdded;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
            tagText = itemView.findViewById(R.id.tv_tag);
            numberText = itemView.findViewById(R.id.tv_total_number);
            outboundedNumberText = itemView.findViewById(R.id.tv_outbounded_number);
            inputText = itemView.findViewById(R.id.et_input_number);
            unitText = itemView.findViewById(R.id.tv_unit);
        }

        /**
         * Runs on every bind, possibly on a holder that last showed another item, so all texts,
         * the input value and its watcher are reset here.
         */
        public void updateGoods(OutboundedGoods outboundedGoods, int position) {
            Goods goods = outboundedGoods.getInfo();
            Glide.with(coverImage).load(goods.getCover()).placeholder(R.drawable.ic_goods_default).into(coverImage);
            nameText.setText(goods.getName());
            tagText.setText(goods.getSpecification());
            outboundedNumberText.setText("已出库" + outboundedGoods.getOutboundedNumber() + goods.getUnit());
            unitText.setText(goods.getUnit());

            // Quantity still open for this outbound: a total of 10 with 3 already outbound leaves
            // 7, which is passed with 2 to setMaxmumFilter on the input.
            double leftNumber = goods.getNumber() - outboundedGoods.getOutboundedNumber();
            inputText.setMaxmumFilter(leftNumber, 2);

            if (Math.round(goods.getNumber()) == goods.getNumber()) {
                long aLong = (long) goods.getNumber();
                numberText.setText(aLong + goods.getUnit());
            } else {
                numberText.setText(goods.getNumber() + goods.getUnit());
            }

            if (Math.round(outboundedGoods.getOutboundedNumber()) == outboundedGoods.getOutboundedNumber()) {
                long aLong = (long) outboundedGoods.getOutboundedNumber();
                outboundedNumberText.setText("已出库" + aLong + goods.getUnit());
            } else {
                outboundedNumberText.setText("已出库" + outboundedGoods.getOutboundedNumber() + goods.getUnit());
            }

            //移除复用时留下的旧监听，避免设置文字时触发
            if (inputText.getTag() != null && inputText.getTag() instanceof TextWatcher) {
                inputText.removeTextChangedListener((TextWatcher) inputText.getTag());
            }
            // Zero or less shows an empty field rather than 0, matching the watcher, which stores
            // 0 when the text is cleared.
            if (outboundedGoods.getCurrentNumber() > 0) {
                if (Math.round(outboundedGoods.getCurrentNumber()) == outboundedGoods.getCurrentNumber()) {
                    long aLong = (long) outboundedGoods.getCurrentNumber();
                    inputText.setText("" + aLong);
                } else {
                    inputText.setText("" + outboundedGoods.getCurrentNumber());
                }
            } else {
                inputText.setText(null);
            }
            // Built fresh on each bind so it captures this item and position; it is added only
            // after setText, so filling the field is not taken as user input.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String numberStr = s.toString();

                    // Empty text means zero; otherwise the text is parsed as a double and stored
                    // in the shared OutboundedGoods that the total row reads when it is next
                    // bound.
                    if (TextUtils.isEmpty(numberStr)) {
                        outboundedGoods.setCurrentNumber(0);
                    } else {
                        double number = Double.parseDouble(numberStr);
                        outboundedGoods.setCurrentNumber(number);
                    }

                    //布局计算中不能直接刷新合计项
                    if (mRecyclerView.isComputingLayout()) {
                        // Posting defers the refresh until the current layout pass ends, because
                        // RecyclerView rejects change notifications while it is computing layout.
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Index size is the total row, so only that row is redrawn and the
                                // goods row being typed in is left alone.
                                notifyItemChanged(mGoodsList.size());
                            }
                        });
                    } else {
                        notifyItemChanged(mGoodsList.size());
                    }

                    if (mListener != null) {
                        // Reports the position captured at bind time and the stored value, which
                        // is 0 for an empty field.
                        mListener.onInputGoodsNumber(position, outboundedGoods.getCurrentNumber());
                    }
                }
            };
            inputText.addTextChangedListener(textWatcher);
            // The tag keeps this watcher so the next bind of this holder can find and remove it.
            inputText.setTag(textWatcher);

            //软键盘收起时清除焦点
            if (!layoutListenerAdded) {
                layoutListenerAdded = true;
                inputText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        inputText.getWindowVisibleDisplayFrame(r);
                        // The gap between the root view height and the bottom of the visible
                        // window frame approximates the soft keyboard height, so 200 or less is
                        // treated as the keyboard being closed.
                        int heightDiff = inputText.getRootView().getHeight() - r.bottom;
                        if (heightDiff <= 200) {
                            inputText.clearFocus();
                        }
                    }
                });
            }
        }
    }

    private class AmountViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;

        public AmountViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_money);
        }
    }

    private class StorehouseViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;

        public StorehouseViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
        }
    }

    /**
     * Each callback is invoked only when a listener has been set; with none, taps and edits still
     * update the data but nothing is reported.
     */
    public interface GoodsOutboundAdapterListener {
        void onSelectStorehouse();

        void onInputGoodsNumber(int position, double number);

        void commit();
    }
}
