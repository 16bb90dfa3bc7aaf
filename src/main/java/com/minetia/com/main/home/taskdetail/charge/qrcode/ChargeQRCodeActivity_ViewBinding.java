/*
 * Binds ChargeQRCodeActivity's three views and its share button to the activity's fields and
 * shareToWeChat, and undoes that in unbind.
 */
package com.minetia.com.main.home.taskdetail.charge.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class ChargeQRCodeActivity_ViewBinding implements Unbinder {
    private ChargeQRCodeActivity target;

    private View view7f08009a;

    public ChargeQRCodeActivity_ViewBinding(ChargeQRCodeActivity target) {
        // Without an explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChargeQRCodeActivity_ViewBinding(final ChargeQRCodeActivity target, View source) {
        this.target = target;

        View view;
        // These lookups throw if an id is missing from source or the view has another type, so the
        // layout must contain all of them.
        target.mMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoneyText'", TextView.class);
        target.mRemarkText = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mRemarkText'", TextView.class);
        target.mQRCodeImage = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mQRCodeImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'shareToWeChat'");
        view7f08009a = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so quick taps do not start
        // several shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.shareToWeChat();
            }
        });
    }

    @Override
    public void unbind() {
        ChargeQRCodeActivity target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMoneyText = null;
        target.mRemarkText = null;
        target.mQRCodeImage = null;

        view7f08009a.setOnClickListener(null);
        view7f08009a = null;
    }
}
