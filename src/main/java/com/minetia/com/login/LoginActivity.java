/*
 * Login screen that attempts an automatic login on creation, shows a one-time agreement dialog,
 * and sends the typed credentials to LoginPresenter. The presenter answers through the ILoginView
 * methods. A team list opens TeamPickerActivity with the account and password, and a successful
 * login opens MainActivity. A missing subscription opens LoginFailedActivity, and a failure shows
 * a toast. Each answer dismisses the progress HUD that login showed. isActivityTop compares the
 * running task's top activity with this class to decide whether to open MainActivity or to
 * relaunch this screen.
 */
package com.minetia.com.login;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.minetia.com.R;
import com.minetia.com.base.activity.BaseActivity;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.bean.Team;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.forgetpwd.ForgetPasswordActivity;
import com.minetia.com.login.presenter.ILoginPresenter;
import com.minetia.com.login.presenter.LoginPresenter;
import com.minetia.com.login.view.ILoginView;
import com.minetia.com.main.MainActivity;
import com.minetia.com.privacy.PrivacyPolicyActivity;
import com.minetia.com.teampicker.TeamPickerActivity;
import com.minetia.com.userProtocol.UserProtocolActivity;
import com.minetia.com.utils.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseActivity implements ILoginView {
    @BindView(R.id.et_account)
    EditText mAccount;
    @BindView(R.id.et_password)
    EditText mPassword;
    /**
     * Created in initData, which runs in onCreate before any click handler or presenter callback
     * can use it.
     */
    private ILoginPresenter mPresenter;
    /**
     * Request code given to EasyPermissions for the permission batch in checkPermissions.
     */
    private static final int PERMISSION_CODE_ALL = 1;
    private static final int PERMISSION_CODE_BACKGROUND_LOCATION = 2;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Auto-login is attempted before the agreement dialog is built.
        initData();
        showProtocolAlert();
    }

    private void initData() {
        // 尝试自动登录
        mPresenter = new LoginPresenter(this,this);
        // When autoLogin returns true, the stored LoginUser fills the account field and the
        // success path runs with no password typed. Otherwise only the last used account is
        // prefilled.
        if (mPresenter.autoLogin()) {
            // 显示已登录的账号名，并直接进入登录成功流程
            LoginUser user = DataHandler.getInstance().getUserDataHandler().getLoginUser();
            mAccount.setText(user.getAccount());
            onLoginSucess();
        } else {
            mAccount.setText(mPresenter.getLastAccount());
        }
    }


    private void checkPermissions(){
        String[] permissions = {  Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        // hasPermissions is false if any of the five is missing, and then all five are requested.
        // Results go to onRequestPermissionsResult, which only passes them to the superclass.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "为保证程序正常运行，需要申请下列权限", PERMISSION_CODE_ALL, permissions);
        }
    }


    private void showProtocolAlert(){
        // The preference file and the key are both named "Privacy". A stored true means the user
        // has agreed, so the dialog appears only until the first tap on agree.
        SharedPreferences preferences = getContext().getSharedPreferences("Privacy", MODE_PRIVATE);
        boolean alertChecked = preferences.getBoolean("Privacy",false);
        if(!alertChecked){

            SpannableString spannableString = new SpannableString("请您务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款，您可阅读《服务协议》和《隐私政策》了解详细信息。如您同意,请点击“同意”开始接受我们的服务。");
            //设置颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#129cff")),34, 40, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ClickableSpan(){
                @Override
                public void onClick(View widget) {
                    lookForUserProtocol();
                }
            },34,40, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#129cff")),41, 47, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ClickableSpan(){
                @Override
                public void onClick(View widget) {
                    lookForPrivacyPolicy();
                }
            },41,47, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.view_user_protocol_alert,null,false);
            TextView contentText = view.findViewById(R.id.tv_content);
            contentText.setText(spannableString);
            // LinkMovementMethod is what makes the ClickableSpans respond to taps.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            View btnReject = view.findViewById(R.id.btn_reject);
            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rejecting ends the whole process, and the flag stays false, so the dialog
                    // appears again on the next launch.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });

            AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            // Back presses and outside taps are blocked, so only the two buttons close the dialog.
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
            alert.show();

            // The agree listener is attached after show and captures alert and preferences from
            // this call.
            View btnAgree = view.findViewById(R.id.btn_agree);
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("Privacy",true);
                    // commit writes synchronously, so the flag is stored before the permission
                    // request appears.
                    edit.commit();
                    //手动检查权限
                    checkPermissions();
                }
            });

        }
    }


    private void lookForUserProtocol(){
        startActivity(new Intent(this, UserProtocolActivity.class));
    }

    private void lookForPrivacyPolicy(){
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }


    @OnClick(R.id.btn_forget_pwd)
    void forgetPassword() {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.btn_login)
    void login() {
        hideKeyboard();

        showHUD("正在登录", KProgressHUD.Style.SPIN_INDETERMINATE);

        String account = mAccount.getText().toString();
        String password = mPassword.getText().toString();
        // The input is passed on unchecked. The HUD stays up until one of the view callbacks below
        // dismisses it.
        mPresenter.requestTeams(account, password);
    }

    private void hideKeyboard(){
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void onGetTeams(List<Team> teams) {
        dismissHUD();
        String account = mAccount.getText().toString();
        String password = mPassword.getText().toString();

        Intent intent = new Intent(this, TeamPickerActivity.class);
        // The cast throws ClassCastException if the presenter's list is not an ArrayList.
        intent.putParcelableArrayListExtra("INTENT_KEY_TEAMS", (ArrayList<? extends Parcelable>) teams);
        intent.putExtra("INTENT_KEY_ACCOUNT", account);
        intent.putExtra("INTENT_KEY_PASSWORD", password);
        startActivity(intent);
        // The password field is cleared once the password has been handed to the next screen.
        mPassword.setText("");
    }

    @Override
    public void onNotSubscribeService() {
        startActivity(new Intent(this, LoginFailedActivity.class));
        dismissHUD();
    }

    @Override
    public void onLoginSucess() {
        dismissHUD();
        // 判断当前顶层 Activity
        if (isActivityTop(this.getClass(), this)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        mPassword.setText("");
    }

    @Override
    public void onLoginFailed(String message) {
        dismissHUD();
        showToast(message, Toast.LENGTH_SHORT);
        // Brings up the login screen after showing the error only when it is not already on top.
        if (!isActivityTop(this.getClass(), this)) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Checks one task, the first returned by getRunningTasks(1), and compares the full class name
     * of its top activity with cls; e.g. com.minetia.com.login.LoginActivity matches this class.
     */
    private boolean isActivityTop(Class cls, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        ComponentName componentName = manager.getRunningTasks(1).get(0).topActivity;
        return componentName.getClassName().equals(cls.getName());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
