/*
 * Feeds the suspend screen's photo grid with one cell per attached photo, followed by one trailing
 * add cell, all built from the item_photo layout. Photo cells load a preview with Glide and show a
 * delete button, while the add cell shows a fixed drawable. Taps and deletes are only reported to
 * the listener, which does the actual adding, removing or previewing.
 */
package com.minetia.com.main.home.taskdetail.suspend;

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

public class TaskSuspendPhotoAdapter extends RecyclerView.Adapter{

    private static final int VIEW_ADD_PHOTO = 1;
    private static final int VIEW_PHOTO = 2;
    /**
     * Kept as given. The adapter itself never edits this list, so callers must notify it after
     * they change the list.
     */
    private List<Photo> mPhotos;
    private TaskSuspendPhotoAdapterListener mListener;

    public TaskSuspendPhotoAdapter(List<Photo> photos) {
        mPhotos = photos;
    }

    public void setListener(TaskSuspendPhotoAdapterListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share this layout, and onBindViewHolder decides what each cell shows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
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

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        if (viewType == VIEW_ADD_PHOTO) {
            viewHolder.photoView.setImageResource(R.drawable.btn_add_photo);
            // INVISIBLE still takes up its space, so the add cell keeps the same layout as a photo
            // cell.
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            Photo photo = mPhotos.get(position);
            Glide.with(viewHolder.photoView).load(photo.getPreviewUrl()).into(viewHolder.photoView);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            // The listener receives the position captured when this cell was bound.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRemovePhoto(position);
                    }
                }
            });
        }

        // A tap is routed by view type: the add cell goes to onAddPhoto and a photo cell to
        // onTapPhoto. With no listener set, taps do nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // One extra item for the add cell, so 3 photos give 4 items. With no list, only the add
        // cell shows.
        return mPhotos != null ? mPhotos.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the photo count is the add cell, so with 3 photos, position 3 is
        // the add cell.
        if (mPhotos == null || position >= mPhotos.size()) {
            return VIEW_ADD_PHOTO;
        } else {
            return VIEW_PHOTO;
        }
    }

    public interface TaskSuspendPhotoAdapterListener {

        void onAddPhoto();
        void onRemovePhoto(int position);
        void onTapPhoto(int position);
    }
}
