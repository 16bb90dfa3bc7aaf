/*
 * Shows a list of FileBean entries in a RecyclerView and reports row taps by position to an
 * optional listener. The adapter keeps the list it was given rather than a copy, so changes to
 * that list show up after the caller notifies the adapter. Each bound row shows the file name, an
 * icon and size chosen by whether the file is a directory, and a check mark that mirrors the
 * bean's selected flag.
 */
package com.minetia.com.common.activity.filepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.activity.filepicker.bean.FileBean;

import java.io.File;
import java.util.List;

/**
 * @Description 文件 adapter
 */

public class FileAdapter extends RecyclerView.Adapter {

    /**
     * Backing data, indexed directly by adapter position; its size is the item count.
     */
    private List<FileBean> mFiles;

    public void setListener(FileAdapterListener listener) {
        mListener = listener;
    }

    /**
     * May stay null, and clicks are then ignored.
     */
    private FileAdapterListener mListener;

    /**
     * Callback for row taps; it receives the adapter position, not the bean.
     */
    public interface FileAdapterListener {

        void onClick(int position);
    }

    public FileAdapter(List<FileBean> files) {
        mFiles = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflates without attaching to the parent, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_picker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        FileBean fileBean = mFiles.get(position);
        File file = fileBean.getFile();
        ViewHolder holder = (ViewHolder) h;
        holder.titleText.setText(file.getName());
        holder.sizeText.setText(fileBean.getFileSize());
        // Directories can't be checked, so the check mark is hidden for them but keeps its space.
        holder.checkIcon.setVisibility(file.isDirectory() ? View.INVISIBLE : View.VISIBLE);
        holder.checkIcon.setSelected(fileBean.isSelected());
        // Directories hide the size text, since their size string is not meaningful.
        if (file.isDirectory()) {
            holder.fileIcon.setImageResource(R.drawable.ic_directory);
            holder.sizeText.setVisibility(View.INVISIBLE);
        } else {
            holder.fileIcon.setImageResource(R.drawable.ic_file_preview_unknown);
            holder.sizeText.setVisibility(View.VISIBLE);
        }
        // The listener captures the position this row was bound at, so the reported index matches
        // the list only until items move without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClick(position);
            }
        });
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView fileIcon;
        TextView titleText;
        TextView sizeText;
        ImageView checkIcon;

        public ViewHolder(View view) {
            super(view);
            fileIcon = (ImageView) view.findViewById(R.id.iv_icon);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            sizeText = (TextView) view.findViewById(R.id.tv_size);
            checkIcon = (ImageView) view.findViewById(R.id.iv_check);
        }
    }

    /**
     * Item count follows the shared list, so removals must be followed by a notify call before the
     * next layout.
     */
    @Override
    public int getItemCount() {
        return mFiles.size();
    }
}
