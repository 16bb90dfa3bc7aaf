/*
 * Shows a read-only list of goods in a RecyclerView, one row per Goods with its cover image, name,
 * specification, and quantity with unit. update swaps in the whole list and redraws every row;
 * until it is first called, the list shows no rows.
 */
package com.minetia.com.main.home.taskdetail.outbound.detail.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;

import java.util.List;

public class OutboundDetailGoodsAdapter extends RecyclerView.Adapter {

    private List<Goods> mGoodsList;

    public OutboundDetailGoodsAdapter() {

    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list only appear
     * after another update or notify call.
     */
    public void update(List<Goods> goodsList) {
        mGoodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_outbound_goods, viewGroup, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only called for positions below getItemCount, so mGoodsList is non-null here.
        Goods goods = mGoodsList.get(i);
        ((GoodsViewHolder)viewHolder).update(goods);
    }

    @Override
    public int getItemCount() {
        return mGoodsList != null ? mGoodsList.size() : 0;
    }

    private class GoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImageView;
        TextView nameText;
        TextView tagText;
        TextView numberText;
        View separatorLine;

        public GoodsViewHolder(View view) {
            super(view);
            iconImageView = view.findViewById(R.id.iv_cover);
            nameText = view.findViewById(R.id.tv_name);
            tagText = view.findViewById(R.id.tv_tag);
            numberText = view.findViewById(R.id.tv_number);
            separatorLine = view.findViewById(R.id.separator_line);
        }

        public void update(Goods goods) {
            // Glide shows the default goods drawable until the cover has loaded.
            Glide.with(iconImageView)
                    .load(goods.getCover())
                    .placeholder(R.drawable.ic_goods_default)
                    .into(iconImageView);
            nameText.setText(goods.getName());
            tagText.setText(goods.getSpecification());
            // The separator is hidden on every row.
            separatorLine.setVisibility(View.GONE);

            // Whole quantities print without a decimal part: 3.0 with unit "kg" becomes "3kg",
            // while 2.5 stays "2.5kg".
            if (Math.round(goods.getNumber()) == goods.getNumber()) {
                numberText.setText(((long)goods.getNumber()) + goods.getUnit());
            } else {
                numberText.setText(goods.getNumber() + goods.getUnit());
            }
        }

    }

}
