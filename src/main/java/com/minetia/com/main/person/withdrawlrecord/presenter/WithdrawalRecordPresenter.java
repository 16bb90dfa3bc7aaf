/*
 * Pages through withdrawal records ten at a time for an IWithdrawalRecordView. It keeps every
 * record loaded so far in one list and works out the next page number from that list's size. Each
 * response replaces the list when it is page 1 and appends to it otherwise, and the whole list
 * then goes to the view. Failures are forwarded to the view unchanged.
 */
package com.minetia.com.main.person.withdrawlrecord.presenter;

import androidx.annotation.NonNull;

import com.minetia.com.main.person.withdrawlrecord.bean.WithdrawalRecord;
import com.minetia.com.main.person.withdrawlrecord.model.GetWithdrawalRecordsService;
import com.minetia.com.main.person.withdrawlrecord.model.IGetWithdrawalRecords;
import com.minetia.com.main.person.withdrawlrecord.view.IWithdrawalRecordView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalRecordPresenter implements IWithdrawalRecordPresenter {
    private final int REQUEST_NUMBER = 10;

    private IWithdrawalRecordView mView;

    private IGetWithdrawalRecords mGetWithdrawalRecordsService;

    private List<WithdrawalRecord> mRecords;

    public WithdrawalRecordPresenter(@NonNull IWithdrawalRecordView view) {
        mView = view;

        mGetWithdrawalRecordsService = new GetWithdrawalRecordsService();

        mRecords = new ArrayList<>();
    }

    @Override
    public void reloadRecords() {
        requestRecords(1, REQUEST_NUMBER);
    }

    @Override
    public void loadMoreRecords() {
        int num = mRecords.size();
        // Next page is ceil(size / 10) + 1. For example, 0 records gives page 1, 20 gives page 3,
        // and 15 also gives page 3.
        int page = (int) Math.ceil(num / ((double) REQUEST_NUMBER)) + 1;

        requestRecords(page, REQUEST_NUMBER);
    }

    private void requestRecords(final int page, int limit) {
        mGetWithdrawalRecordsService.requestRecords(page, limit,
                new IGetWithdrawalRecords.Callback() {
                    @Override
                    public void onGetRecords(List<WithdrawalRecord> records, int page, int num) {
                        // Clearing on page 1 makes a reload replace the old list instead of
                        // duplicating it.
                        if (page == 1) {
                            mRecords.clear();
                        }
                        mRecords.addAll(records);
                        // noMore is true when the accumulated count equals num. For example, 30
                        // records loaded with num 30 reports that there is nothing more.
                        mView.onGetRecords(mRecords, page, mRecords.size() == num);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        mView.onGetRecordsFailure(errorCode, message);
                    }
                });
    }
}
