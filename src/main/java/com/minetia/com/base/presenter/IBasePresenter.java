package com.minetia.com.base.presenter;

public interface IBasePresenter {
    /**
     * The view is going away: let go of it and of what was registered for it.
     */
    void detachView();
}
