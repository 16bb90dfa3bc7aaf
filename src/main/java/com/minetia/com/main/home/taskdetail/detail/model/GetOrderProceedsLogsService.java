/*
 * Fetches the payment records of an order and maps each array element to a ProceedsLog. Each log
 * is tagged with the requested order id and gets its fee rows from feeArr as ChargeItems. Parsing
 * runs in handleData inside the success callback, and the resulting list, or the error, goes to an
 * optional callback.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetOrderProceedsLogsService implements IGetOrderProceedsLogs {
    @Override
    public void requestOrderProceedsLogs(String orderId, Callback callback) {
        JSONObject params = new JSONObject();
        params.put("order_id", orderId);
        HTTPRequest request = new HTTPRequest.Builder().params(params).url("https://backend.example:7101/app/internal/order/feeList").build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray array, int type) {
                List<ProceedsLog> proceedsLogs = handleData(array, orderId);
                if(callback != null)
                    callback.onGetOrderProceedsLogs(proceedsLogs);
            }

            @Override
            public void failure(int errorCode, String errMsg) {
                if(callback != null)
                    callback.onGetOrderProceedsLogsFailure(errorCode, errMsg);
            }
        });
    }

    private List<ProceedsLog> handleData(JSONArray array, String orderId) {
        List<ProceedsLog> proceedsLogs = new ArrayList<>();
        for(int i = 0;i < array.size();i++) {
            JSONObject data = (JSONObject)array.get(i);
            ProceedsLog proceedsLog = JSONObject.toJavaObject(data, ProceedsLog.class);
            // The order id comes from the request argument, not from the item, so every log in one
            // reply carries the same id.
            proceedsLog.setOrderId(orderId);
            proceedsLogs.add(proceedsLog);

            JSONArray chargeArray = data.getJSONArray("feeArr");
            // When feeArr is absent, the log's charge items are left as parsed rather than set to
            // an empty list.
            if (chargeArray != null) {
                List<ChargeItem> chargeItems = new ArrayList<>();
                // The list is attached before it is filled, so the items added below land in the
                // same list the log holds.
                proceedsLog.setChargeItems(chargeItems);
                for(int j = 0; j < chargeArray.size(); j++) {
                    JSONObject chargeInfo = (JSONObject)chargeArray.get(j);
                    ChargeItem item = JSONObject.toJavaObject(chargeInfo, ChargeItem.class);
                    chargeItems.add(item);
                }
            }
        }
        return proceedsLogs;
    }
}
