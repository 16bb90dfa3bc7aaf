/*
 * Contract for loading an order by its ID, with the Order or an error code and message returned by
 * callback.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import com.minetia.com.main.home.taskdetail.detail.bean.Order;

public interface IGetOrderDetail {

    void requestOrderDetail(String orderID, Callback callback);

    interface Callback {
        void onGetOrderDetail(Order order);
        void onGetOrderDetailFailure(int errorCode, String msg);
    }
}
