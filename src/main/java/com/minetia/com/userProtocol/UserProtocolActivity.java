/*
 * Shows the service agreement as fixed text in the shared agreement layout, under a
 * back-navigation toolbar with the same title.
 */
package com.minetia.com.userProtocol;

import android.os.Bundle;
import android.widget.TextView;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;

/**
 * 服务协议
 */
public class UserProtocolActivity extends NavigationBackActivity {

    /**
     * Point 5 only names the privacy policy; nothing in this screen links to
     * PrivacyPolicyActivity.
     */
    private static final String CONTENT = "服务协议\n\n"
            + "1. 本应用供团队成员接收、处理与记录现场服务任务使用，账号由所在团队开通。\n\n"
            + "2. 您应妥善保管账号与密码，通过您的账号完成的操作视为您本人的操作。\n\n"
            + "3. 您在任务中填写与上传的内容应真实、准确，不得上传违法或侵犯他人权益的内容。\n\n"
            + "4. 团队停用或解散后，相关账号将无法继续登录使用服务。\n\n"
            + "5. 个人信息的收集与使用见《隐私政策》。";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar("服务协议", true);

        TextView contentText = findViewById(R.id.tv_content);
        contentText.setText(CONTENT);
    }
}
