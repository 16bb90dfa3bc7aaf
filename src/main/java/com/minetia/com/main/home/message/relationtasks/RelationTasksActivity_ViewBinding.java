/*
 * Links the activity's RecyclerView field to the rv_task view and clears it again. The
 * one-argument constructor looks the view up in the activity window's decor view. unbind nulls
 * both the field and its own target, so a second unbind throws IllegalStateException.
 */
package com.minetia.com.main.home.message.relationtasks;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class RelationTasksActivity_ViewBinding implements Unbinder {
    private RelationTasksActivity target;

    @UiThread
    public RelationTasksActivity_ViewBinding(RelationTasksActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RelationTasksActivity_ViewBinding(RelationTasksActivity target, View source) {
        this.target = target;

        // Throws if rv_task is missing or is not a RecyclerView, naming the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelationTasksActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
