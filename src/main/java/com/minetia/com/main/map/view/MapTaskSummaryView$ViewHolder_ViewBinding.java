/*
 * Connects a summary holder to its inflated layout by looking up each required view by id, casting
 * it and storing it in the holder's fields. The four buttons get click listeners that call the
 * matching holder method. Those button views are also kept here so that unbind can detach their
 * listeners after nulling the holder's fields. Unbinding a second time throws.
 */
package com.minetia.com.main.map.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class MapTaskSummaryView$ViewHolder_ViewBinding implements Unbinder {
    private MapTaskSummaryView.ViewHolder target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View btnRouteView;
    private View btnPhoneView;
    private View btnHandleView;
    /**
     * The hide button has no field on the holder, so this is the only reference to it.
     */
    private View hideSummaryView;

    /**
     * Each lookup throws if the id is absent from source; the description string only feeds that
     * error message.
     */
    public MapTaskSummaryView$ViewHolder_ViewBinding(final MapTaskSummaryView.ViewHolder target, View source) {
        this.target = target;

        target.tvTemplate = Utils.findRequiredViewAsType(source, R.id.tv_template_title, "field 'tvTemplate'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);

        // Looked up as a plain View so that one reference serves both the typed field and the
        // listener.
        View routeView = Utils.findRequiredView(source, R.id.btn_route, "field 'btnRoute' and method 'routeToClient'");
        target.btnRoute = Utils.castView(routeView, R.id.btn_route, "field 'btnRoute'", Button.class);
        btnRouteView = routeView;
        // The debouncing listener from ButterKnife filters out rapid repeated taps before doClick
        // runs.
        routeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.routeToClient();
            }
        });

        View phoneView = Utils.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'phoneToClient'");
        target.btnPhone = Utils.castView(phoneView, R.id.btn_phone, "field 'btnPhone'", Button.class);
        btnPhoneView = phoneView;
        phoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.phoneToClient();
            }
        });

        View handleView = Utils.findRequiredView(source, R.id.btn_handle, "field 'btnHandle' and method 'handleTask'");
        target.btnHandle = Utils.castView(handleView, R.id.btn_handle, "field 'btnHandle'", Button.class);
        btnHandleView = handleView;
        handleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleTask();
            }
        });

        // This is a method-only binding: no field is assigned, and the view is kept just for
        // unbind.
        View hideView = Utils.findRequiredView(source, R.id.btn_hide_summary, "method 'hideSummary'");
        hideSummaryView = hideView;
        hideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideSummary();
            }
        });
    }

    @Override
    public void unbind() {
        MapTaskSummaryView.ViewHolder target = this.target;
        // Because target is nulled on the first call, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTemplate = null;
        target.tvDate = null;
        target.tvTime = null;
        target.tvStatus = null;
        target.tvAddress = null;
        target.tvDistance = null;
        target.tvProduct = null;
        target.btnRoute = null;
        target.btnPhone = null;
        target.btnHandle = null;

        // Removing the listeners stops the views from holding the holder through the anonymous
        // listeners, which capture target.
        btnRouteView.setOnClickListener(null);
        btnRouteView = null;

        btnPhoneView.setOnClickListener(null);
        btnPhoneView = null;

        btnHandleView.setOnClickListener(null);
        btnHandleView = null;

        hideSummaryView.setOnClickListener(null);
        hideSummaryView = null;
    }
}
