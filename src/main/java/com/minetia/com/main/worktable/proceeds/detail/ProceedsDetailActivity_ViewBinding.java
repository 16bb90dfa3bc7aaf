/*
 * Connects ProceedsDetailActivity's mRecyclerView field to the rv_detail view and clears that
 * field again on unbind. The view is looked up in the window's decor view unless a source view is
 * given.
 */
package com.minetia.com.main.worktable.proceeds.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

/**
 * Description: 收款日志详情界面
 */
public class ProceedsDetailActivity_ViewBinding implements Unbinder {

    private ProceedsDetailActivity target;


    public ProceedsDetailActivity_ViewBinding(ProceedsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProceedsDetailActivity_ViewBinding(ProceedsDetailActivity target, View source) {
        this.target = target;

        // This throws if rv_detail is absent or is not a RecyclerView, and the field name is given
        // in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProceedsDetailActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecyclerView = null;
    }
}
