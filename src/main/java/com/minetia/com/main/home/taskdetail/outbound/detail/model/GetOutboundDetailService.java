/*
 * Fetches the detail of one storehouse bill over HTTP. requestDetail puts the id under "bill_id"
 * in a JSON body, sends it through HTTPMgr, parses a successful reply with StorehouseBillParser,
 * and passes either the bill or the failure code and message to the caller's Callback. The method
 * returns at once, and the result arrives later through the callback.
 */
package com.minetia.com.main.home.taskdetail.outbound.detail.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.helper.StorehouseBillParser;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

public class GetOutboundDetailService implements IGetOutboundDetail {

    @Override
    public void requestDetail(String id, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("bill_id", id);
        HTTPRequest request = new HTTPRequest.Builder().params(params)
                .url("https://server.example:7101/app/internal/store/bill/inout/info")
                .build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject object, int i) {
                StorehouseBill bill = StorehouseBillParser.parse(object);
                // A null callback is allowed; in that case the reply is still parsed, then
                // dropped.
                if (callback != null) {
                    callback.onGetBillDetail(bill);
                }
            }

            @Override
            public void failure(int responseCode, String message) {
                if (callback != null) {
                    callback.onGetBillDetailFailure(responseCode, message);
                }
            }
        });
    }

}
