/*
 * Feeds a two-row list: row 0 is a header with the logged-in user's avatar, name and team, three
 * monthly figures and three menu entries, and row 1 is a single settings row. The monthly figures
 * are held in fields set through updateHeaderNumber, which re-binds only row 0. The user details
 * are read again from the shared data handler on every header bind. All taps go out through one
 * optional listener, and nothing is forwarded while none is set.
 */
package com.minetia.com.main.person.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.minetia.com.R;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.utils.ShapeUtils;

public class PersonAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; the two must keep distinct values.
     */
    private static int VIEW_HEADER = 1;
    private static int VIEW_CELL = 2;

    /**
     * Set in onAttachedToRecyclerView; updateHeaderNumber dereferences it, so that method may only
     * be called after the adapter is attached.
     */
    private RecyclerView mRecyclerView;

    /**
     * Figures last passed to updateHeaderNumber; they start at zero, so the header shows 0 and 0.0
     * and the plain grade text until the first update.
     */
    private int mFinishNumber;
    private double mPercentageNumber;
    private double mGrade;
    private PersonAdapterListener mListener;

    public PersonAdapter() {
    }

    public void setListener(PersonAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Stores the figures, then asks only position 0 to re-bind, leaving the settings row
     * untouched.
     */
    public void updateHeaderNumber(int finishNumber, double percentageNumber, double grade) {
        mFinishNumber = finishNumber;
        mPercentageNumber = percentageNumber;
        mGrade = grade;

        // Defer the refresh while the RecyclerView is laying out
        if (mRecyclerView.isComputingLayout()) {
            // RecyclerView throws an IllegalStateException if notifyItemChanged is called during a
            // layout pass, so the call is posted to run after that pass.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(0);
                }
            });

        } else {
            notifyItemChanged(0);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_personal_header, parent, false);

            View menuLayout = itemView.findViewById(R.id.ll_personal_header_menu);
            // The menu strip gets a white background built in code by ShapeUtils rather than from
            // the layout.
            menuLayout.setBackground(ShapeUtils.getRoundRectDrawable(20, Color.WHITE, true, 0));

            return new HeaderViewHolder(itemView);
        }

        // Every view type other than VIEW_HEADER, which here means VIEW_CELL, gets the settings
        // row layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal, parent, false);
        return new CellViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Uses the same rule as getItemViewType, so position 0 always binds as the header.
        if (getItemViewType(position) == VIEW_HEADER) {
            updateHeader(holder);
        } else {
            updateSettingItem(holder, position);
        }
    }

    /**
     * Runs on every bind of row 0, so the user data is re-read and the click listeners are set
     * again each time.
     */
    private void updateHeader(RecyclerView.ViewHolder holder) {
        CircularImageView ivAvatar = holder.itemView.findViewById(R.id.iv_avatar);
        TextView tvName = holder.itemView.findViewById(R.id.tv_personal_name);
        TextView tvTeam = holder.itemView.findViewById(R.id.tv_personal_team);

        // The login user, its user and its team are dereferenced directly, so all three must be
        // present when the header binds.
        LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();

        // Glide shows the placeholder until the avatar URL loads and ties the request to the image
        // view's lifecycle.
        Glide
                .with(ivAvatar)
                .load(loginUser.getUser().getAvatar())
                .placeholder(R.drawable.ic_default_avatar)
                .into(ivAvatar);

        tvName.setText(loginUser.getUser().getName());
        tvTeam.setText(loginUser.getTeam().getFullName());

        // The cast holds because onCreateViewHolder creates a HeaderViewHolder for every
        // VIEW_HEADER row.
        HeaderViewHolder viewHolder = (HeaderViewHolder)holder;

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickUserInfo();
                }
            }
        });

        // Appending "" turns the numbers into text; a double uses Java's default form, so 3 shows
        // as "3.0" and 12.5 as "12.5".
        viewHolder.finishedNumber.setText(mFinishNumber + "");
        viewHolder.percentageNumber.setText(mPercentageNumber + "");

        // Only one of the grade text and the rating bar is visible. A grade of 4.5 shows the bar
        // with 4.5 stars, while 0 or below shows the text view, whose text is not set here.
        viewHolder.gradeNumber.setVisibility(mGrade > 0 ? View.INVISIBLE : View.VISIBLE);
        viewHolder.ratingBar.setVisibility(mGrade > 0 ? View.VISIBLE : View.INVISIBLE);
        viewHolder.ratingBar.setRating((float)mGrade);

        // Menu indexes 0, 1 and 2 are the values PersonFragment maps to its screens.
        viewHolder.firstItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickMenu(0);
                }
            }
        });
        viewHolder.secondItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickMenu(1);
                }
            }
        });

        viewHolder.thirdItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickMenu(2);
                }
            }
        });

    }

    /**
     * Fills the single cell with a fixed icon and title. The click reports position - 1, so row 1
     * is reported as cell 0.
     */
    private void updateSettingItem(RecyclerView.ViewHolder holder, int position){
        ViewGroup viewGroup = holder.itemView.findViewById(R.id.layout);
        ImageView ivIcon = holder.itemView.findViewById(R.id.iv_personal_icon);
        TextView tvName = holder.itemView.findViewById(R.id.tv_personal_item_title);

        ivIcon.setImageResource(R.drawable.ic_personal_setting);
        tvName.setText("设置");

        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickCell(position - 1);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a cell.
        if (position == 0) {
            return VIEW_HEADER;
        }

        return VIEW_CELL;
    }


    @Override
    public int getItemCount() {
        // Fixed count of one header and one settings row, independent of any data.
        return 2;
    }


    /**
     * onClickCell receives the cell index without the header, onClickMenu the menu index 0 to 2,
     * and onClickUserInfo an avatar tap.
     */
    public interface PersonAdapterListener {
        void onClickCell(int position);
        void onClickMenu(int position);
        void onClickUserInfo();
    }


    private class CellViewHolder extends RecyclerView.ViewHolder {

        public CellViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }


    /**
     * Looks up the header's figure and menu views once at creation so later binds reuse them.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView finishedNumber;
        TextView percentageNumber;
        TextView gradeNumber;
        RatingBar ratingBar;

        View firstItem;
        View secondItem;
        View thirdItem;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            finishedNumber = itemView.findViewById(R.id.tv_finish_number);
            percentageNumber = itemView.findViewById(R.id.tv_percentage_number);
            gradeNumber = itemView.findViewById(R.id.tv_grade_number);

            ratingBar = itemView.findViewById(R.id.rating_bar);

            firstItem = itemView.findViewById(R.id.ll_first_item);
            secondItem = itemView.findViewById(R.id.ll_second_item);
            thirdItem = itemView.findViewById(R.id.ll_third_item);

        }
    }

}
