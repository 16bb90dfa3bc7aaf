/*
 * Binds TaskHandleNode items to rows of a vertical node list, one row per list entry. Each row
 * shows the name, handler, handling time and cost time, plus a status icon chosen from the
 * handling status. A bottom vertical line is shown on every row except the last. The adapter shows
 * the list it was given as is, so changes to that list need a RecyclerView notify call to appear.
 */
package com.minetia.com.main.home.taskdetail.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.node.bean.TaskHandleNode;

import java.util.List;

public class TaskNodeAdapter extends RecyclerView.Adapter {

    /**
     * Keeps the caller's list without copying it. getItemCount reads its current size.
     */
    public TaskNodeAdapter(List<TaskHandleNode> nodes) {
        mNodes = nodes;
    }

    List<TaskHandleNode> mNodes;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_node, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskHandleNode node = mNodes.get(position);
        ViewHolder m = (ViewHolder) holder;
        m.titleText.setText(node.getName());
        m.costTimeText.setText(node.getCostTime());
        m.timeText.setText(node.getHandleTime());
        m.handlerText.setText(node.getHandlerName());
        // A status outside 0 to 2 sets no icon, so a recycled row keeps whatever icon it showed
        // before.
        if (node.getHandleStatus() == 0) {
            //未处理
            m.statusImage.setImageResource(R.drawable.ic_detail_node_unhandled);
        } else if (node.getHandleStatus() == 1) {
            //处理中
            m.statusImage.setImageResource(R.drawable.ic_detail_node_handling);
        } else if (node.getHandleStatus() == 2) {
            //已处理
            m.statusImage.setImageResource(R.drawable.ic_detail_node_handled);
        }

        // Cost time is shown only for handled nodes after the first. With statuses [2, 2, 1], rows
        // 0 and 2 hide it and only row 1 shows it.
        if (position == 0 || node.getHandleStatus() != 2) {
            //第1个节点，不需要指示用时
            //未处理/处理中，不需要指示用时
            m.costTimeText.setVisibility(View.INVISIBLE);
        } else {
            //非第1个且已处理的节点，需要指示用时
            m.costTimeText.setVisibility(View.VISIBLE);
        }

        // With three nodes, only position 2 hides its bottom line.
        if (position == mNodes.size() - 1) {
            //最后一个节点不需要显示纵向线
            m.bottomVerticalLine.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set in both branches because rows are recycled and would otherwise
            // keep a hidden line.
            m.bottomVerticalLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    /**
     * Looks up the row's views once per holder, so binding never searches for them again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView statusImage;
        TextView titleText;
        TextView costTimeText;
        TextView timeText;
        TextView handlerText;
        View bottomVerticalLine;

        public ViewHolder(View itemView) {
            super(itemView);
            statusImage = itemView.findViewById(R.id.iv_status);
            titleText = itemView.findViewById(R.id.tv_title);
            costTimeText = itemView.findViewById(R.id.tv_cost_time);
            timeText = itemView.findViewById(R.id.tv_time);
            handlerText = itemView.findViewById(R.id.tv_name);
            bottomVerticalLine = itemView.findViewById(R.id.vertical_line_bottom);

        }
    }
}
