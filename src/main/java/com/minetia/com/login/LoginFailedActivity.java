/*
 * Screen opened when the login reports no subscribed service. It sets its layout, binds views,
 * calls initToolbar with the title "提示", and then makes the toolbar background white.
 */
package com.minetia.com.login;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;

public class LoginFailedActivity extends NavigationBackActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_failed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar("提示", true);

        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));
    }

}
