/*
 * Shows a task's attached files as rows with a type icon and a name, and reports taps by position.
 * The adapter holds the caller's list by reference, so the owner edits that list and then calls
 * notifyDataSetChanged.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.bean.File;

import java.util.List;

public class TaskDetailFileAdapter extends RecyclerView.Adapter {

  /**
   * Holds the same list object the constructor was given. It is read on every bind and every
   * count.
   */
  List<File> mFiles;

  TaskDetailFileAdapterListener mListener;

  public TaskDetailFileAdapter(List<File> files) {
    mFiles = files;
  }

  public void setListener(TaskDetailFileAdapterListener listener) {
    mListener = listener;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.item_file, parent,false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    File file = mFiles.get(position);
    ViewHolder viewHolder = (ViewHolder)holder;
    viewHolder.titleText.setText(file.getName());
    // Chooses the icon from the file type. Word, Excel, PDF and PPT each get their own drawable,
    // and any other type gets the unknown-file icon.
    if (file.getFileType() == File.FILE_TYPE_WORD) {
      viewHolder.typeIcon.setImageResource(R.drawable.ic_message_word);
    } else if (file.getFileType() == File.FILE_TYPE_EXCEL) {
      viewHolder.typeIcon.setImageResource(R.drawable.ic_message_xls);
    } else if (file.getFileType() == File.FILE_TYPE_PDF) {
      viewHolder.typeIcon.setImageResource(R.drawable.ic_message_pdf);
    } else if (file.getFileType() == File.FILE_TYPE_PPT) {
      viewHolder.typeIcon.setImageResource(R.drawable.ic_message_ppt);
    } else {
      viewHolder.typeIcon.setImageResource(R.drawable.ic_file_unknown);
    }
    // A new click listener is set on every bind, so a recycled row never keeps an earlier item's
    // listener.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mListener != null) {
          // Reports the position captured at bind time, not the holder's current adapter position.
          // The tap is dropped when no listener is set.
          mListener.onTapFile(position);
        }
      }
    });
  }

  @Override public int getItemCount() {
    return mFiles.size();
  }

  private class ViewHolder extends RecyclerView.ViewHolder {

    ImageView typeIcon;
    TextView titleText;

    public ViewHolder(View itemView) {
      super(itemView);
      typeIcon = itemView.findViewById(R.id.iv_type);
      titleText = itemView.findViewById(R.id.tv_title);
    }
  }

  public interface TaskDetailFileAdapterListener {

    void onTapFile(int position);
  }
}
