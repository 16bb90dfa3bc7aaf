/*
 * Operations the outbound edit screen calls: list storehouses, load goods with their outbound
 * sums, then submit the bill.
 */
package com.minetia.com.main.home.taskdetail.outbound.edit.presenter;

import com.minetia.com.common.bean.Storehouse;

import java.util.List;

public interface IGoodsOutboundPresenter {

    List<Storehouse> loadStorehouses();

    void requestSKUSum();

    void createStorehouseBill(String storehouseId);
}
