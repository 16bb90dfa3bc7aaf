/*
 * Fills the four @BindView fields of EditTaskFileView by looking each view up by id and type, and
 * clears them again on unbind.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class EditTaskFileView_ViewBinding implements Unbinder {
    private EditTaskFileView target;

    public EditTaskFileView_ViewBinding(EditTaskFileView target) {
        this(target, target);
    }

    public EditTaskFileView_ViewBinding(EditTaskFileView target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // the wrong type.
        target.mRequiredImage = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'mRequiredImage'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
        target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EditTaskFileView target = this.target;
        // unbind works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the view's references to its child views.
        target.mRequiredImage = null;
        target.mTitleText = null;
        target.mContentText = null;
        target.mRecyclerView = null;
    }
}
