/*
 * Shows a grid of photos followed by one trailing add-photo cell. Both kinds of cell share the
 * same item layout and ViewHolder; the view type only changes how a cell is bound. Clicks go to an
 * optional listener: the add cell calls onAddPhoto, a photo cell calls onTapPhoto with its
 * position, and its delete button calls onRemovePhoto. The adapter keeps the caller's list by
 * reference and never changes it, so the caller must change the list and notify the adapter.
 */
package com.minetia.com.main.home.taskdetail.updatetime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minetia.com.R;
import com.minetia.com.common.bean.Photo;

import java.util.List;

public class UpdateTaskTimePhotoAdapter extends RecyclerView.Adapter {
    /**
     * Add-cell type; getItemViewType gives it only to the position after the last photo.
     */
    private static final int VIEW_ADD_PHOTO = 1;
    private static final int VIEW_PHOTO = 2;

    /**
     * May stay null, in which case every click is ignored.
     */
    private UpdateTaskTimePhotoAdapterListener mListener;
    /**
     * The caller's list, not a copy; null counts as empty, which leaves just the add cell.
     */
    private List<Photo> mPhotos;

    public UpdateTaskTimePhotoAdapter(List<Photo> photos) {
        mPhotos = photos;
    }

    public void setListener(UpdateTaskTimePhotoAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_photo, parent, false);
        return new UpdateTaskTimePhotoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Worked case: with 3 photos, positions 0 to 2 are photos and position 3 is the add cell.
        final int viewType = getItemViewType(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        if (viewType == VIEW_ADD_PHOTO) {
            viewHolder.photoView.setImageResource(R.drawable.btn_add_photo);
            // Visibility is set in both branches because a recycled holder keeps whatever state
            // its last bind left.
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            // getItemViewType only returns VIEW_PHOTO for a position below the list size, so this
            // get stays in range.
            Photo photo = mPhotos.get(position);

            // The preview URL may be a local file path before upload or a server URL after upload;
            // Glide loads either one.
            Glide.with(viewHolder.photoView)
                    .load(photo.getPreviewUrl())
                    .into(viewHolder.photoView);

            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Only reports the bound position; the listener has to remove the photo
                        // from the list and refresh the adapter.
                        mListener.onRemovePhoto(position);
                    }
                }
            });
        }

        // Replaced on every bind, so a recycled holder never keeps the click action of an earlier
        // position.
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
        if (mPhotos != null) {
            // One extra slot for the add cell; for example, 2 photos give 3 items.
            return mPhotos.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the end of the list, or any position when the list is null, become
        // the add cell.
        if (mPhotos != null && position < mPhotos.size()) {
            return VIEW_PHOTO;
        } else {
            return VIEW_ADD_PHOTO;
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageButton deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            deleteButton = itemView.findViewById(R.id.btn_delete);
        }
    }

    /**
     * Indexes are adapter positions, and these equal photo-list indexes because the add cell is
     * always last.
     */
    public interface UpdateTaskTimePhotoAdapterListener {
        void onAddPhoto();
        void onTapPhoto(int index);
        void onRemovePhoto(int index);
    }
}
