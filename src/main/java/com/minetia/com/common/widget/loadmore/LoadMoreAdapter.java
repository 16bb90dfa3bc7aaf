/*
 * Base RecyclerView adapter that can show a footer row of a caller-chosen layout, reserving view
 * type 999 for it. It also keeps a show-footer flag that LoadMoreRecyclerView reads before asking
 * for another page and RefreshLayout sets after each load.
 */
package com.minetia.com.common.widget.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreAdapter<M> extends RecyclerView.Adapter{
    public static final int VIEW_LOAD_MORE = 999;

    private int mFootLayoutId;
    /**
     * RefreshLayout sets this to the inverse of its noMoreData argument; while false,
     * LoadMoreRecyclerView never requests a further page.
     */
    private boolean mShowLoadMore;

    public int getFootLayoutId() {
        return mFootLayoutId;
    }

    /**
     * Must be a layout resource before any footer row is created, since the footer holder inflates
     * it directly.
     */
    public void setFootLayoutId(int layoutId) {
        this.mFootLayoutId = layoutId;
    }

    public boolean isShowLoadMore() {
        return mShowLoadMore;
    }

    public void setShowLoadMore(boolean show) {
        this.mShowLoadMore = show;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer type gets a holder here, a bare anonymous ViewHolder around the inflated
        // footer; any other type returns null.
        if (viewType == VIEW_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(mFootLayoutId, parent, false);
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
            };
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
    }
}
