/*
 * Worktable actions: load the status list, and refresh the per-status unfinished counts on their
 * own.
 */
package com.minetia.com.main.worktable.list.presenter;

import com.minetia.com.base.presenter.IBasePresenter;

/**
 * Description: 工作台接口
 */
public interface IWorktablePresenter extends IBasePresenter {

    void requestStatusList();
    void requestUnfinishedNumberList();
}
