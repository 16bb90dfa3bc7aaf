/*
 * A titled section that lists a task's goods through a TaskDetailGoodsAdapter. It shows a content
 * text instead when the list is empty. Tapping the arrow button asks the listener to show outbound
 * logs. update sets the title and visibility, then passes the field to the adapter.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailGoodsField;

public class TaskDetailGoodsView extends FrameLayout {

  @BindView(R.id.tv_title) TextView mTitleText;
  @BindView(R.id.tv_content) TextView mContentText;
  @BindView(R.id.rv_goods) RecyclerView mRecyclerView;

  TaskDetailGoodsAdapter mAdapter;

  public void setListener(TaskDetailGoodsViewListener listener) {
    mListener = listener;
  }

  private TaskDetailGoodsViewListener mListener;

  public TaskDetailGoodsView(Context context) {
    this(context, null);
  }

  public TaskDetailGoodsView(Context context, AttributeSet attrs) {
    super(context, attrs);

    View view = inflate(context, R.layout.item_task_detail_goods_view, this);
    // Binding must finish first, because the RecyclerView field is used right after.
    ButterKnife.bind(view);

    mAdapter = new TaskDetailGoodsAdapter();
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.setLayoutManager(layoutManager);
    // Lets the list scroll with its parent instead of scrolling separately inside it.
    mRecyclerView.setNestedScrollingEnabled(false);

    // The arrow button is not one of the bound fields, so it is looked up directly. Taps are
    // dropped while no listener is set.
    view.findViewById(R.id.btn_arrow).setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (mListener != null) {
          mListener.onLookForOutboundLogs();
        }
      }
    });
  }

  public void update(TaskDetailGoodsField field) {
    mTitleText.setText(field.getTitle());

    // The field and its goods list must not be null. An empty list hides the RecyclerView and
    // shows the content text.
    mRecyclerView.setVisibility(field.getGoodsList().size() > 0 ? VISIBLE : GONE);
    mContentText.setVisibility(field.getGoodsList().size() == 0 ? VISIBLE : GONE);

    mAdapter.update(field);
  }

  public interface TaskDetailGoodsViewListener {

    void onLookForOutboundLogs();
  }
}
