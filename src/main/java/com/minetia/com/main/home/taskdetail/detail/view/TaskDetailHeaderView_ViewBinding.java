/*
 * Wires a TaskDetailHeaderView to the views in its layout and later detaches them. The constructor
 * looks up each required view by id inside source, casts it to the field's type and stores it
 * directly in the target's package-visible fields. Five views also get a debouncing click listener
 * that forwards to a method on the target, and those views are kept in private View fields so
 * unbind can remove the listeners. unbind clears every bound field and listener and may run only
 * once; a second call throws.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class TaskDetailHeaderView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind; a null value marks the bindings as already cleared.
     */
    private TaskDetailHeaderView target;

    /**
     * Views that carry a click listener, each set once in the constructor and kept only so unbind
     * can detach that listener.
     */
    private View view7f0802d9;
    private View view7f0800a1;
    private View view7f080073;
    private View view7f080090;
    private View view7f080098;

    /**
     * Binds against the target itself, so every id is searched in the header view's own hierarchy.
     */
    public TaskDetailHeaderView_ViewBinding(TaskDetailHeaderView target) {
        this(target, target);
    }

    public TaskDetailHeaderView_ViewBinding(final TaskDetailHeaderView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has another type. A layout change that drops one of these ids therefore breaks
        // binding at construction, not later.
        target.numberText = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberText'", TextView.class);
        target.urgentImage = Utils.findRequiredViewAsType(source, R.id.iv_urgent, "field 'urgentImage'", ImageView.class);
        target.overtimeImage = Utils.findRequiredViewAsType(source, R.id.iv_overtime, "field 'overtimeImage'", ImageView.class);
        // The status view is both a field and a click target, so it is looked up once as a plain
        // View. That view is then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_status, "field 'statusText' and method 'clickStatus'");
        target.statusText = Utils.castView(view, R.id.tv_status, "field 'statusText'", TextView.class);
        view7f0802d9 = view;
        // The debouncing listener ignores further clicks on any debounced view until it re-enables
        // itself after the current click is handled, so a double tap calls clickStatus once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStatus();
            }
        });
        target.addressText = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressText'", TextView.class);
        target.clientText = Utils.findRequiredViewAsType(source, R.id.tv_client, "field 'clientText'", TextView.class);
        target.distanceText = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'distanceText'", TextView.class);
        target.address2Text = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'address2Text'", TextView.class);
        target.client2Text = Utils.findRequiredViewAsType(source, R.id.tv_client2, "field 'client2Text'", TextView.class);
        target.distance2Text = Utils.findRequiredViewAsType(source, R.id.tv_distance2, "field 'distance2Text'", TextView.class);
        target.dot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot1, "field 'dot1'", ImageView.class);
        target.dot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot2, "field 'dot2'", ImageView.class);
        target.dotLine = Utils.findRequiredViewAsType(source, R.id.iv_dot_line, "field 'dotLine'", ImageView.class);
        target.address2View = Utils.findRequiredViewAsType(source, R.id.cl_address2, "field 'address2View'", ViewGroup.class);
        // The four buttons are bound only for their click handlers; the target has no field for
        // them.
        view = Utils.findRequiredView(source, R.id.btn_time, "method 'updateTime'");
        view7f0800a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_assign, "method 'assignTask'");
        view7f080073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.assignTask();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_phone, "method 'phoneToClient'");
        view7f080090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phoneToClient();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_route, "method 'routeToClient'");
        view7f080098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.routeToClient();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local first, so the cleared state is marked before the fields
        // are nulled.
        TaskDetailHeaderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numberText = null;
        target.urgentImage = null;
        target.overtimeImage = null;
        target.statusText = null;
        target.addressText = null;
        target.clientText = null;
        target.distanceText = null;
        target.address2Text = null;
        target.client2Text = null;
        target.distance2Text = null;
        target.dot1 = null;
        target.dot2 = null;
        target.dotLine = null;
        target.address2View = null;

        // Removing each listener stops the view from holding an anonymous listener that still
        // references the target.
        view7f0802d9.setOnClickListener(null);
        view7f0802d9 = null;
        view7f0800a1.setOnClickListener(null);
        view7f0800a1 = null;
        view7f080073.setOnClickListener(null);
        view7f080073 = null;
        view7f080090.setOnClickListener(null);
        view7f080090 = null;
        view7f080098.setOnClickListener(null);
        view7f080098 = null;
    }
}
