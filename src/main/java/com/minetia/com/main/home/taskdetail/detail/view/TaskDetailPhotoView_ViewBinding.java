/*
 * Assigns TaskDetailPhotoView's title, content text and photo RecyclerView fields from their ids
 * in source and clears them on unbind. No click listeners are bound, so unbind only nulls the
 * three fields and throws if it is called a second time.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class TaskDetailPhotoView_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    private TaskDetailPhotoView target;

    public TaskDetailPhotoView_ViewBinding(TaskDetailPhotoView target) {
        this(target, target);
    }

    public TaskDetailPhotoView_ViewBinding(TaskDetailPhotoView target, View source) {
        this.target = target;

        // A missing id or a wrong view type fails here, and the error message names the field.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
        target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TaskDetailPhotoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleText = null;
        target.mContentText = null;
        target.mRecyclerView = null;
    }
}
