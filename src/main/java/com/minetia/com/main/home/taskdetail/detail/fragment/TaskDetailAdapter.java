/*
 * Shows a task's detail fields as a vertical list of custom views, with one row for each key in a
 * field-key list. getItemViewType looks the key up in the task and returns that field's own type
 * number. onCreateViewHolder maps that number to a view class and falls back to
 * TaskDetailTextView. onBindViewHolder casts the same field to the matching bean class and pushes
 * it into the view. Photo, file and goods-log taps are forwarded to one adapter-level listener,
 * with the row position where one applies.
 */
package com.minetia.com.main.home.taskdetail.detail.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.common.bean.Task;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailBaseField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailFileField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailGoodsField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailLocationField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailPhotoField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailFileView;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailGoodsView;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailLocationView;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailPhoneView;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailPhotoView;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailSeparatorView;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailSignView;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailTextView;

import java.util.List;

/**
 * This is a raw RecyclerView.Adapter, so holders arrive typed as RecyclerView.ViewHolder and each
 * bind branch casts holder.itemView to the view its type created.
 */
public class TaskDetailAdapter extends RecyclerView.Adapter {

    /**
     * Every field is looked up by key in this task on each type query and each bind, so a key the
     * task does not resolve fails at getFieldType.
     */
    private Task mTask;
    /**
     * Rows follow the order of this list. It is the caller's list object, so clearing or refilling
     * it from outside changes the rows after the next notify.
     */
    private List<String> mFields;

    /**
     * May stay null; each forwarding callback checks it before calling.
     */
    private TaskDetailAdapterListener mListener;

    public TaskDetailAdapter(Task task, List<String> fields) {
        mTask = task;
        mFields = fields;
    }

    // 设置监听器
    public void setListener(TaskDetailAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the task but keeps the same key list. A full notifyDataSetChanged is used because
     * any row's type or content may differ in the new task.
     */
    public void update(Task task) {
        mTask = task;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        
        // Type numbers are the fields' getFieldType values, and each pair here must match a branch
        // in onBindViewHolder. For example, a field of type 9 gets a TaskDetailPhotoView here and
        // is cast to TaskDetailPhotoField there.
        if (viewType == 9) {
            TaskDetailPhotoView view = new TaskDetailPhotoView(parent.getContext());
            viewHolder = new ViewHolder(view);
        } else if (viewType == 10) {
            TaskDetailFileView view = new TaskDetailFileView(parent.getContext());
            viewHolder = new ViewHolder(view);
        } else if (viewType == 11) {
            TaskDetailSeparatorView view = new TaskDetailSeparatorView(parent.getContext());
            viewHolder = new ViewHolder(view);
        } else if (viewType == 14) {
            TaskDetailSignView view = new TaskDetailSignView(parent.getContext());
            viewHolder = new ViewHolder(view);
        } else if (viewType == 12) {
            TaskDetailPhoneView view = new TaskDetailPhoneView(parent.getContext());
            viewHolder = new ViewHolder(view);
        } else if (viewType == 15) {
            // 定位
            TaskDetailLocationView view = new TaskDetailLocationView(parent.getContext());
            viewHolder = new ViewHolder(view);
        } else if (viewType == 21) {
            TaskDetailGoodsView view = new TaskDetailGoodsView(parent.getContext());
            viewHolder = new ViewHolder(view);
        } else {
            // Every type not listed above ends up here, and onBindViewHolder's else branch casts
            // those fields to TaskDetailTextField. A field of any other type must therefore be
            // that class for the cast to succeed.
            TaskDetailTextView view = new TaskDetailTextView(parent.getContext());
            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the field, so the branch chosen below matches the view
        // onCreateViewHolder built for the same type.
        int viewType = getItemViewType(position);
        String key = mFields.get(position);

        if (viewType == 9) {
            // 照相
            TaskDetailPhotoField photoField = (TaskDetailPhotoField) mTask.getField(key);
            TaskDetailPhotoView photoView = (TaskDetailPhotoView) holder.itemView;
            photoView.updateContent(photoField);
            // A new listener replaces the earlier one each time the row is bound, capturing this
            // bind's position. The photo index from the view passes through unchanged, so the host
            // can find the field by position and the photo by index.
            photoView.setListener(new TaskDetailPhotoView.TaskDetailPhotoViewListener() {
                @Override
                public void onTapPhoto(int index) {
                    if (mListener != null) { mListener.onTapPhoto(position, index); }
                }
            });
        } else if (viewType == 10) {
            TaskDetailFileField field = (TaskDetailFileField)mTask.getField(key);
            TaskDetailFileView fileView = (TaskDetailFileView)holder.itemView;
            fileView.updateContent(field);
            fileView.setListener(new TaskDetailFileView.TaskDetailFileViewListener() {
                @Override
                public void onTapFile(int index) {
                    if (mListener != null) { mListener.onTapFile(position, index); }
                }
            });
        } else if (viewType == 11) {
            // 分隔
            TaskDetailBaseField field = mTask.getField(key);
            TaskDetailSeparatorView separatorView = (TaskDetailSeparatorView) holder.itemView;
            // Separator rows read only the field's title, so any TaskDetailBaseField subtype works
            // here.
            separatorView.updateContent(field.getTitle());
        } else if (viewType == 14) {
            // 签名
            TaskDetailTextField textField = (TaskDetailTextField) mTask.getField(key);
            TaskDetailSignView textView = (TaskDetailSignView) holder.itemView;
            // Types 14 and 12 both take a TaskDetailTextField and differ only in the view class
            // that shows it.
            textView.updateContent(textField);
        } else if (viewType == 12) {
            // 电话
            TaskDetailTextField textField = (TaskDetailTextField) mTask.getField(key);
            TaskDetailPhoneView textView = (TaskDetailPhoneView) holder.itemView;
            textView.updateContent(textField);
        } else if (viewType == 15) {
            // 定位
            TaskDetailLocationField locationField = (TaskDetailLocationField)mTask.getField(key);
            TaskDetailLocationView locationView = (TaskDetailLocationView)holder.itemView;
            locationView.updateContent(locationField);
        } else if (viewType == 21) {
            // 货物出库
            TaskDetailGoodsField goodsField = (TaskDetailGoodsField)mTask.getField(key);
            TaskDetailGoodsView goodsView = (TaskDetailGoodsView)holder.itemView;
            goodsView.update(goodsField);
            // Unlike the photo and file callbacks, this one carries no position; the host decides
            // what to open from its own task.
            goodsView.setListener(new TaskDetailGoodsView.TaskDetailGoodsViewListener() {
                @Override
                public void onLookForOutboundLogs() {
                    if (mListener != null) { mListener.onLookForOutboundLogs(); }
                }
            });
        } else {
            TaskDetailTextField textField = (TaskDetailTextField) mTask.getField(key);
            TaskDetailTextView textView = (TaskDetailTextView) holder.itemView;
            textView.updateContent(textField);
        }
    }

    @Override
    public int getItemCount() {
        // One row per key, including keys whose field shows as a separator.
        return mFields.size();
    }

    @Override
    public int getItemViewType(int position) {
        String key = mFields.get(position);
        // A null field here would throw on getFieldType, so every key must be present in the task.
        TaskDetailBaseField field = mTask.getField(key);

        return field.getFieldType();
    }

    /**
     * Plain wrapper; all per-row state lives in the custom item view.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    // 定义详情适配器的监听器
    public interface TaskDetailAdapterListener {
        // 点击了照片
        void onTapPhoto(int position, int index);
        // 点击了文件
        void onTapFile(int position, int index);
        // 查看货物出库日志
        void onLookForOutboundLogs();
    }
}
