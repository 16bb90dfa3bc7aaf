/*
 * Presenter contract with one action, which starts loading the order's charge items.
 */
package com.minetia.com.main.home.taskdetail.charge.list.presenter;

public interface IOrderChargePresenter {
    /** 获取订单收款项列表 */
    void requestChargeItems();
}
