/*
 * Contract for loading order charge items asynchronously: callers pass a Callback to
 * requestChargeItems and later receive either the item list or an error code and message.
 */
package com.minetia.com.main.home.taskdetail.charge.list.model;

import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;

import java.util.List;

public interface IGetChargeItems {

    interface Callback {
        /** 获取到订单收款项列表 */
        void onGetChargeItems(List<ChargeItem> items);
        /** 获取订单收款项列表失败 */
        void onGetChargeItemsFailure(int code, String error);
    }

    // ============================================================================================
    // public methods

    /** 获取订单收款项 */
    void requestChargeItems(Callback callback);
}
