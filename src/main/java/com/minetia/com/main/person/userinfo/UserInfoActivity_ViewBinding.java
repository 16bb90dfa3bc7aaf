/*
 * Finds the activity's three bound views under a root view and routes avatar clicks to tapAvatar
 * through a debouncing listener. unbind reverses this by clearing the fields and the listener, and
 * it may run only once.
 */
package com.minetia.com.main.person.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.minetia.com.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    private View view7f08014a;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is missing; the description names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarView' and method 'tapAvatar'");
        target.mAvatarView = Utils.castView(view, R.id.iv_avatar, "field 'mAvatarView'", CircularImageView.class);
        // Kept so unbind can remove the click listener.
        view7f08014a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tapAvatar();
            }
        });

        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarView = null;
        target.mEtName = null;
        target.mTvPhoneNumber = null;

        view7f08014a.setOnClickListener(null);
        view7f08014a = null;
    }
}
