/*
 * Lists users with an avatar, a name and a picker mark that is selected when the user is in the
 * selected list. Both lists are held by reference, so the owner changes membership in the selected
 * list and then refreshes this adapter. Taps are reported by position through
 * UserListAdapterListener, and the adapter itself never changes the selection.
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

public class UserListAdapter extends RecyclerView.Adapter {

    private List<User> mUsers;
    /**
     * Only read here, through List.contains, so whether a user counts as selected follows User's
     * equals.
     */
    private List<User> mSelectedUsers;
    /**
     * May be null, in which case taps are ignored.
     */
    private UserListAdapterListener mListener;

    public void setListener(UserListAdapterListener listener) {
        this.mListener = listener;
    }

    public UserListAdapter(List<User> users, List<User> selectedUsers) {
        this.mUsers = users;
        this.mSelectedUsers = selectedUsers;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_picker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        User user = mUsers.get(position);
        ViewHolder vh = (ViewHolder) holder;
        Glide.with(vh.avatarImage)
                .load(user.getAvatar())
                .placeholder(R.drawable.ic_default_avatar)
                .into(vh.avatarImage);
        vh.nameText.setText(user.getName());
        // Recomputed on every bind, so a notifyDataSetChanged after the selected list changes
        // updates every mark.
        vh.pickerButton.setSelected(mSelectedUsers.contains(user));

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Reports the position this holder was bound at. The owners refresh the whole
                    // list after each change, which rebinds it.
                    mListener.onClickUser(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView nameText;
        TextView positionText;
        ImageView pickerButton;

        public ViewHolder(View itemView) {
            super(itemView);

            this.avatarImage = itemView.findViewById(R.id.iv_avatar);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.positionText = itemView.findViewById(R.id.tv_position);
            this.pickerButton = itemView.findViewById(R.id.btn_picker);
        }
    }

    /**
     * Implemented by the picker screens, which toggle the user at that index of the users list
     * they passed in.
     */
    public interface UserListAdapterListener {
        void onClickUser(int position);
    }
}
