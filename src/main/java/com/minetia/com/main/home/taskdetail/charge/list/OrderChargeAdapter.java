/*
 * Lays out the charge form as one list: a balance row that can be toggled, one editable row per
 * charge item, a total row, and a remark row last. Edits are written straight into the ChargeItem
 * objects, and the toggle flips the adapter's own flag. Each change is reported through the
 * listener so the host can recompute the total and send it back with setTotalMoney. Each text
 * watcher is stored in its EditText's tag, so a recycled row drops its old watcher before a new
 * one is added for the new position.
 */
package com.minetia.com.main.home.taskdetail.charge.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.view.NumberEditText;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;

import java.text.DecimalFormat;
import java.util.List;

public class OrderChargeAdapter extends RecyclerView.Adapter
{
    /**
     * getItemViewType derives these row types from position alone, not from item data.
     */
    private final int VIEW_SUPPLEMENT = 1;
    private final int VIEW_FEE = 2;
    private final int VIEW_TOTAL_FEE = 3;
    private final int VIEW_REMARK = 4;

    /**
     * The adapter's own copy of the toggle state, flipped on click. The host's copy stays in step
     * only through onSelectSupplementMoney.
     */
    private boolean mAddSupplementMoney = true;
    private double mSupplementMoney;
    /**
     * Shared by reference with the host, which may refill it. Positions 1 through size map to
     * indexes 0 through size-1.
     */
    private List<ChargeItem> mItems;
    private double mTotalMoney;

    private OrderChargeAdapterListener mAdapterListener;

    public OrderChargeAdapter(boolean addSupplementMoney, double supplementMoney, List<ChargeItem> items, double totalMoney)
    {
        super();
        this.mAddSupplementMoney = addSupplementMoney;
        this.mSupplementMoney = supplementMoney;
        this.mItems = items;
        this.mTotalMoney = totalMoney;
    }

    public void setAdapterListener(OrderChargeAdapterListener listener)
    {
        this.mAdapterListener = listener;
    }

    /**
     * The total row comes after the balance row and all fee rows, so with 2 items it is at
     * position 3. Only that row is rebound.
     */
    public void setTotalMoney(double money)
    {
        mTotalMoney = money;
        notifyItemChanged(mItems.size() + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stays null for any view type other than the four constants, though getItemViewType only
        // returns those four.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_SUPPLEMENT)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_charge_supplement_fee, parent, false);
            holder = new SupplementViewHolder(itemView);
        }
        else if (viewType == VIEW_FEE)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_charge_fee, parent, false);
            holder = new FeeViewHolder(itemView);
        }
        else if (viewType == VIEW_TOTAL_FEE)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_charge_total_fee, parent, false);
            holder = new TotalFeeViewHolder(itemView);
        }
        else if (viewType == VIEW_REMARK)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_charge_remark, parent, false);
            holder = new RemarkViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_SUPPLEMENT)
        {
            final SupplementViewHolder vh = (SupplementViewHolder) holder;
            vh.pickerButton.setSelected(mAddSupplementMoney);
            // String concatenation of the double shows 200 as 200.0, unlike the total row's
            // two-decimal format.
            vh.moneyText.setText("" + mSupplementMoney);
            vh.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Flips local state and updates the button directly instead of rebinding the
                    // row.
                    mAddSupplementMoney = !mAddSupplementMoney;
                    vh.pickerButton.setSelected(mAddSupplementMoney);
                    if (mAdapterListener != null)
                    {
                        mAdapterListener.onSelectSupplementMoney(mAddSupplementMoney);
                    }
                }
            });
        }
        else if (viewType == VIEW_FEE)
        {
            // Offset by one because position 0 is the balance row.
            final ChargeItem item = mItems.get(position - 1);
            FeeViewHolder vh = (FeeViewHolder) holder;
            vh.titleText.setText(item.getTitle());

            // The watcher from this holder's previous binding is removed first, so it does not
            // fire on the setText below and does not write into a different item after recycling.
            if (vh.editText.getTag() instanceof TextWatcher)
            {
                vh.editText.removeTextChangedListener((TextWatcher)vh.editText.getTag());
            }

            // A zero amount shows an empty field rather than "0.0".
            if (item.getMoney() > 0)
            {
                vh.editText.setText(item.getMoney() + "");
            }
            else
            {
                vh.editText.setText("");
            }

            TextWatcher textWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    if (s.length() > 0)
                    {
                        // The whole text is parsed as a double. An empty field counts as 0, so
                        // clearing an amount lowers the total.
                        item.setMoney(Double.parseDouble(s.toString()));
                    }
                    else
                    {
                        item.setMoney(0);
                    }
                    if (mAdapterListener != null)
                    {
                        mAdapterListener.onInputMoney(position);
                    }
                }
            };

            vh.editText.addTextChangedListener(textWatcher);
            // Kept in the tag so the next binding of this holder can find the watcher and remove
            // it.
            vh.editText.setTag(textWatcher);
            vh.editText.setMaxmumFilter(9999999999.99, 2);
        }
        else if (viewType == VIEW_REMARK)
        {
            RemarkViewHolder vh = (RemarkViewHolder) holder;

            // The same watcher swap as the fee rows. This adapter never writes remark text into
            // the field.
            if (vh.editText.getTag() instanceof TextWatcher)
            {
                vh.editText.removeTextChangedListener((TextWatcher)vh.editText.getTag());
            }

            TextWatcher textWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    if (mAdapterListener != null)
                    {
                        mAdapterListener.onInputRemark(s.toString());
                    }
                }
            };

            vh.editText.addTextChangedListener(textWatcher);
            vh.editText.setTag(textWatcher);
        }
        else if (viewType == VIEW_TOTAL_FEE)
        {
            // Always shows two decimals, so a total of 280 is displayed as 280.00 after the label.
            DecimalFormat format = new DecimalFormat("0.00");
            TotalFeeViewHolder vh = (TotalFeeViewHolder) holder;
            vh.moneyText.setText("合计:¥" + format.format(mTotalMoney));
        }
    }

    @Override
    public int getItemCount()
    {
        // The item rows plus the balance, total and remark rows, so an empty item list still gives
        // 3 rows.
        return mItems.size() + 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Checked in this order, so with no items position 0 is the balance row, 1 the total and 2
        // the remark. With 2 items, positions 1 and 2 are fee rows.
        if (position == 0)
        {
            return VIEW_SUPPLEMENT;
        }
        else if (position == getItemCount() - 1)
        {
            return VIEW_REMARK;
        }
        else if (position == getItemCount() - 2)
        {
            return VIEW_TOTAL_FEE;
        }
        else
        {
            return VIEW_FEE;
        }
    }

    private class SupplementViewHolder extends RecyclerView.ViewHolder
    {
        ImageButton pickerButton;
        TextView titleText;
        TextView moneyText;

        public SupplementViewHolder(View itemView)
        {
            super(itemView);

            pickerButton = itemView.findViewById(R.id.btn_picker);
            titleText = itemView.findViewById(R.id.tv_title);
            moneyText = itemView.findViewById(R.id.tv_money);
        }
    }

    private class FeeViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleText;
        NumberEditText editText;

        public FeeViewHolder(View itemView)
        {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_title);
            editText = itemView.findViewById(R.id.et_money);
        }
    }

    private class RemarkViewHolder extends RecyclerView.ViewHolder
    {
        EditText editText;

        public RemarkViewHolder(View itemView)
        {
            super(itemView);

            editText = itemView.findViewById(R.id.tv_remark);
        }
    }

    private class TotalFeeViewHolder extends RecyclerView.ViewHolder
    {
        TextView moneyText;

        public TotalFeeViewHolder(View itemView)
        {
            super(itemView);

            moneyText = itemView.findViewById(R.id.tv_money);
        }
    }

    public interface OrderChargeAdapterListener
    {
        public void onSelectSupplementMoney(boolean select);
        public void onInputMoney(int position);
        public void onInputRemark(String remark);
    }
}
