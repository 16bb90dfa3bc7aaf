/*
 * Shows a list of photos in a RecyclerView. Each row inflates item_photo, loads the photo's
 * preview URL into its image with Glide, and reports taps by position to an optional listener.
 * setPhotos replaces the whole list and refreshes every row; until it is called, the adapter
 * reports zero items.
 */
package com.minetia.com.main.home.taskdetail.detail.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minetia.com.R;
import com.minetia.com.common.bean.Photo;

import java.util.List;

public class TaskOrderPhotoAdapter extends RecyclerView.Adapter {

    public interface TaskOrderPhotoAdapterListener {
        void onTapPhoto(int position);
    }

    private TaskOrderPhotoAdapterListener mListener;
    private List<Photo> mPhotos;

    //MARK: -public methods
    public void setListener(TaskOrderPhotoAdapterListener listener) {
        mListener = listener;
    };

    public void setPhotos(List<Photo> photos) {
        // The caller's list is kept as given, not copied, and a full refresh follows because rows
        // may have been added, removed or replaced.
        mPhotos = photos;
        notifyDataSetChanged();
    }

    //MARK: -override
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new TaskOrderPhotoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder photoHolder = (ViewHolder)holder;
        Photo photo = mPhotos.get(position);
        Glide.with(photoHolder.photoView).load(photo.getPreviewUrl()).into(photoHolder.photoView);
        photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if(mListener != null) {
                    // position is the index captured when this row was bound, so it points into
                    // mPhotos as of that bind.
                    mListener.onTapPhoto(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setPhotos or after setPhotos(null), counts as zero rows, so
        // onBindViewHolder is never asked to read it.
        int count = 0;
        if(mPhotos != null) {
            count = mPhotos.size();
        }
        return count;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
        }
    }
}
