/*
 * Sends a new avatar or name to the server. Both calls report through the same Callback, so a
 * caller tells them apart by which request it made.
 */
package com.minetia.com.main.person.userinfo.model;

public interface IUpdateUserInfo {

    interface Callback {

        /**
         * 用户信息更新成功
         */
        void onUpdateUserInfoSuccess();

        /**
         * 用户信息更新失败
         *
         * @param statusCode 状态码
         * @param errorMsg   错误信息
         */
        void onUpdateUserInfoFailure(int statusCode, String errorMsg);
    }

    void updateAvatar(String avatar, Callback callback);

    void updateName(String name, Callback callback);
}
