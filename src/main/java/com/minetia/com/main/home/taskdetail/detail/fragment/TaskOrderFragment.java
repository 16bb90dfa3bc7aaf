/*
 * Shows the order attached to a task through a TaskOrderAdapter, built once the view exists. The
 * adapter's callbacks become actions: copying the order id, opening a photo browser, or starting
 * the outbound-log, payment-detail or task-detail screens. updateOrderDetail replaces mOrder and
 * pushes it to the adapter on the UI thread. The click handlers and the row-spacing decoration
 * read the same field, so they follow the latest order.
 */
package com.minetia.com.main.home.taskdetail.detail.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.minetia.com.R;
import com.minetia.com.base.fragment.BaseFragment;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.helper.ClipboardHelper;
import com.minetia.com.helper.GlideImageEngine;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.main.home.taskdetail.detail.bean.Order;
import com.minetia.com.main.home.taskdetail.outbound.list.OutboundLogActivity;
import com.minetia.com.main.worktable.proceeds.detail.ProceedsDetailActivity;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;
import com.minetia.com.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskOrderFragment extends BaseFragment {

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    TaskOrderAdapter mOrderAdapter;
    Task mTask;
    /**
     * Starts as a new Order. The adapter is built from this one if no update arrives before
     * onViewCreated.
     */
    Order mOrder = new Order();

    public TaskOrderFragment() {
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
        View view = inflater.inflate(R.layout.fragment_task_order, container, false);
        // Binds mRecyclerView from the inflated view; onViewCreated relies on this having run.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Built from whatever mOrder holds now, so an order received before the view existed is
        // shown at once.
        mOrderAdapter = new TaskOrderAdapter(mOrder);
        mOrderAdapter.setListener(new TaskOrderAdapter.TaskOrderAdapterListener() {
            @Override
            public void onCopyOrderNumber() {
                copyOrderNumber();
            }

            @Override
            public void onTapPhoto(int position) {
                tapPhoto(position);
            }

            @Override
            public void onLookForOutboundLogs() {
                lookForOutboundLogs();
            }

            @Override
            public void onClickProceedsLog(int position) {
                lookForProceedsDetail(position);
            }

            @Override
            public void onClickTask(int position) {
                lookForTaskDetail(position);
            }
        });
        mRecyclerView.setAdapter(mOrderAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    public void updateOrderDetail(Order order){
        // Stored first, so the order is kept even with no activity or adapter yet, and later click
        // handlers and onViewCreated use it.
        mOrder = order;

        if(getActivity()!=null){
            // Posting to the UI thread lets this be called from a background thread, since the
            // adapter's redraw must run on the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter is null until onViewCreated has run; in that case the stored
                    // order is picked up there.
                    if(mOrderAdapter!=null){
                        mOrderAdapter.updateOrder(mOrder);
                    }
                }
            });
        }
    }

    /**
     * 查看收款记录详情
     */
    private void lookForProceedsDetail(int position){
        // position comes from the payment row as an index into this list. The log is nested in a
        // bundle under "Detail", and the bundle under "Log", so the detail screen must read both
        // keys.
        ProceedsLog log = mOrder.getProceedsLogs().get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Detail", log);
        Intent intent = new Intent(getActivity(), ProceedsDetailActivity.class);
        intent.putExtra("Log", bundle);

        startActivity(intent);
    }

    /**
     * 查看任务详情
     * @param position
     */
    private void lookForTaskDetail(int position){
        // position is the task's index in the order's task list, as reported by the task row.
        Task task = mOrder.getTasks().get(position);
        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
        intent.putExtra("INTENT_KEY_TASK",task);
        startActivity(intent);
    }
    /**
     * 复制订单号
     */
    private void copyOrderNumber() {
        // Copies the order id, then confirms with a short toast.
        ClipboardHelper.clip(getContext(),mOrder.getOrderId());
        showToast("\u5df2\u590d\u5236",0);
    }

    /**
     * 点击照片
     * @param position
     */
    private void tapPhoto(int position) {
        // Full-size URLs are collected in the same order as the photo list, so the tapped index
        // opens the matching image.
        List<Photo> photos = mOrder.getPhotos();
        ArrayList<String> imageList = new ArrayList<>();
        for(int i=0;i<photos.size();i++){
            imageList.add(photos.get(i).getFullImageUrl());
        }
        GlideImageEngine imageEngine = new GlideImageEngine();
        MNImageBrowser.with(getContext())
                //当前展示的位置
                .setCurrentPosition(position)
                //设置图片加载引擎
                .setImageEngine(imageEngine)
                //设置图片地址,支持网络图片和资源文件,可以同时传入
                .setImageList(imageList)
                //自定义 进度 View
                .setCustomProgressViewLayoutID(R.layout.layout_custom_progress_view)
                //展示:
                .show(getView());
    }

    /**
     * 出库记录
     */
    private void lookForOutboundLogs(){
        Intent intent = new Intent(getActivity(), OutboundLogActivity.class);
        // The order id is passed under the ext-id key that the outbound log screen reads.
        intent.putExtra("INTENT_KEY_EXT_ID",mOrder.getOrderId());
        startActivity(intent);
    }

    /**
     * Adds vertical space around the charge rows of the goods section.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Spaces rows by comparing raw positions with the goods and charge-item counts; the
            // section 0 header shifts these positions by one. Example: with 2 goods and 3 fees,
            // rows 3 to 5 get 10dp on top and row 5 gets it below as well.
            if(position > mOrder.getGoodsList().size() && position <= mOrder.getGoodsList().size()+mOrder.getChargeItems().size()){
                // Converts 10 dp to pixels for the screen density.
                int top = ScreenUtil.dip2px(getContext(),10.0F);
                outRect.top=top;
                if(position == mOrder.getGoodsList().size()+mOrder.getChargeItems().size()){
                    outRect.bottom = top;
                }
            }
        }
    }
}
