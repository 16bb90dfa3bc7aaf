/*
 * Actions a withdrawal record screen can ask for: start again from the first page, or fetch the
 * next page.
 */
package com.minetia.com.main.person.withdrawlrecord.presenter;

public interface IWithdrawalRecordPresenter {
    void reloadRecords();
    void loadMoreRecords();
}
