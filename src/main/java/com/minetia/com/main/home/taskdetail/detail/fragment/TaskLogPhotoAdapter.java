/*
 * Shows a list of photo cells, loading each photo's preview URL into its image view with Glide.
 * Taps are reported to an optional listener as the row's adapter position. The photo list comes
 * from setPhotos, which redraws every row; until it is called the adapter shows no rows.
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

public class TaskLogPhotoAdapter extends RecyclerView.Adapter {

    public TaskLogPhotoAdapter(){

    }

    /**
     * Held by reference as given to setPhotos; null before that, which getItemCount treats as zero
     * rows.
     */
    private List<Photo> mPhotos;

    private TaskLogPhotoAdapterListener mListener;
    public void setListener(TaskLogPhotoAdapterListener listener){
        mListener = listener;
    }

    /**
     * Any row may differ from the old list, so every row is redrawn rather than updating single
     * items.
     */
    public void setPhotos(List<Photo> photos){
        mPhotos = photos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Photo photo = mPhotos.get(position);
        // Glide binds the request to this image view, so a recycled cell's earlier load is
        // replaced by the new one.
        Glide.with(viewHolder.photoView)
                .load(photo.getPreviewUrl())
                .into(viewHolder.photoView);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after binding is still used; with
                // none set, taps do nothing.
                if(mListener != null){
                    mListener.onTapPhoto(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mPhotos != null){
            return mPhotos.size();
        }else {
            return 0;
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        ImageView photoView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * The position passed to onTapPhoto is the adapter position, which equals the photo's index in
     * the list given to setPhotos.
     */
    public interface TaskLogPhotoAdapterListener{
        /**
         * 点击照片
         * @param position
         */
        void onTapPhoto(int position);
    }
}
