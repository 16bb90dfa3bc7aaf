/*
 * Shows an order's charges: the fragment owns the RecyclerView, builds a TaskChargeAdapter over
 * its current order once the view exists, and opens a proceeds detail screen when a log row is
 * tapped. The stored mOrder is what the adapter, the click handler and the item decoration all
 * read, and an order may arrive before or after the view is created.
 */
package com.minetia.com.main.home.taskdetail.detail.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.fragment.BaseFragment;
import com.minetia.com.main.home.taskdetail.detail.bean.Order;
import com.minetia.com.main.worktable.proceeds.detail.ProceedsDetailActivity;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;
import com.minetia.com.utils.ScreenUtil;

public class TaskChargeFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    TaskChargeAdapter mAdapter;
    /**
     * A new Order so the field is non-null before updateOrderDetail supplies real data.
     */
    Order mOrder = new Order();
    public TaskChargeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task_charge, container, false);
        // Fills mRecyclerView through the generated binding; this must happen before onViewCreated
        // uses it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Any order that updateOrderDetail stored before the view existed is picked up here.
        mAdapter = new TaskChargeAdapter(mOrder);
        mAdapter.setListener(new TaskChargeAdapter.TaskChargeAdapterListener() {
            @Override
            public void onClickProceedsLog(int position) {
                lookForProceedsDetail(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    /**
     * May be called from any thread. The field and the adapter are updated together on the UI
     * thread.
     */
    public void updateOrderDetail(final Order order) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOrder = order;
                    if (mAdapter != null) {
                        mAdapter.updateOrder(mOrder);
                    }
                }
            });
        } else {
            // With no activity attached the order is only stored, and an existing adapter is not
            // refreshed.
            mOrder = order;
        }
    }

    /**
     * position is the log's index in mOrder's proceeds log list, as passed by the adapter. The log
     * travels as a Parcelable under "Detail" inside a Bundle stored under the extra "Log", so the
     * receiving activity has to read both keys.
     */
    private void lookForProceedsDetail(int position) {
        ProceedsLog log = mOrder.getProceedsLogs().get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Detail", log);
        Intent intent = new Intent(getActivity(), ProceedsDetailActivity.class);
        intent.putExtra("Log", bundle);
        startActivity(intent);
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Adds 10 dp above every fee row and 10 dp below the last one: with 2 goods and 3
            // charge items, positions 2, 3 and 4 get top space and 4 also gets bottom space. A
            // view with no adapter position gives -1 and gets no offset.
            int position = parent.getChildAdapterPosition(view);
            if (position >= mOrder.getGoodsList().size() && position < mOrder.getGoodsList().size() + mOrder.getChargeItems().size()) {
                int spaceHeight = ScreenUtil.dip2px(getContext(), 10);
                outRect.top = spaceHeight;
                if (position == mOrder.getGoodsList().size() + mOrder.getChargeItems().size() - 1) {
                    outRect.bottom = spaceHeight;
                }
            }
        }
    }
}
