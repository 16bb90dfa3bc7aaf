/*
 * Shows a list of Photo objects as preview images and reports taps and delete presses through
 * EditTaskPhotoAdapterListener. setPhotos swaps in a new list and redraws everything. Each bound
 * row loads its preview URL with Glide and wires both click handlers to the position it was bound
 * at. With no list set, the adapter reports zero items.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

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

public class EditTaskPhotoAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; null until setPhotos, which getItemCount treats as an empty
     * list.
     */
    private List<Photo> mPhotos;
    private EditTaskPhotoAdapterListener mListener;

    public void setPhotos(List<Photo> photos) {
        this.mPhotos = photos;
        // Redraws every item, since no finer change information is passed.
        notifyDataSetChanged();
    }

    public void setListener(EditTaskPhotoAdapterListener l) {
        this.mListener = l;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_photo, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        // i is bounded by getItemCount, so it is a valid index into mPhotos.
        Photo photo = mPhotos.get(i);
        ViewHolder photoViewHolder = (ViewHolder) holder;
        Glide.with(photoViewHolder.photoView).load(photo.getPreviewUrl()).into(photoViewHolder.photoView);

        photoViewHolder.deleteButton.setVisibility(View.VISIBLE);
        photoViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the index captured at bind time; with no listener set, the press is
                // ignored, and the row tap below behaves the same way.
                if(mListener != null) {
                    mListener.onRemovePhoto(i);
                }
            }
        });

        photoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onTapPhoto(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPhotos != null ? mPhotos.size() : 0;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageButton deleteButton;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            deleteButton = itemView.findViewById(R.id.btn_delete);
        }
    }

    public interface EditTaskPhotoAdapterListener{
        public void onTapPhoto(int position);

        public void onRemovePhoto(int index);
    }
}
