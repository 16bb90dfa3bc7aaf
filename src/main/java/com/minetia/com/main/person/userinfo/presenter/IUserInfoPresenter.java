package com.minetia.com.main.person.userinfo.presenter;

/**
 * Actions the user-info screen asks of its presenter.
 */
public interface IUserInfoPresenter {

    void updateAvatar(String avatar);

    void updateName(String name);
}
