/*
 * Asks a GetMonthSummaryService, created in the constructor, for monthly summary data and passes
 * the count, money and percentage from its callback unchanged to the view it was given.
 */
package com.minetia.com.main.person.list.presenter;

import com.minetia.com.main.person.list.model.GetMonthSummaryService;
import com.minetia.com.main.person.list.model.IGetMonthSummary;
import com.minetia.com.main.person.list.view.IPersonView;

public class PersonPresenter implements IPersonPresenter{


    private IPersonView mView;
    private IGetMonthSummary mGetMonthSummaryService;

    public PersonPresenter(IPersonView view) {
        mView = view;
        mGetMonthSummaryService = new GetMonthSummaryService();
    }

    @Override
    public void requestSummaryData() {

        // No thread switch happens here, so onGetSummary runs on whichever thread the service
        // invokes the callback from.
        mGetMonthSummaryService.requestData(new IGetMonthSummary.Callback() {
            @Override
            public void onGetMonthSummary(int total, double money, double percentage) {
                mView.onGetSummary(total, money, percentage);
            }
        });
    }

}
