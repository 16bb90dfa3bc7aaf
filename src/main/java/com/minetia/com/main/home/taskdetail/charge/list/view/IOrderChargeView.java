/*
 * Callbacks the charge list screen implements to receive the loaded items or a load error code and
 * message.
 */
package com.minetia.com.main.home.taskdetail.charge.list.view;

import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;

import java.util.List;

public interface IOrderChargeView {
    /** 获取订单收款项列表 */
    void onGetChargeItems(List<ChargeItem> items);
    /** 获取订单收款项列表失败 */
    void onGetChargeItemsFailure(int code, String error);
}
