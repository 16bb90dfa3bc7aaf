/*
 * The message screen. onCreate binds the views, then initData creates the shared list and the
 * presenter and asks for the first page, then initView wires the adapter, spacing and refresh
 * callbacks. The presenter answers through IMessageView. Results replace the shared list and the
 * adapter update is posted to the UI thread. Taps open a photo browser, a task's detail or an
 * order's related tasks, depending on the message type.
 */
package com.minetia.com.main.home.message;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.helper.GlideImageEngine;
import com.minetia.com.main.home.message.adapter.MessageAdapter;
import com.minetia.com.main.home.message.bean.AtMessage;
import com.minetia.com.main.home.message.bean.Message;
import com.minetia.com.main.home.message.bean.PercentageMessage;
import com.minetia.com.main.home.message.presenter.MessagePresenter;
import com.minetia.com.main.home.message.relationtasks.RelationTasksActivity;
import com.minetia.com.main.home.message.view.IMessageView;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MessageActivity extends NavigationBackActivity implements IMessageView {
    @BindView(R.id.refresh_layout) RefreshLayout  mRefreshLayout;
    MessageAdapter                               mAdapter;
    MessagePresenter mPresenter;

    /**
     * The same list instance is handed to the adapter and read by the item decoration. It must be
     * changed in place, not reassigned, for both to see new data.
     */
    List<Message> mMessages;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which uses mRefreshLayout.
        ButterKnife.bind(this);

        // initData runs first so that mMessages exists before the adapter is built on it.
        initData();
        initView();
    }

    private void initData() {
        mMessages = new ArrayList<>();

        mPresenter = new MessagePresenter(this);
        mPresenter.reloadMessages();
    }

    private void initView() {
        initToolbar("消息",true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        mAdapter = new MessageAdapter(this, mMessages);
        mAdapter.setFootLayoutId(R.layout.view_load_more);
        mAdapter.setListener(mListener);
        // The adapter starts in its loading state, and the first success or failure callback
        // clears it.
        mAdapter.setLoading(true);
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.addItemDecoration(new MessageSpaceItemDecoration());
        // Pull-to-refresh reloads from the start; reaching the end asks the presenter for the next
        // page.
        mRefreshLayout.setListener(new RefreshLayout.RefreshLayoutListener() {
            @Override
            public void refresh() {
                mPresenter.reloadMessages();
            }

            @Override
            public void loadMore() {
                mPresenter.loadMoreMessages();
            }
        });
    }

    @Override
    public void onGetMessages(final List<Message> messages, final int page, final boolean finished) {
        // The contents are replaced, not appended, for reload and load-more results alike. page
        // and finished are only passed on to the refresh layout.
        mMessages.clear();
        mMessages.addAll(messages);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.complete(page,finished);
            }
        });
    }

    @Override
    public void onGetMessagesFailure(final int errorCode, final String errMsg) {
        // On failure the current list is kept and only the loading state is cleared before the
        // error message is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                showToast(errMsg,Toast.LENGTH_SHORT);
            }
        });
    }

    private void onTapPhoto(int messagePosition, int photoPosition){
        // The message at this position is cast to AtMessage, so only that type may report photo
        // taps.
        Message message = mMessages.get(messagePosition);
        List<Photo> photos = ((AtMessage)message).getPhotos();

        ArrayList<String> images = new ArrayList<>();
        for (int i = 0 ; i < photos.size() ; i ++)
        {
            images.add(photos.get(i).getFullImageUrl());
        }

        GlideImageEngine imageEngine = new GlideImageEngine();

        // The browser opens at photoPosition within the full list. For example, tapping the second
        // of three photos passes 1 and shows all three, starting at the second.
        MNImageBrowser.with(getContext())
                      .setCurrentPosition(photoPosition)                        //当前位置
                      .setImageEngine(imageEngine)                              //图片加载引擎
                      .setImageList(images)                                     //图片List
                      .setCustomProgressViewLayoutID(R.layout.layout_custom_progress_view)//自定义加载进度布局
                      .show(getWindow().getDecorView());                         //显示，传入根布局
    }

    private void lookForTaskDetail(String taskId){
        // The detail screen receives a Task holding only its id, under the key INTENT_KEY_TASK.
        Task task  = new Task();
        task.setTaskId(taskId);
        Intent intent = new Intent(MessageActivity.this, TaskDetailActivity.class);
        intent.putExtra("INTENT_KEY_TASK", task);
        startActivity(intent);
    }

    private void lookForRelationTasks(String orderId){
        Intent intent = new Intent(MessageActivity.this, RelationTasksActivity.class);
        intent.putExtra("INTENT_KEY_ORDER_ID", orderId);
        startActivity(intent);
    }



    /**
     * Field initializers run before onCreate, so this listener already exists when initView passes
     * it to the adapter.
     */
    private MessageAdapter.MessageAdapterListener mListener = new MessageAdapter.MessageAdapterListener() {
        @Override
        public void onTapPhoto(int messagePosition, int photoPosition) {
            MessageActivity.this.onTapPhoto(messagePosition, photoPosition);
        }

        @Override
        public void onClick(int position) {
            Message message = mMessages.get(position);
            // Type 1 is an AtMessage: it opens the task detail when it has a task id, and
            // otherwise the related tasks of its order. Every other type is cast to
            // PercentageMessage and opens its task.
            if (message.getType() == 1){
                AtMessage atMessage = (AtMessage)message;
                if (!TextUtils.isEmpty(atMessage.getTaskId())){
                    MessageActivity.this.lookForTaskDetail(atMessage.getTaskId());
                }else {
                    MessageActivity.this.lookForRelationTasks(atMessage.getOrderId());
                }


            }else {
                PercentageMessage percentageMessage = (PercentageMessage)message;
                MessageActivity.this.lookForTaskDetail(percentageMessage.getTaskId());
            }
        }
    };

    /**
     * An inner, non-static class, so that it can read the activity's mMessages to find the last
     * item.
     */
    public class MessageSpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // 20dp of horizontal inset on both sides of every item.
            outRect.left = ScreenUtil.dip2px(parent.getContext(),20);
            outRect.right = outRect.left;

            //底部需要多处理一些
            if (parent.getChildAdapterPosition(view) == mMessages.size()-1){
                // Only the last message also gets a 20dp bottom inset. With 5 messages that is
                // position 4; the load-more footer after it gets none.
                outRect.bottom = outRect.left;
            }
        }
    }



}
