/*
 * Shows the fields of the task's current node as an editable RecyclerView list, with one row per
 * field key and a trailing row holding the commit button. getItemViewType resolves each key
 * through the Task and returns that field's type number. onCreateViewHolder maps the number to an
 * edit view class, and onBindViewHolder maps it to the same view plus a cast to the matching field
 * class. Button and row clicks are forwarded by row position to the single
 * CompleteNodeAdapterListener and are dropped while none is set. Row count and types are read from
 * the Task on every call, so changes to its field list must be followed by RecyclerView notify
 * calls.
 */
package com.minetia.com.main.home.taskdetail.complete;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.main.home.taskdetail.complete.view.EditTaskFileView;
import com.minetia.com.main.home.taskdetail.complete.view.EditTaskMultilineTextView;
import com.minetia.com.main.home.taskdetail.complete.view.EditTaskNumberView;
import com.minetia.com.main.home.taskdetail.complete.view.EditTaskPhotoView;
import com.minetia.com.main.home.taskdetail.complete.view.EditTaskScannerView;
import com.minetia.com.main.home.taskdetail.complete.view.EditTaskSignView;
import com.minetia.com.main.home.taskdetail.complete.view.EditTaskSingleLineTextView;
import com.minetia.com.main.home.taskdetail.complete.view.EditTaskSubtitleView;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailBaseField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailFileField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailPhotoField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailSignField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;

import java.util.List;

public class CompleteNodeAdapter extends RecyclerView.Adapter {

    /**
     * Source of every row: getCurrentNode().getFields() gives the ordered field keys, and
     * getField(key) turns a key into its field object.
     */
    private Task mTask;
    /**
     * -1 lies outside the field type numbers this adapter checks, so the footer row never shares a
     * view type with a field.
     */
    private static final int FOOTER_VIEW = -1;
    /**
     * May stay null. Every click handler checks it before calling.
     */
    private CompleteNodeAdapterListener mListener;

    public CompleteNodeAdapter(Task task) {
        mTask = task;
    }

    /**
     * Handlers read mListener when clicked, not when bound, so a listener set later also covers
     * rows already on screen.
     */
    public void setListener(CompleteNodeAdapterListener listener) {
        mListener = listener;
    }

    /**
     * The row view itself holds all state, so the holder caches no child views.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder h;
        // The branches here must match those in onBindViewHolder type for type, because the bind
        // casts holder.itemView to the class created here.
        if (viewType == FOOTER_VIEW) {
            // Passing the parent with attach=false gives the row the parent's layout params and
            // leaves attaching to RecyclerView.
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commit_button, parent, false);
            // Wired once at creation because the commit row carries no per-position data.
            footer.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.commit();
                    }
                }
            });
            h = new ViewHolder(footer);
        } else if (viewType == 9) { // 照片
            EditTaskPhotoView itemView = new EditTaskPhotoView(parent.getContext());
            h = new ViewHolder(itemView);
        } else if (viewType == 10) { // 附件
            EditTaskFileView itemView = new EditTaskFileView(parent.getContext());
            h = new ViewHolder(itemView);
        } else if (viewType == 14) { // 签名
            EditTaskSignView itemView = new EditTaskSignView(parent.getContext());
            h = new ViewHolder(itemView);
        } else if (viewType == 2 || viewType == 12) { // 单行文本
            EditTaskSingleLineTextView itemView = new EditTaskSingleLineTextView(parent.getContext());
            h = new ViewHolder(itemView);
        } else if (viewType == 8 || viewType == 16) { // 数字 & 运算值
            EditTaskNumberView itemView = new EditTaskNumberView(parent.getContext());
            h = new ViewHolder(itemView);
        } else if (viewType == 3) { // 多行文本
            EditTaskMultilineTextView itemView = new EditTaskMultilineTextView(parent.getContext());
            h = new ViewHolder(itemView);
        } else if (viewType == 13) { // 扫码
            EditTaskScannerView itemView = new EditTaskScannerView(parent.getContext());
            h = new ViewHolder(itemView);
        } else { // 其它默认情况都按选项处理
            // Any type not matched above, including unknown numbers, gets this view. The bind then
            // casts its field to TaskDetailTextField, so such fields must be of that class.
            EditTaskSubtitleView itemView = new EditTaskSubtitleView(parent.getContext());
            h = new ViewHolder(itemView);
        }
        return h;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the position so it matches the type used when this holder was created.
        int fType = getItemViewType(position);
        if (fType == FOOTER_VIEW) {
            // The footer's button was already wired in onCreateViewHolder.
            return;
        }
        // Safe to index because the footer, the only position equal to the key count, returned
        // above.
        String key = mTask.getCurrentNode().getFields().get(position);
        if (fType == 9) { // 照片
            TaskDetailPhotoField field = (TaskDetailPhotoField) mTask.getField(key);
            EditTaskPhotoView view = (EditTaskPhotoView) holder.itemView;
            view.updateField(field);
            // Listeners are set again on every bind because holders are recycled across positions.
            // The captured position makes a reused holder report its current row; for example, one
            // first bound at row 5 and rebound at row 2 reports 2.
            view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onAddPhotoAtField(position);
                    }
                }
            });
            // index is the item index reported by the photo view and is passed on unchanged with
            // the row position.
            view.setListener(new EditTaskPhotoView.EditTaskPhotoViewListener() {
                @Override
                public void onRemovePhoto(int index) {
                    if (mListener != null) {
                        mListener.onRemovePhotoAtField(position, index);
                    }
                }

                @Override
                public void onTapPhoto(int index) {
                    if (mListener != null) {
                        mListener.onTapPhotoAtField(position, index);
                    }
                }
            });
        } else if (fType == 10) { // 附件
            TaskDetailFileField field = (TaskDetailFileField) mTask.getField(key);
            EditTaskFileView view = (EditTaskFileView) holder.itemView;
            view.updateField(field);
            view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onAddFileAtField(position);
                    }
                }
            });
            view.setListener(new EditTaskFileView.EditTaskFileViewListener() {
                @Override
                public void onRemoveFile(int index) {
                    if (mListener != null) {
                        mListener.onRemoveFileAtField(position, index);
                    }
                }

                @Override
                public void onTapFile(int index) {
                    if (mListener != null) {
                        mListener.onTapFileAtField(position, index);
                    }
                }
            });
        } else if (fType == 14) { // 签名
            TaskDetailSignField field = (TaskDetailSignField) mTask.getField(key);
            EditTaskSignView view = (EditTaskSignView) holder.itemView;
            view.updateField(field);
            // The whole signature row is the click target, not a child button.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClickField(position);;
                    }
                }
            });
        } else if (fType == 2 || fType == 12) { // 单行文本
            TaskDetailTextField field = (TaskDetailTextField) mTask.getField(key);
            EditTaskSingleLineTextView view = (EditTaskSingleLineTextView) holder.itemView;
            view.updateField(field);
        } else if (fType == 8 || fType == 16) { // 数字 & 运算值
            TaskDetailTextField field = (TaskDetailTextField) mTask.getField(key);
            EditTaskNumberView view = (EditTaskNumberView) holder.itemView;
            view.updateField(field);
        } else if (fType == 3) { // 多行文本
            TaskDetailTextField field = (TaskDetailTextField) mTask.getField(key);
            EditTaskMultilineTextView view = (EditTaskMultilineTextView) holder.itemView;
            view.updateField(field);
        } else if (fType == 13) { // 扫码
            TaskDetailTextField field = (TaskDetailTextField) mTask.getField(key);
            EditTaskScannerView view = (EditTaskScannerView) holder.itemView;
            view.updateField(field);
            // Only the scan button reports, with the row position, so the listener can route the
            // scanned text back to this field.
            view.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onScanQRCode(position);;
                    }
                }
            });
        } else { // 其它默认情况都按选项处理
            TaskDetailTextField field = (TaskDetailTextField) mTask.getField(key);
            EditTaskSubtitleView view = (EditTaskSubtitleView) holder.itemView;
            view.updateField(field);
            // Option rows share onClickField with signature rows. The listener tells them apart by
            // the field at that position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClickField(position);;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer. A node with no fields still shows the commit button alone.
        return mTask.getCurrentNode().getFields().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        List<String> keys = mTask.getCurrentNode().getFields();
        // With three keys, positions 0 to 2 are fields and position 3 is the footer.
        if (position == keys.size()) { // 底部
            return FOOTER_VIEW;
        }
        String key = keys.get(position);
        // Assumes every key in the node's list resolves to a field in the Task.
        TaskDetailBaseField field = mTask.getField(key);
        return field.getFieldType();
    }

    /**
     * section is the adapter position of the field row. index is the item index inside a photo or
     * file list.
     */
    public interface CompleteNodeAdapterListener {
        public void commit();
        public void onClickField(int section);
        public void onAddPhotoAtField(int section);
        public void onRemovePhotoAtField(int section, int index);
        public void onTapPhotoAtField(int section, int index);
        public void onAddFileAtField(int section);
        public void onRemoveFileAtField(int section, int index);
        public void onTapFileAtField(int section, int index);
        public void onScanQRCode(int section);
    }
}
