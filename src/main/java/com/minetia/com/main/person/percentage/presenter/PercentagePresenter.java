/*
 * Keeps the running list of settlement logs for the view and asks the model for pages of ten.
 * reloadLogs asks for page 1, and loadMoreLogs works out the next page from how many logs are
 * already held. Each reply either replaces the list (page 1) or extends it. The whole list then
 * goes to the view with a flag saying whether every log has been loaded.
 */
package com.minetia.com.main.person.percentage.presenter;

import com.minetia.com.main.person.percentage.bean.PercentageLog;
import com.minetia.com.main.person.percentage.model.GetPercentageLogService;
import com.minetia.com.main.person.percentage.model.IPercentageModel;
import com.minetia.com.main.person.percentage.view.IPercentageView;

import java.util.ArrayList;
import java.util.List;

public class PercentagePresenter implements IPercentagePresenter {
    private final int REQUEST_NUMBER = 10;

    private IPercentageModel mGetPercentageLogService;
    private List<PercentageLog> mLogs;
    private IPercentageView mView;

    public PercentagePresenter(IPercentageView view) {
        mView = view;
        mGetPercentageLogService = new GetPercentageLogService();
        mLogs = new ArrayList<>();
    }

    @Override
    public void reloadLogs(String startTime, String endTime) {
        requestLogs(startTime, endTime, 1, REQUEST_NUMBER);
    }

    @Override
    public void loadMoreLogs(String startTime, String endTime) {
        // Next page equals full pages held plus one. For example, 20 logs give ceil(2.0)+1 = 3, 25
        // logs give ceil(2.5)+1 = 4, and an empty list gives 1.
        int page = (int) Math.ceil(mLogs.size() * 1.0 / REQUEST_NUMBER) + 1;
        requestLogs(startTime, endTime, page, REQUEST_NUMBER);
    }

    public void requestLogs(String startTime, String endTime, final int page, int number) {
        mGetPercentageLogService.requestLogs(startTime, endTime, page, number, new IPercentageModel.Callback() {
            @Override
            public void onFailure(int resultCode, String errorMessage) {
                mView.onGetLogsFailure(resultCode, errorMessage);
            }

            @Override
            public void onGetLogs(List<PercentageLog> logs, int page, int totalCount, double sum) {
                // The page here is the one the model echoes back; page 1 means a reload, so older
                // entries are dropped first.
                if (page == 1) {
                    mLogs.clear();
                }
                mLogs.addAll(logs);
                // Load-more is hidden once the held count equals the server total. For example,
                // three pages of ten against a count of 30 give 30 == 30.
                boolean hideLoadMore = (mLogs.size() == totalCount);
                // The view receives the presenter's own list object, not a copy.
                mView.onGetLogs(mLogs, page, hideLoadMore, totalCount, sum);
            }
        });
    }

}
