/*
 * Finds the activity's refresh layout and its two total text views by id and assigns them to its
 * fields, after the base class binds its own views. Each lookup fails if the view is missing or
 * has the wrong type. unbind clears these fields and then calls the base unbind.
 */
package com.minetia.com.main.worktable.proceeds.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.minetia.com.R;
import com.minetia.com.base.activity.DateBarPickerActivity_ViewBinding;
import com.minetia.com.common.widget.loadmore.RefreshLayout;

public class ProceedsActivity_ViewBinding extends DateBarPickerActivity_ViewBinding {
    private ProceedsActivity target;

    @UiThread
    public ProceedsActivity_ViewBinding(ProceedsActivity target) {
        // With only the activity given, the window's decor view is the root searched for the
        // views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProceedsActivity_ViewBinding(ProceedsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mNumberTextView = Utils.findRequiredViewAsType(source, R.id.tv_proceeds_number, "field 'mNumberTextView'", TextView.class);
        target.mMoneyTextView = Utils.findRequiredViewAsType(source, R.id.tv_proceeds_money, "field 'mMoneyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProceedsActivity target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mNumberTextView = null;
        target.mMoneyTextView = null;

        super.unbind();
    }
}
