/*
 * Assigns PercentageActivity's refresh layout and two text views from the layout after the base
 * class binds its own views, then clears them on unbind.
 */
package com.minetia.com.main.person.percentage;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minetia.com.R;
import com.minetia.com.base.activity.DateBarPickerActivity_ViewBinding;
import com.minetia.com.common.widget.loadmore.RefreshLayout;

public class PercentageActivity_ViewBinding extends DateBarPickerActivity_ViewBinding {

    private PercentageActivity target;

    public PercentageActivity_ViewBinding(PercentageActivity target) {
        // With no view given, lookups start at the window's decor view, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PercentageActivity_ViewBinding(PercentageActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mNumberTextView = Utils.findRequiredViewAsType(source, R.id.tv_task_number, "field 'mNumberTextView'", TextView.class);
        target.mMoneyTextView = Utils.findRequiredViewAsType(source, R.id.tv_percentage_money, "field 'mMoneyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PercentageActivity target = this.target;
        // A second unbind throws because target is nulled on the first; the base unbind runs last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mNumberTextView = null;
        target.mMoneyTextView = null;

        super.unbind();
    }
}
