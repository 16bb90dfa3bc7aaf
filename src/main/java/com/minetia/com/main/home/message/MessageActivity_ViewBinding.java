/*
 * Finds the refresh layout of a MessageActivity and assigns it to mRefreshLayout, failing if it is
 * absent or of the wrong type. unbind clears the field and may run only once.
 */
package com.minetia.com.main.home.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.RefreshLayout;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    public MessageActivity_ViewBinding(MessageActivity target) {
        // The activity's decor view is the root for the id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
    }
}
