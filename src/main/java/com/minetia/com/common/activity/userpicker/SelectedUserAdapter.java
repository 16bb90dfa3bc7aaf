/*
 * Shows the currently selected users as a row of avatars with names. It keeps the list it was
 * given by reference, not as a copy. The owning screen edits that list and calls
 * notifyDataSetChanged to refresh the row.
 */
package com.minetia.com.common.activity.userpicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minetia.com.R;
import com.minetia.com.common.bean.User;

import java.util.List;

public class SelectedUserAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the owner. Every bind and count reads through it, so its current size and order
     * define the items.
     */
    private List<User> mUsers;

    public SelectedUserAdapter(List<User> users) {
        this.mUsers = users;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        User user = mUsers.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // Glide shows the default avatar until the image is loaded and ties the request to the
        // ImageView, so a recycled holder gets the new user's image.
        Glide.with(vh.avatarImage)
                .load(user.getAvatar())
                .placeholder(R.drawable.ic_default_avatar)
                .into(vh.avatarImage);
        vh.nameText.setText(user.getName());
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);

            this.avatarImage = itemView.findViewById(R.id.iv_avatar);
            this.nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
