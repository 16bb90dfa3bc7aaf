/*
 * Builds the settings list screen from a RecyclerView driven by SettingAdapter, plus a logout
 * button wired through ButterKnife. Row taps come back by position to onClickCell, which opens a
 * screen or runs an action. Positions are shared with SettingAdapter and SpaceItemDecoration: 0
 * password, 1–2 switches, 3 user protocol, 4 privacy policy, 5 about, 6 version, 7 cache. The
 * logout button asks for confirmation, then opens the login screen and clears the login state.
 */
package com.minetia.com.main.person.setting.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.manager.LoginManager;
import com.minetia.com.forgetpwd.ForgetPasswordActivity;
import com.minetia.com.helper.CheckVersionHelper;
import com.minetia.com.login.LoginActivity;
import com.minetia.com.main.person.setting.about.AboutActivity;
import com.minetia.com.privacy.PrivacyPolicyActivity;
import com.minetia.com.userProtocol.UserProtocolActivity;
import com.minetia.com.utils.CacheUtil;
import com.minetia.com.utils.ScreenUtil;
import com.minetia.com.utils.StatusBarUtil;

public class SettingActivity extends NavigationBackActivity {

    @BindView(R.id.rv_setting)
    RecyclerView mRecyclerView;

    SettingAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bind fills mRecyclerView and attaches the logout click handler; it must run before the
        // RecyclerView is configured below, otherwise mRecyclerView is still null.
        ButterKnife.bind(this);

        initToolbar("设置", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));

        mAdapter = new SettingAdapter(this);
        // The adapter reports taps as row positions; they are forwarded to the private dispatcher.
        mAdapter.setListener(new SettingAdapter.SettingListener() {
            @Override
            public void onClickCell(int position) {
                SettingActivity.this.onClickCell(position);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    /**
     * Indices must match SettingAdapter's row order. Positions 1 and 2 are switch rows, which the
     * adapter gives no click listener, so they never reach this method.
     */
    private void onClickCell(int position) {
        if (position == 0) {
            updatePassword();
        }else if (position == 3) {
            lookForUserProtocol();
        } else if (position == 4) {
            lookForPrivacyPolicy();
        } else if (position == 5) {
            aboutApp();
        } else if (position == 6) {
            checkVersion();
        } else if (position == 7) {
            clearCache();
        }
    }

    /**
     * Row 0 opens ForgetPasswordActivity to change the password.
     */
    private void updatePassword() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    private void lookForUserProtocol() {
        Intent intent = new Intent(this, UserProtocolActivity.class);
        startActivity(intent);
    }

    private void lookForPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    private void aboutApp() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    private void checkVersion() {
        // The result arrives asynchronously through the callback; of the two outcomes, only the
        // up-to-date case produces feedback here, a short toast.
        CheckVersionHelper.getInstance().checkVersion(this, new CheckVersionHelper.Callback() {
            @Override
            public void onGetNewVersion(String newVer, String address, boolean isForce) {
            }

            @Override
            public void isTheLatestVersion() {
                showToast("已是最新版本", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * After clearing, notifyDataSetChanged rebinds every row, so row 7 reads the new cache size
     * through CacheUtil.getCacheSize.
     */
    private void clearCache() {
        CacheUtil.clearCache(SettingActivity.this);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Bound to btn_logout through SettingActivity_ViewBinding.
     */
    @OnClick(R.id.btn_logout)
    void logout() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要退出登录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The login screen is started before LoginManager clears the login state,
                        // and this activity is not finished here.
                        Intent login = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(login);
                        LoginManager.getInstance().logout();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the login state is left unchanged.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }


    /**
     * Adds 10 dp above rows 0, 1 and 3, which sets apart three groups: row 0, the switch rows 1–2,
     * and rows 3–7.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // A view with no adapter position (RecyclerView.NO_POSITION, -1) matches none of these
            // rows and gets no offset.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0 || position == 1 || position == 3) {
                outRect.top = ScreenUtil.dip2px(SettingActivity.this, 10);
            }
        }
    }
}
