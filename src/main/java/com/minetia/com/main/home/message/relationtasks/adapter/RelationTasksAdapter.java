/*
 * Displays tasks as rows showing template name, handler names and status, and reports row taps by
 * position to an optional listener. It reads the list it was given, not a copy, so the owner
 * changes that list and then notifies the adapter.
 */
package com.minetia.com.main.home.message.relationtasks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.bean.Task;

import java.util.List;

public class RelationTasksAdapter extends RecyclerView.Adapter{

    /**
     * Shared with the owner; both getItemCount and binding read it directly at call time.
     */
    private List<Task> mTasks;
    private RelationTasksAdapterListener mListener;

    public void setListener(RelationTasksAdapterListener listener) {
        mListener = listener;
    }

    public RelationTasksAdapter(List<Task> tasks) {
        mTasks = tasks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // parent and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_relation_task, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        Task task = mTasks.get(i);
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder holder = (ViewHolder)viewHolder;
        holder.titleText.setText(task.getTemplateName());
        holder.subtitleText.setText("负责人:"+task.getHandlerNames());
        holder.statusText.setText(task.getStatusDesc());

        // Each bind installs a new listener, replacing the one from the row's earlier position. It
        // reports the position captured at bind time. With no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTasks.size();
    }

    public interface RelationTasksAdapterListener {
        void onClick(int position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder{

        TextView titleText;
        TextView subtitleText;
        TextView statusText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            statusText = itemView.findViewById(R.id.tv_status);
        }
    }
}
