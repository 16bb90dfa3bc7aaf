/*
 * Compound view that inflates its own layout and shows a goods list, or a content text in its
 * place when the list is empty. The constructor wires an OutboundDetailGoodsAdapter with a
 * vertical LinearLayoutManager. update sets which of the two children is visible, then passes the
 * list to the adapter.
 */
package com.minetia.com.main.home.taskdetail.outbound.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;

import java.util.List;

public class OutboundDetailGoodsView extends FrameLayout {

    @BindView(R.id.rv_goods)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_content)
    TextView mContentText;

    OutboundDetailGoodsAdapter mAdapter;

    public OutboundDetailGoodsView(@NonNull Context context) {
        this(context, null);
    }

    public OutboundDetailGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.item_outbound_detail_goods_view, this);
        // Binding must happen before the RecyclerView is used below; inflate returns this view
        // because it is the parent.
        ButterKnife.bind(view);

        mAdapter = new OutboundDetailGoodsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not scroll separately inside a scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public void update(List<Goods> goodsList) {
        // A null list is ignored, and the previous rows and visibility stay as they were.
        if (goodsList == null) {
            return;
        }

        mRecyclerView.setVisibility(goodsList.size() > 0 ? VISIBLE : GONE);
        mContentText.setVisibility(goodsList.size() == 0 ? VISIBLE : GONE);
        mAdapter.update(goodsList);
    }

}
