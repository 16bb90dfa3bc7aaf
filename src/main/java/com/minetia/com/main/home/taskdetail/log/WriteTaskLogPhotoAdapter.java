/*
 * Supplies the photo grid for the log screen: one tile per photo, followed by a final add tile.
 * All tiles share one layout. onBindViewHolder picks the add look or the photo look from
 * getItemViewType and wires clicks to a WriteTaskLogAdapterListener, which the owner sets and
 * which may be null. The adapter only reads the list it was given; the owner edits it and calls
 * notifyDataSetChanged.
 */
package com.minetia.com.main.home.taskdetail.log;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minetia.com.R;
import com.minetia.com.common.bean.Photo;

import java.util.List;

public class WriteTaskLogPhotoAdapter extends RecyclerView.Adapter {
    private static final int VIEW_ADD_PHOTO = 1;
    private static final int VIEW_PHOTO = 2;
    private List<Photo> mPhotos;
    private WriteTaskLogAdapterListener mListener;
    public WriteTaskLogPhotoAdapter(List<Photo> photos) {
        mPhotos = photos;
    }

    public void setListener(WriteTaskLogAdapterListener listener) {
        mListener = listener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The click listeners below capture the position at bind time; the owner's
        // notifyDataSetChanged after a removal rebinds every tile with fresh positions.
        int viewType = getItemViewType(position);
        ViewHolder viewHolder = (ViewHolder)holder;

        if (viewType == VIEW_ADD_PHOTO) {
            viewHolder.photoView.setImageResource(R.drawable.btn_add_photo);
            // A recycled photo tile may still show its delete button, so the button is hidden here
            // explicitly.
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            Photo photo = mPhotos.get(position);
            Glide.with(viewHolder.photoView).load(photo.getPreviewUrl()).into(viewHolder.photoView);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            // Setting a new listener on each bind replaces the one left from the tile's previous
            // position.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRemovePhoto(position);
                    }
                }
            });
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    if (viewType == VIEW_ADD_PHOTO) {
                        mListener.onAddPhoto();
                    } else {
                        mListener.onTapPhoto(position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (mPhotos != null) {
            // Example: 2 photos give 3 items, with positions 0 and 1 as photos and 2 as the add
            // tile; a null list gives 1 item.
            return mPhotos.size() + 1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Photos fill the positions below the list size, and the one position past the end is the
        // add tile.
        return (mPhotos != null && position < mPhotos.size()) ? VIEW_PHOTO : VIEW_ADD_PHOTO;
    }

    private class ViewHolder  extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageButton deleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            deleteButton = itemView.findViewById(R.id.btn_delete);
        }
    }

    public interface WriteTaskLogAdapterListener {
        void onAddPhoto();
        void onRemovePhoto(int index);
        void onTapPhoto(int index);
    }
}
