/*
 * Builds one JSON request from a StorehouseBill, sends it to the server's in/out bill creation
 * endpoint, and reports the outcome through ICreateStorehouseBill.Callback. The bill's header
 * fields go at the top level, and each goods item becomes one object in the "pdtArr" array. On
 * success a task-handled broadcast goes out before the caller is told, so listeners hear of the
 * change even when the callback is null. Failures only reach the callback.
 */
package com.minetia.com.main.home.taskdetail.outbound.edit.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.manager.BroadcastSender;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class CreateStorehouseBillService implements ICreateStorehouseBill {

    @Override
    public void createBill(StorehouseBill bill, final Callback callback) {
        JSONObject params = new JSONObject();
        // ext_id, store_id and type are always sent, so getStorehouse() must return a storehouse
        // here or the request is never built.
        params.put("ext_id", bill.getExtId());
        params.put("store_id", bill.getStorehouse().getStorehouseId());
        params.put("type", bill.getType());
        if (bill.getClient() != null && bill.getClient().getName() != null) {
            // Under the client name's key, as Client reads it, so the numeric "type" is kept.
            params.put("customer_name", bill.getClient().getName());
        }
        if (bill.getRemark() != null) {
            params.put("note", bill.getRemark());
        }
        // A related user is sent only when its id is positive, so an unset id of 0 or below leaves
        // the key out entirely.
        if (bill.getRelatedUser() != null && bill.getRelatedUser().getUserId() > 0) {
            params.put("relate_uid", bill.getRelatedUser().getUserId());
        }
        List<JSONObject> jsonList = new ArrayList<>();
        // Items keep the bill's list order. The keys from id through settle are always written,
        // while SKU id, SKU code, the getSNO() value (sent as "code"), cover and unit are left out
        // when null rather than sent as null.
        for (int i = 0; i < bill.getGoodsList().size(); i++) {
            Goods info = bill.getGoodsList().get(i);
            JSONObject json = new JSONObject();
            json.put("id", info.getGoodsId());
            json.put("sku_key", info.getSpecification());
            json.put("name", info.getName());
            json.put("num", info.getNumber());
            json.put("sale", info.getSalePrice());
            json.put("cost", info.getCostPrice());
            json.put("settle", info.getSettlePrice());
            if (info.getSKUId() != null) {
                json.put("sku_id", info.getSKUId());
            }
            if (info.getSKUCode() != null) {
                json.put("sku_code", info.getSKUCode());
            }
            if (info.getSNO() != null) {
                json.put("code", info.getSNO());
            }
            if (info.getCover() != null) {
                json.put("cover", info.getCover());
            }
            if (info.getUnit() != null) {
                json.put("unit", info.getUnit());
            }
            jsonList.add(json);
        }
        params.put("pdtArr", jsonList);

        HTTPMgr.sendRequest(new HTTPRequest.Builder()
                        .params(params)
                        .url("https://app-server.example:7101/app/internal/store/bill/inout/create").build(),
                new HTTPCallback<JSONObject>() {
                    @Override
                    public void success(JSONObject data, int code) {
                        BroadcastSender.sendHandleTaskBroadcast();
                        if (callback != null) {
                            callback.onCreateBillSuccess();
                        }
                    }

                    @Override
                    public void failure(int code, String msg) {
                        // The server's code and message pass to the caller unchanged.
                        if (callback != null) {
                            callback.onCreateBillFailure(code, msg);
                        }
                    }
                });
    }
}
