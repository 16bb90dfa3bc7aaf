/*
 * Callbacks through which a view receives the outbound goods list or the result of creating a
 * storehouse bill, each with a failure callback carrying code and message.
 */
package com.minetia.com.main.home.taskdetail.outbound.edit.view;

import com.minetia.com.main.home.taskdetail.outbound.edit.bean.OutboundedGoods;

import java.util.List;

public interface IGoodsOutboundView {
    void onGetGoodsList(List<OutboundedGoods> list);
    void onGetGoodsListFailure(int errorCode, String errorMsg);
    void onCreateStorehouseBill();
    void onCreateStorehouseBillFailure(int errorCode, String errorMsg);
}
