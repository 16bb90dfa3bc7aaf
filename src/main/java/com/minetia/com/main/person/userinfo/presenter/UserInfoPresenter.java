/*
 * Coordinates profile updates between the view, a file uploader and the update service. An avatar
 * change has two stages: upload the local file with OSSFileUploader, then, on success, commit its
 * URL through UpdateUserInfoService. Only after that commit succeeds does it update the cached
 * login user and notify the view. Upload progress is forwarded as it arrives, and a failure at
 * either stage reaches the same onUpdateAvatarFailure. A name change is a single service call, and
 * the cache update is left to the view.
 */
package com.minetia.com.main.person.userinfo.presenter;

import com.minetia.com.common.data.DataHandler;
import com.minetia.com.helper.filetransfer.OSSFile;
import com.minetia.com.helper.filetransfer.OSSFileUploader;
import com.minetia.com.main.person.userinfo.model.IUpdateUserInfo;
import com.minetia.com.main.person.userinfo.model.UpdateUserInfoService;
import com.minetia.com.main.person.userinfo.view.IUserInfoView;
import com.minetia.com.utils.FileUtil;

public class UserInfoPresenter implements IUserInfoPresenter {

    private OSSFileUploader mFileUploader;
    private IUserInfoView mView;
    private IUpdateUserInfo mUpdateUserInfoService;

    public UserInfoPresenter(IUserInfoView view) {
        mView = view;
        mFileUploader = new OSSFileUploader();
        mUpdateUserInfoService = new UpdateUserInfoService();
    }

    @Override
    public void updateAvatar(String avatar) {
        final OSSFile file = new OSSFile();
        file.setFileUrl(avatar);
        // The server-side name comes from FileUtil.getServerFileName with a jpg extension
        // argument.
        file.setFileName(FileUtil.getServerFileName("jpg", true));

        mFileUploader.uploadFile(file, new OSSFileUploader.Callback() {
            @Override
            public void onUploadFileProgress(float percent) {
                mView.onUploadAvatarProgress(percent);
            }

            @Override
            public void onUploadFileSuccess() {
                // Commits whatever URL the OSSFile holds after the upload, not necessarily the
                // local path passed in.
                commitAvatar(file.getFileUrl());
                mView.onUploadAvatarSuccess();
            }

            @Override
            public void onUploadFileFailure(int statusCode, String errorMsg) {
                // An upload failure is reported the same way as a commit failure, so the view
                // handles both in one place.
                mView.onUpdateAvatarFailure(statusCode, errorMsg);
            }
        });
    }

    private void commitAvatar(final String avatar) {
        mUpdateUserInfoService.updateAvatar(avatar, new IUpdateUserInfo.Callback() {
            @Override
            public void onUpdateUserInfoSuccess() {
                // The cached avatar changes only after the server accepts it, and before the view
                // is told, so the screen sees the new value.
                DataHandler.getInstance()
                        .getUserDataHandler()
                        .getLoginUser()
                        .getUser()
                        .setAvatar(avatar);
                mView.onUpdateAvatarSuccess();
            }

            @Override
            public void onUpdateUserInfoFailure(int statusCode, String errorMsg) {
                mView.onUpdateAvatarFailure(statusCode, errorMsg);
            }
        });
    }

    @Override
    public void updateName(String name) {
        mUpdateUserInfoService.updateName(name, new IUpdateUserInfo.Callback() {
            @Override
            public void onUpdateUserInfoSuccess() {
                // No cache write happens here; the activity copies its pending name on this call.
                mView.onUpdateNameSuccess();
            }

            @Override
            public void onUpdateUserInfoFailure(int statusCode, String errorMsg) {
                mView.onUpdateNameFailure(statusCode, errorMsg);
            }
        });
    }
}
