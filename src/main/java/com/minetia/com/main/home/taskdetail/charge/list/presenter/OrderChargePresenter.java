/*
 * Connects the charge list view to GetChargeItemsService. requestChargeItems asks the service for
 * items, copies a successful result into mItems and forwards that list to the view, while failures
 * go to the view unchanged.
 */
package com.minetia.com.main.home.taskdetail.charge.list.presenter;

import com.minetia.com.main.home.taskdetail.charge.list.model.GetChargeItemsService;
import com.minetia.com.main.home.taskdetail.charge.list.model.IGetChargeItems;
import com.minetia.com.main.home.taskdetail.charge.list.view.IOrderChargeView;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;

import java.util.ArrayList;
import java.util.List;

public class OrderChargePresenter implements IOrderChargePresenter {
    private IOrderChargeView mView;
    private IGetChargeItems mGetChargeItemsService;
    /**
     * One list instance for the presenter's lifetime; the view gets this same reference on every
     * success, so what it holds changes when a later load succeeds.
     */
    private List<ChargeItem> mItems;

    public OrderChargePresenter(IOrderChargeView view) {
        this.mView = view;
        this.mGetChargeItemsService = new GetChargeItemsService();
        this.mItems = new ArrayList<>();
    }

    // ============================================================================================
    // implement methods

    @Override
    public void requestChargeItems() {
        mGetChargeItemsService.requestChargeItems(new IGetChargeItems.Callback() {
            @Override
            public void onGetChargeItems(List<ChargeItem> items) {
                // Clearing first makes each successful load replace the earlier items rather than
                // append to them; a failure leaves them as they were.
                mItems.clear();
                mItems.addAll(items);

                mView.onGetChargeItems(mItems);
            }

            @Override
            public void onGetChargeItemsFailure(int code, String error) {
                mView.onGetChargeItemsFailure(code, error);
            }
        });
    }

}
