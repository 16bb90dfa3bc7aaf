/*
 * A titled section that lists a task's files, or shows a content text in their place when there
 * are none. The view owns a list that it shares with a TaskDetailFileAdapter. updateContent
 * refills that list and toggles visibility, and taps on a file pass up through this view's
 * listener.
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
import com.minetia.com.common.bean.File;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailFileField;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailFileView extends FrameLayout {

  List<File> mFiles;

  @BindView(R.id.tv_title) TextView mTitleText;
  @BindView(R.id.tv_content) TextView mContentText;
  @BindView(R.id.rv_file) RecyclerView mRecyclerView;

  TaskDetailFileAdapter mAdapter;
  TaskDetailFileViewListener mListener;

  public TaskDetailFileView(Context context) {
    this(context, null);
  }

  public TaskDetailFileView(Context context, AttributeSet attrs) {
    super(context, attrs);

    View view = inflate(context, R.layout.item_task_detail_file_view, this);
    // Binding must finish before the RecyclerView field is used below, otherwise it is still null.
    ButterKnife.bind(view);

    // This list is shared with the adapter. updateContent changes it in place rather than
    // replacing it, so the adapter keeps seeing the current files.
    mFiles = new ArrayList<>();
    mAdapter = new TaskDetailFileAdapter(mFiles);
    mAdapter.setListener(new TaskDetailFileAdapter.TaskDetailFileAdapterListener() {
      @Override public void onTapFile(int position) {
        if (mListener != null) {
          mListener.onTapFile(position);
        }
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.setLayoutManager(layoutManager);
    // Lets the list scroll with its parent instead of scrolling separately inside it.
    mRecyclerView.setNestedScrollingEnabled(false);
  }

  public void setListener(TaskDetailFileViewListener listener) {
    mListener = listener;
  }

  public void updateContent(TaskDetailFileField field) {
    mTitleText.setText(field.getTitle());

    mFiles.clear();
    // Null files are treated as an empty list.
    if (field.getFiles() != null) {
      mFiles.addAll(field.getFiles());
    }
    mAdapter.notifyDataSetChanged();

    // Exactly one of the two views shows. For example, 3 files show the list and hide the text,
    // and 0 files hide the list and show the text.
    mRecyclerView.setVisibility(mFiles.size() > 0 ? VISIBLE : GONE);
    mContentText.setVisibility(mFiles.size() == 0 ? VISIBLE : GONE);
  }

  public interface TaskDetailFileViewListener {

    void onTapFile(int position);
  }
}
