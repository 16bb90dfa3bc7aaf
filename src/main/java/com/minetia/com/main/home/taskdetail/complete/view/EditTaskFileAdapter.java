/*
 * Lists the files of a file field in a RecyclerView, one row per file showing its name, a type
 * icon and a delete image. setFiles replaces the list and redraws it. Row taps and delete taps are
 * passed by position to an optional listener and are ignored when no listener is set.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.bean.File;

import java.util.List;

public class EditTaskFileAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference rather than copied; getItemCount and binding read it directly, so it must
     * be non-null whenever the list asks for its size.
     */
    List<File> mFiles;
    EditTaskFileAdapterListener mListener;

    public void setFiles (List<File> files) {
        mFiles = files;
        notifyDataSetChanged();
    }

    public interface EditTaskFileAdapterListener {
        void onTapFile(int index);
        void onRemoveFile(int index);
    }

    public void setListener (EditTaskFileAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View v = layoutInflater.inflate(R.layout.item_file, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Both click handlers capture the position given at bind time, and that is the index
        // reported to the listener.
        final File file = mFiles.get(position);
        ViewHolder h = (ViewHolder) holder;

        h.titleText.setText(file.getName());
        h.deleteButton.setImageResource(R.drawable.btn_file_delete);

        // 1: word, 2: xls, 4: pdf, 3: ppt
        if (file.getFileType() == File.FILE_TYPE_WORD) {
            h.typeIcon.setImageResource(R.drawable.ic_message_word);
        } else if (file.getFileType() == File.FILE_TYPE_EXCEL) {
            h.typeIcon.setImageResource(R.drawable.ic_message_xls);
        } else if (file.getFileType() == File.FILE_TYPE_PDF) {
            h.typeIcon.setImageResource(R.drawable.ic_message_pdf);
        } else if (file.getFileType() == File.FILE_TYPE_PPT) {
            h.typeIcon.setImageResource(R.drawable.ic_message_ppt);
        } else {
            // Any other file type falls back to the unknown icon.
            h.typeIcon.setImageResource(R.drawable.ic_file_unknown);
        }

        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onTapFile(position);
                }
            }
        });

        h.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRemoveFile(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFiles.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView typeIcon;
        TextView titleText;
        ImageView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.iv_type);
            titleText = itemView.findViewById(R.id.tv_title);
            // The delete image is the view with id iv_download.
            deleteButton = itemView.findViewById(R.id.iv_download);
        }
    }
}
