/*
 * Shows the logged-in user's avatar, name and account from the shared login-user cache, and lets
 * the user change the name or the avatar. The activity is the view half of a presenter pair: it
 * forwards edits to UserInfoPresenter, which calls back through the IUserInfoView methods below. A
 * name edit is held in mPendingName and written to the cache only when onUpdateNameSuccess
 * arrives. An avatar change shows a local compressed thumbnail at once, then drives a HUD through
 * three stages: upload progress, an indeterminate "submitting" spinner, then a toast. Each success
 * sets RESULT_OK so the opening screen can tell the profile changed.
 */
package com.minetia.com.main.person.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.activity.photopicker.PhotoPickerActivity;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.main.person.userinfo.presenter.IUserInfoPresenter;
import com.minetia.com.main.person.userinfo.presenter.UserInfoPresenter;
import com.minetia.com.main.person.userinfo.view.IUserInfoView;
import com.minetia.com.utils.FileUtil;
import com.minetia.com.utils.ImageUtil;
import com.minetia.com.utils.KeyboardUtil;

import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoActivity extends NavigationBackActivity implements IUserInfoView {

    private static final String TAG = "UserInfoActivity";

    /**
     * One request code serves both the photo picker result and the permission annotation, so
     * EasyPermissions re-runs tapAvatar when a request made under code 1 is granted.
     */
    private static final int RC_CHOOSE_PHOTO = 1;

    @BindView(R.id.iv_avatar)
    CircularImageView mAvatarView;

    @BindView(R.id.et_name)
    EditText mEtName;

    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;

    IUserInfoPresenter mPresenter;

    /**
     * Holds only the most recent submitted name; onUpdateNameSuccess copies it into the cached
     * user.
     */
    private String mPendingName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which reads mAvatarView, mEtName and mTvPhoneNumber.
        ButterKnife.bind(this);

        // The presenter is created before initView installs the editor listener that calls it.
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mPresenter = new UserInfoPresenter(this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        initToolbar("", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        // Requires a cached login user with a user object; the chained getters have no null
        // checks.
        final LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();

        // 头像
        Glide.with(mAvatarView)
                .load(loginUser.getUser().getAvatar())
                .placeholder(R.drawable.ic_default_avatar)
                .into(mAvatarView);

        // 名字
        mEtName.setText(loginUser.getUser().getName());

        // 电话号码
        mTvPhoneNumber.setText(loginUser.getUser().getAccount());

        // Runs for any editor action id and for any text, including an empty name.
        mEtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();

                // The cached login user takes the new name only once the server accepts it.
                mPendingName = mEtName.getText().toString();
                mPresenter.updateName(mPendingName);

                // Returning true consumes the action, so the default editor handling does not also
                // run.
                return true;
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        KeyboardUtil.hideKeyboard(this);
        mEtName.clearFocus();
    }

    /**
     * The click arrives through the binding's debouncing listener; the annotation lets the same
     * method run again after permission is granted.
     */
    @OnClick(R.id.iv_avatar)
    @AfterPermissionGranted(RC_CHOOSE_PHOTO)
    void tapAvatar() {
        // Limits selection to one photo and returns to this screen as soon as it is chosen.
        Intent intent = new PhotoPickerActivity.IntentBuilder(this)
                .maxChooseCount(1)
                .autoBack(true)
                .build();
        startActivityForResult(intent, RC_CHOOSE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the results to EasyPermissions is what makes the AfterPermissionGranted method
        // run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three checks must pass; a cancelled pick, another request code or an empty selection
        // skips straight to super.
        if (Activity.RESULT_OK == resultCode && RC_CHOOSE_PHOTO == requestCode
                && !PhotoPickerActivity.getSelectedPhotos(data).isEmpty()) {
            final List<String> photos = PhotoPickerActivity.getSelectedPhotos(data);
            // 压缩出临时缩略图用于显示
            String thumbImagePath = FileUtil.getImageTempPath(this);
            // The same value is passed for both size arguments, so the thumbnail has equal width
            // and height bounds.
            float thumbImageWidth = 512;
            try {
                // The thumbnail is only for display; if compression throws, the trace is printed
                // and the flow still loads the temp path and starts the upload.
                ImageUtil.compress(photos.get(0), thumbImagePath, thumbImageWidth, thumbImageWidth, 50);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 更新头像
            Glide.with(mAvatarView)
                    .load(thumbImagePath)
                    .placeholder(R.drawable.ic_default_avatar)
                    .into(mAvatarView);

            // 上传文件
            showProgressHUD("正在上传...");
            // The original picked file is uploaded, not the compressed thumbnail.
            mPresenter.updateAvatar(photos.get(0));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUploadAvatarProgress(float percent) {
        // Turns the fraction into a whole percentage; 0.427 gives 42, because the cast truncates.
        int progress = (int) (percent * 100);
        updateHUDProgress(progress, "");
    }

    @Override
    public void onUploadAvatarSuccess() {
        dismissHUD();
        // Upload is finished, so the progress HUD is swapped for a spinner while the server
        // records the new avatar.
        showHUD("正在提交...", KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    @Override
    public void onUpdateAvatarSuccess() {
        dismissHUD();
        showToast("修改成功", Toast.LENGTH_SHORT);
        // The activity stays open; the result only signals a change when it later finishes.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onUpdateAvatarFailure(int statusCode, String errorMsg) {
        dismissHUD();
        showToast(errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onUpdateNameSuccess() {
        dismissHUD();
        // The cache gets the name only after the server accepts it.
        DataHandler.getInstance().getUserDataHandler().getLoginUser().getUser().setName(mPendingName);
        showToast("修改成功", Toast.LENGTH_SHORT);
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onUpdateNameFailure(int statusCode, String errorMsg) {
        // On failure the cached name is unchanged while the edit box keeps the rejected text.
        dismissHUD();
        showToast(errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }
}
