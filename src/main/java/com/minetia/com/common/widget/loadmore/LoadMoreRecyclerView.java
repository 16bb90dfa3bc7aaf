/*
 * RecyclerView that asks a listener for another page when scrolling comes to rest with the last
 * adapter position in view. onScrolled records the last visible position and onScrollStateChanged
 * checks it once scrolling goes idle. The mLoadingMore flag blocks further requests until
 * setLoadingMore(false) is called, which RefreshLayout does when a load finishes.
 */
package com.minetia.com.common.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecyclerView extends RecyclerView {
    private static final String TAG = "LoadMoreRecyclerView";
    private LoadMoreRecyclerViewListener mListener;
    /**
     * Updated only under a LinearLayoutManager; with any other manager it keeps its last value, 0
     * at first.
     */
    private int mLastVisibleItemPosition;
    private boolean mLoadingMore;

    public void setListener(LoadMoreRecyclerViewListener listener) {
        this.mListener = listener;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void setLoadingMore(boolean isLoading) {
        this.mLoadingMore = isLoading;
    }

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The adapter must be a LoadMoreAdapter, or this cast throws on the first scroll
                // state change.
                LoadMoreAdapter loadMoreAdapter = (LoadMoreAdapter) getAdapter();
                // Example: with getItemCount() returning 21, a request fires only when scrolling
                // stops while position 20 is the last visible one, no load is pending and the
                // adapter's footer flag is on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !isLoadingMore()
                        && loadMoreAdapter.isShowLoadMore()
                        && mLastVisibleItemPosition == loadMoreAdapter.getItemCount() - 1) {
                    // Set before calling out, and even with no listener, so further idle events
                    // cannot send a second request until the flag is cleared.
                    mLoadingMore = true;
                    if (mListener != null) {
                        mListener.loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    mLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                }
            }
        });
    }

    public interface LoadMoreRecyclerViewListener {
        void loadMore();
    }
}
