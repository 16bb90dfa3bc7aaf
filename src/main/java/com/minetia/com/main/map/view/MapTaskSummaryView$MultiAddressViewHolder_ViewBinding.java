/*
 * Binds the two second-address text views of a multi-address holder after the base binding has
 * bound the shared views and buttons. On unbind it clears them and then delegates to the base
 * unbind, which clears the rest.
 */
package com.minetia.com.main.map.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minetia.com.R;

public class MapTaskSummaryView$MultiAddressViewHolder_ViewBinding extends MapTaskSummaryView$ViewHolder_ViewBinding {
    private MapTaskSummaryView.MultiAddressViewHolder target;

    public MapTaskSummaryView$MultiAddressViewHolder_ViewBinding(MapTaskSummaryView.MultiAddressViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
        target.tvDistance2 = Utils.findRequiredViewAsType(source, R.id.tv_distance2, "field 'tvDistance2'", TextView.class);
    }

    @Override
    public void unbind() {
        MapTaskSummaryView.MultiAddressViewHolder target = this.target;
        // target is nulled on the first call, so calling unbind a second time throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddress2 = null;
        target.tvDistance2 = null;

        super.unbind();
    }
}
