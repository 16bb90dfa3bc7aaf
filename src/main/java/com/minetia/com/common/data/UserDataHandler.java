package com.minetia.com.common.data;

import com.minetia.com.common.bean.LoginUser;

/**
 * Holds the one login user of the app.
 */
public class UserDataHandler {

    private final LoginUser mLoginUser = new LoginUser();

    public LoginUser getLoginUser() {
        return mLoginUser;
    }
}
