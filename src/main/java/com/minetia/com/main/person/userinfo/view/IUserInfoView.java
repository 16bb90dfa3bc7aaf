/*
 * Callbacks a view implements to hear how renaming the user and uploading or changing the avatar
 * went, with upload progress and error code and message.
 */
package com.minetia.com.main.person.userinfo.view;

public interface IUserInfoView {
    void onUpdateNameSuccess();

    void onUpdateNameFailure(int errorCode, String errorMsg);

    void onUploadAvatarProgress(float progress);

    void onUploadAvatarSuccess();

    void onUpdateAvatarSuccess();

    void onUpdateAvatarFailure(int errorCode, String errorMsg);
}
