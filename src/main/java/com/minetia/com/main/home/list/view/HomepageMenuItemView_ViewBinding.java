/*
 * Looks up the three views of a HomepageMenuItemView by id and assigns them to its fields, failing
 * if any is absent or of the wrong type. unbind clears those fields again and may run only once.
 */
package com.minetia.com.main.home.list.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class HomepageMenuItemView_ViewBinding implements Unbinder {
    private HomepageMenuItemView target;

    public HomepageMenuItemView_ViewBinding(HomepageMenuItemView target) {
        // The view itself serves as the root for the id lookups.
        this(target, target);
    }

    public HomepageMenuItemView_ViewBinding(HomepageMenuItemView target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mImageView'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
        target.mBadgeTargetView = Utils.findRequiredView(source, R.id.badge_view, "field 'mBadgeTargetView'");
    }

    @Override
    public void unbind() {
        HomepageMenuItemView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a later unbind always hits the exception above.
        this.target = null;

        target.mImageView = null;
        target.mTextView = null;
        target.mBadgeTargetView = null;
    }
}
