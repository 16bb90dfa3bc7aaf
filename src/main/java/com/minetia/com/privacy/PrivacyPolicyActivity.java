/*
 * Shows the privacy policy as fixed text: the screen reuses the shared agreement layout, titles
 * its back-navigation toolbar, and puts the whole text into its single text view.
 */
package com.minetia.com.privacy;

import android.os.Bundle;
import android.widget.TextView;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;

/**
 * 隐私政策
 */
public class PrivacyPolicyActivity extends NavigationBackActivity {

    /**
     * The policy lives in code, so changing it means changing this string; blank lines separate
     * its points.
     */
    private static final String CONTENT = "隐私政策\n\n"
            + "1. 我们收集的信息：登录所用的手机号与密码、所在团队；为任务派发与轨迹记录收集的设备位置；"
            + "为推送消息收集的设备标识与推送令牌；您在任务中上传的照片、文件与签名。\n\n"
            + "2. 信息的使用：仅用于为您提供任务派发、导航、消息提醒与结算服务。\n\n"
            + "3. 权限：位置权限用于上报位置与导航；存储权限用于保存与上传照片、文件；电话状态权限用于识别设备。"
            + "您可以在系统设置中随时关闭这些权限。\n\n"
            + "4. 信息的保护与删除：我们不会向第三方出售您的个人信息；您可以联系团队管理员注销账号并删除数据。";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar("隐私政策", true);

        TextView contentText = findViewById(R.id.tv_content);
        contentText.setText(CONTENT);
    }
}
