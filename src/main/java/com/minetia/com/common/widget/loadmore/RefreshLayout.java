/*
 * Frame layout that builds a SwipeRefreshLayout wrapping a LoadMoreRecyclerView, passing
 * pull-to-refresh on as refresh() and end-of-list scrolling as loadMore() to one
 * RefreshLayoutListener. After a page arrives, callers report it through complete. For page 1 that
 * resets the spinner and scroll position, and for every page it clears the loading flag and
 * updates the footer flag. setAdapter must be called before any complete method, since they use
 * mAdapter directly.
 */
package com.minetia.com.common.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshLayout extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private Context mContext;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreRecyclerView mRecyclerView;

    private RefreshLayoutListener mListener;
    private LoadMoreAdapter mAdapter;

    public RefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public RefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Views are built in code, not inflated; the LinearLayoutManager is what lets
     * LoadMoreRecyclerView track the last visible item.
     */
    private void initView() {
        mSwipeRefreshLayout = new SwipeRefreshLayout(mContext);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = new LoadMoreRecyclerView(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Reads mListener when a load is requested, so setListener may be called after
        // construction.
        mRecyclerView.setListener(new LoadMoreRecyclerView.LoadMoreRecyclerViewListener() {
            @Override
            public void loadMore() {
                if (mListener != null) {
                    mListener.loadMore();
                }
            }
        });

        mSwipeRefreshLayout.addView(mRecyclerView);
        addView(mSwipeRefreshLayout);
    }

    public void setAdapter(LoadMoreAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setListener(RefreshLayoutListener listener) {
        mListener = listener;
    }

    public LoadMoreRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        if (mListener != null) {
            mListener.refresh();
        }
    }

    public void complete(int page, boolean noMoreData) {
        // Example: complete(1, true) notifies, scrolls to the top and stops the spinner, then
        // clears the loading flag, hides the footer and notifies again; complete(3, false) does
        // only the second half.
        if (page == 1) {
            completeRefresh();
        }
        completeLoadMore(noMoreData);
    }

    public void completeRefresh() {
        mAdapter.notifyDataSetChanged();
        // Scrolls to position 0 so a refreshed first page is shown from its start.
        mRecyclerView.scrollToPosition(0);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void completeLoadMore(boolean noMoreData) {
        // Clearing the flag is what lets LoadMoreRecyclerView send its next request once the user
        // again reaches the end.
        mRecyclerView.setLoadingMore(false);
        mAdapter.setShowLoadMore(!noMoreData);
        mAdapter.notifyDataSetChanged();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public interface RefreshLayoutListener {
        void refresh();

        void loadMore();
    }
}
