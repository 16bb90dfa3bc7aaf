/*
 * Butter Knife binding for WithdrawalRecordActivity. The constructor finds refresh_layout in the
 * given view and stores it in mRefreshLayout; the one-argument form uses the window's decor view.
 * unbind clears the field again.
 */
package com.minetia.com.main.person.withdrawlrecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.RefreshLayout;

public class WithdrawalRecordActivity_ViewBinding implements Unbinder {
    private WithdrawalRecordActivity target;

    public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the view is missing or has another
        // type, rather than leaving the field null.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        WithdrawalRecordActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
    }
}
