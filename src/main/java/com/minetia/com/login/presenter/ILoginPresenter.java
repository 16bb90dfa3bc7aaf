/*
 * Login actions a view calls: fetch teams, resume a saved login, read the last account.
 */
package com.minetia.com.login.presenter;

import com.minetia.com.base.presenter.IBasePresenter;

public interface ILoginPresenter extends IBasePresenter {
    void requestTeams(String userName, String password);

    boolean autoLogin();

    String getLastAccount();
}
