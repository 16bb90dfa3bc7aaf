/*
 * Connects the outbound detail screen to the bill-detail service. The constructor keeps the view
 * and creates a GetOutboundDetailService. requestDetail forwards the id and relays the service's
 * success or failure callback to the matching view method.
 */
package com.minetia.com.main.home.taskdetail.outbound.detail.presenter;

import com.minetia.com.main.home.taskdetail.outbound.detail.model.GetOutboundDetailService;
import com.minetia.com.main.home.taskdetail.outbound.detail.model.IGetOutboundDetail;
import com.minetia.com.main.home.taskdetail.outbound.detail.view.IOutboundDetailView;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;

public class OutboundDetailPresenter implements IOutboundDetailPresenter {

    private IOutboundDetailView mView;
    private IGetOutboundDetail mGetOutboundDetailService;

    public OutboundDetailPresenter(IOutboundDetailView view) {
        mView = view;
        // The service is created here rather than passed in, so each presenter owns its own
        // GetOutboundDetailService.
        mGetOutboundDetailService = new GetOutboundDetailService();
    }

    @Override
    public void requestDetail(String id) {
        mGetOutboundDetailService.requestDetail(id, new IGetOutboundDetail.Callback() {
            @Override
            public void onGetBillDetail(StorehouseBill bill) {
                // If the view is null, results are discarded; nothing in this class ever clears
                // mView.
                if (mView != null) {
                    mView.onGetBillDetail(bill);
                }
            }

            @Override
            public void onGetBillDetailFailure(int responseCode, String message) {
                if (mView != null) {
                    mView.onGetBillDetailFailure(responseCode, message);
                }
            }
        });
    }
}
