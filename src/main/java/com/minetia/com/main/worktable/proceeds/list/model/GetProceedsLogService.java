/*
 * Requests one page of received-payment logs for a time range from the backend. It turns the
 * returned list into ProceedsLog objects, each with its nested ChargeItem list, and passes them to
 * the caller's IProceedsModel.Callback. The callback also gets the server's total record count and
 * total amount. The page number given back is the one requested, not one read from the response.
 */
package com.minetia.com.main.worktable.proceeds.list.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     网络请求获取信息
 * </p>
 *
 */
public class GetProceedsLogService implements IProceedsModel {
    @Override
    public void requestLogs(String startTime, String endTime, final int page, int limit,
                            final Callback callback) {
        // Keys sTime, eTime, page and limit are the request contract with the backend; the times
        // are passed through as given.
        JSONObject params = new JSONObject();
        params.put("sTime", startTime);
        params.put("eTime", endTime);
        params.put("page", page);
        params.put("limit", limit);

        HTTPMgr.sendRequest(new HTTPRequest.Builder()
            .params(params)
            .url("https://backend.example:7101/app/internal/order/myReceiptedList")
            .build(), new HTTPCallback<JSONObject>() {
                @Override
                public void success(JSONObject result, int code) {
                    // Expects the response to carry list, count and total_fee. count is the total
                    // across all pages and drives the presenter's loaded-all check.
                    JSONArray data = result.getJSONArray("list");
                    int count = result.getIntValue("count");
                    double totalMoney = result.getDouble("total_fee");
                    List<ProceedsLog> logs = handleData(data);
                    if(callback != null) {
                        // Echoes the requested page, captured as final, so the caller can tell a
                        // first-page reload from an appended page.
                        callback.onGetLogs(logs, page, count, totalMoney);
                    }
                }

                @Override
                public void failure(int errorCode, String errorMsg) {
                    if(callback != null) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                }
            });
    }

    /**
     * Converts each array element in order. The scalar fields are filled by fastjson through the
     * annotated setters, then feeArr is parsed into ChargeItem objects. A log whose item has no
     * feeArr gets an empty list rather than null.
     */
    private List<ProceedsLog> handleData(JSONArray data) {
        List<ProceedsLog> logs = new ArrayList<>();
        JSONObject item;
        JSONArray chargeItems;
        List<ChargeItem> chargeItemList;
        for(int i = 0; i < data.size(); i++) {
            item = (JSONObject) data.get(i);
            ProceedsLog log = JSONObject.toJavaObject(
                            item,
                            ProceedsLog.class
                    );
            logs.add(log);
            chargeItemList = new ArrayList<>();
            // The list is attached before it is filled, so the items added below end up on this
            // log.
            log.setChargeItems(chargeItemList);
            chargeItems = item.getJSONArray("feeArr");
            if(chargeItems != null) {
                for (int j = 0; j < chargeItems.size(); j++) {
                    JSONObject chargeItem = (JSONObject) chargeItems.get(j);
                    chargeItemList.add(JSONObject.toJavaObject(
                            chargeItem,
                            ChargeItem.class
                    ));
                }
            }
        }
        return logs;
    }
}
