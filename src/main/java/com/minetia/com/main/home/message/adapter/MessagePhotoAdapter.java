/*
 * Fills a grid with message photos, loading each photo's preview URL into an image view with
 * Glide. setPhotos swaps the list and refreshes the grid. A tap on a photo reports its index to
 * the listener set by the enclosing message row, and a null list counts as no photos.
 */
package com.minetia.com.main.home.message.adapter;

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

public class MessagePhotoAdapter extends RecyclerView.Adapter {
    private List<Photo> mPhotos;
    private MessagePhotoAdapterListener mListener;

    /**
     * A full refresh, because the whole list is replaced; MessageAdapter calls this on every bind
     * of a mention row.
     */
    public void setPhotos(List<Photo> photos) {
        mPhotos = photos;
        notifyDataSetChanged();
    }

    public void setListener(MessagePhotoAdapterListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Photo photo = mPhotos.get(position);
        // Glide is bound to the image view, so a recycled view's new request replaces the one it
        // had before.
        Glide.with(viewHolder.photoView).load(photo.getPreviewUrl()).into(viewHolder.photoView);

        // position is captured at bind time and is the index passed back to the listener.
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
        if (mPhotos != null) {
            return mPhotos.size();
        } else {
            return 0;
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.iv_photo);
        }
    }

    public interface MessagePhotoAdapterListener {
        void onTapPhoto(int position);
    }
}
