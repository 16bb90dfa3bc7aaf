/*
 * Adapter for the worktable grid with a fixed layout: position 0 is a search bar, 1 to 3 are icon
 * menu cells, 4 is a section header, and 5 onward are status cells. The status cells are padded up
 * to a multiple of 3 so the last row is full. getItemViewType and onBindViewHolder both branch on
 * these same positions, so the two must change together. Menu and data cells get a height equal to
 * one column's width, which makes them square. Clicks report the adapter position to the listener.
 */
package com.minetia.com.main.worktable.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.main.worktable.list.bean.TaskStatus;

import java.util.List;

public class WorktableAdapter extends RecyclerView.Adapter {
    /**
     * Type ids returned by getItemViewType; only onCreateViewHolder compares against them.
     */
    private final int VIEW_SEARCH_BAR = 1;
    private final int VIEW_MENU = 2;
    private final int VIEW_SECTION_HEADER = 3;
    private final int VIEW_DATA = 4;

    /**
     * Kept only to read the grid width and span count when sizing cells.
     */
    private GridLayoutManager mLayoutManager;
    /**
     * The owner's list instance. Its contents are changed from outside, followed by
     * notifyDataSetChanged.
     */
    private List<TaskStatus> mStatusList;
    private OnClickItemListener mClickItemListener;

    public WorktableAdapter(GridLayoutManager layout, List<TaskStatus> statusList) {
        mLayoutManager = layout;
        mStatusList = statusList;
    }

    public void setClickItemListener(OnClickItemListener listener) {
        mClickItemListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_SEARCH_BAR) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.view_worktable_search_bar, parent, false);
            return new SearchBarHolder(view);
        } else if (viewType == VIEW_MENU) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.view_worktable_menu_item, parent, false);
            return new IconMenuHolder(view);
        } else if (viewType == VIEW_SECTION_HEADER) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.view_worktable_section_header, parent, false);
            return new SectionHeaderHolder(view);
        } else {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.view_worktable_data_item, parent, false);
            return new DataMenuHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickItemListener != null) {
                        mClickItemListener.onSearch();
                    }
                }
            });
        } else if (position == 1 || position == 2 || position == 3) {
            IconMenuHolder itemViewHolder = (IconMenuHolder) holder;

            // Cell height is the grid width divided by the span count; for example, 1080 px over 3
            // spans gives 360 px. A grid not yet measured gives 0.
            int width = mLayoutManager.getWidth() / mLayoutManager.getSpanCount();
            ViewGroup.LayoutParams lp = itemViewHolder.layout.getLayoutParams();
            lp.height = width;

            ImageView ivIcon = holder.itemView.findViewById(R.id.iv_icon);
            TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);

            if (position == 1) { // 全部任务
                ivIcon.setImageResource(R.drawable.ic_worktable_all);
                tvTitle.setText("全部任务");
            } else if (position == 2) { // 日程
                ivIcon.setImageResource(R.drawable.ic_worktable_schedule);
                tvTitle.setText("日程");
            } else { // 收款
                ivIcon.setImageResource(R.drawable.ic_worktable_money);
                tvTitle.setText("收款");
            }
            itemViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickItemListener != null) {
                        // The clicked position is the bind-time position, which the listener maps
                        // to a screen.
                        mClickItemListener.onClickItem(position);
                    }
                }
            });
        } else if (position > 4) {
            DataMenuHolder itemViewHolder = (DataMenuHolder) holder;

            int width = mLayoutManager.getWidth() / mLayoutManager.getSpanCount();
            ViewGroup.LayoutParams lp = itemViewHolder.layout.getLayoutParams();
            lp.height = width;

            // Data clicks go through itemView while menu clicks go through the inner layout, so
            // each handler sits on the view that receives touches for its cell.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickItemListener != null) {
                        mClickItemListener.onClickItem(position);
                    }
                }
            });


            // Padding cells beyond the status list are shown with empty text.
            int taskIndex = position - 5;
            if (taskIndex < mStatusList.size()) {
                TaskStatus taskStatus = mStatusList.get(taskIndex);
                itemViewHolder.tvTitle.setText(taskStatus.getTitle());
                itemViewHolder.tvNumber.setText(taskStatus.getNumber()+"");
            } else {
                itemViewHolder.tvTitle.setText("");
                itemViewHolder.tvNumber.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count rounds the status list up to whole rows and adds the 5 fixed items. For
        // example, 4 statuses give 4 % 3 = 1, so 2 padding cells make 6, plus 5 makes 11. An empty
        // list gives exactly 5.
        int count = mStatusList.size();
        if (count % 3 != 0) {
            count += 3 - (count % 3);
        }
        count += 5;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_SEARCH_BAR;
        } else if (position == 1 || position == 2 || position == 3) {
            return VIEW_MENU;
        } else if (position == 4) {
            return VIEW_SECTION_HEADER;
        } else {
            return VIEW_DATA;
        }
    }

    private class SearchBarHolder extends RecyclerView.ViewHolder {

        public SearchBarHolder(View itemView) {
            super(itemView);
        }
    }

    private class IconMenuHolder extends RecyclerView.ViewHolder {

        ConstraintLayout layout;

        public IconMenuHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    private class SectionHeaderHolder extends RecyclerView.ViewHolder {

        public SectionHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    private class DataMenuHolder extends RecyclerView.ViewHolder {
        ConstraintLayout layout;
        TextView tvTitle;
        TextView tvNumber;

        public DataMenuHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvNumber = itemView.findViewById(R.id.tv_number);
        }
    }

    /**
     * onClickItem receives the raw adapter position: 1 to 3 for the menu and 5 or more for status
     * cells, including padding cells.
     */
    public interface OnClickItemListener {

        void onSearch();

        void onClickItem(int position);
    }
}
