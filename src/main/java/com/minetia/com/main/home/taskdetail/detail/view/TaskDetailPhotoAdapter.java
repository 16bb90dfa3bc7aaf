/*
 * Feeds a list of photos to a RecyclerView, loads each preview image with Glide and reports taps
 * by position. The list is held by reference rather than copied, so the owner changes it in place
 * and then notifies the adapter. getItemCount reads its current size.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minetia.com.R;
import com.minetia.com.common.bean.Photo;

import java.util.List;

public class TaskDetailPhotoAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the owning view, which refills it.
     */
    List<Photo> mPhotos;
    TaskDetailPhotoAdapterListener mListener;

    public TaskDetailPhotoAdapter(List<Photo> photos) {
        mPhotos = photos;
    }

    public interface TaskDetailPhotoAdapterListener {
        void onTapPhoto(int position);
    }

    public void setListener(TaskDetailPhotoAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Photo photo = mPhotos.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Binding the request to the image view lets a reused row's new load replace its earlier
        // one. The placeholder shows until the preview arrives.
        Glide.with(viewHolder.photoView)
                .load(photo.getPreviewUrl())
                .placeholder(R.drawable.ic_goods_default)
                .into(viewHolder.photoView);
        // Each bind sets a new listener that replaces the one from the row's previous use and
        // reports the position given to this bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTapPhoto(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;

        public ViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
        }
    }
}
