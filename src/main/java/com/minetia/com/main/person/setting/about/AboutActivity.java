/*
 * Shows the about screen with a light grey toolbar and status bar. It displays the installed
 * version prefixed with "V" and has a phone row that dials a fixed number through PhoneHelper.
 * getLayoutResId supplies the layout for the NavigationBackActivity base.
 */
package com.minetia.com.main.person.setting.about;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.helper.CheckVersionHelper;
import com.minetia.com.helper.PhoneHelper;
import com.minetia.com.utils.StatusBarUtil;

public class AboutActivity extends NavigationBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar("关于", true);
        mToolbar.setBackgroundColor(Color.parseColor("#f4f4f4"));
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));

        //显示当前版本号
        TextView versionTv = findViewById(R.id.tv_version);
        // If the version lookup throws NameNotFoundException, only the stack trace is printed and
        // the label keeps its layout text.
        try {
            String currentVersion = CheckVersionHelper.currentVersion(this);
            versionTv.setText("V" + currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //点击电话
        findViewById(R.id.phone_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneHelper.phone(getContext(), "400-0000-000");
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }
}
