/*
 * Asks the server for the quantities already moved under one ext_id and hands the raw JSON array
 * to IGetSKUSum.Callback without parsing it. The presenter later reads "sku_id" and "sum_num" from
 * each element. Both outcomes go only to the callback, and when that is null the result is
 * dropped.
 */
package com.minetia.com.main.home.taskdetail.outbound.edit.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

public class GetSKUSumService implements IGetSKUSum {

    @Override
    public void requestSKUSum(String extId, final Callback callback) {
        JSONObject params = new JSONObject();
        // The id is sent as given, with no check here for null or empty.
        params.put("ext_id", extId);
        HTTPMgr.sendRequest(new HTTPRequest.Builder()
                        .params(params)
                        .url("https://app-server.example:7101/app/internal/store/bill/inout/extSkuSum").build(),
                new HTTPCallback<JSONArray>() {
                    @Override
                    public void success(JSONArray data, int code) {
                        if (callback != null) {
                            callback.onGetSKUSum(data);
                        }
                    }

                    @Override
                    public void failure(int code, String msg) {
                        if (callback != null) {
                            callback.onFailure(code, msg);
                        }
                    }
                });
    }
}
