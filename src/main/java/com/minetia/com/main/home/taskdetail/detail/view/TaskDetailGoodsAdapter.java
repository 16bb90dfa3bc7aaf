/*
 * Lists the goods of a task-detail field, one row per item with cover image, name, specification,
 * price and quantity. update swaps in a new field and redraws the whole list. The row count comes
 * from the field's goods list, and stays zero until a field is set.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailGoodsField;

public class TaskDetailGoodsAdapter extends RecyclerView.Adapter {

  /**
   * Null until update is first called, so getItemCount returns 0 and no row is bound before then.
   */
  private TaskDetailGoodsField mField;

  public void update(TaskDetailGoodsField field) {
    mField = field;
    // Redraws every row, since the whole field may have changed.
    notifyDataSetChanged();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.item_order_goods, parent,false);
    return new GoodsViewHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int itemCount = getItemCount();
    Goods goods = mField.getGoodsList().get(position);
    GoodsViewHolder viewHolder = (GoodsViewHolder)holder;
    // The second argument is true only for the final row.
    viewHolder.update(goods, position == itemCount - 1);
  }

  @Override public int getItemCount() {
    if (mField != null) {
      return mField.getGoodsList().size();
    }
    return 0;
  }

  private class GoodsViewHolder extends RecyclerView.ViewHolder {

    ImageView iconImageView;
    TextView nameText;
    TextView tagText;
    TextView priceText;
    TextView numberText;
    View separatorLine;

    public GoodsViewHolder(View itemView) {
      super(itemView);
      iconImageView = itemView.findViewById(R.id.iv_cover);
      nameText = itemView.findViewById(R.id.tv_name);
      tagText = itemView.findViewById(R.id.tv_tag);
      priceText = itemView.findViewById(R.id.tv_price);
      numberText = itemView.findViewById(R.id.tv_number);

      separatorLine = itemView.findViewById(R.id.separator_line);
    }

    public void update(Goods goods, boolean isLast) {
      // Loads the cover with Glide and shows the default goods drawable until the image arrives.
      Glide.with(iconImageView).load(goods.getCover())
          .placeholder(R.drawable.ic_goods_default)
          .into(iconImageView);
      nameText.setText(goods.getName());
      tagText.setText(goods.getSpecification());
      // Shows the sale price after a yuan sign.
      priceText.setText("¥" + goods.getSalePrice());
      // The separator is hidden on every row, whatever position the row holds.
      separatorLine.setVisibility(View.GONE);

      // Whole quantities drop the decimal part. For example, 3.0 rounds to 3 and so equal, giving
      // "x3", while 2.5 rounds to 3, which differs, so it is shown as "x2.5".
      if (Math.round(goods.getNumber()) == goods.getNumber()) {
        numberText.setText("x" + (long)goods.getNumber());
      } else {
        numberText.setText("x" + goods.getNumber());
      }
    }
  }
}
