/*
 * Fetches the storehouse bills related to an ext id. It sends the id as "ext_id" through HTTPMgr,
 * parses each element of the returned JSON array with StorehouseBillParser, and passes the
 * resulting list, or the error code and message, to the callback. With a null callback the outcome
 * is silently dropped.
 */
package com.minetia.com.main.home.taskdetail.outbound.list.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.helper.StorehouseBillParser;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetOutboundLogsService implements IGetOutboundLogs {
    @Override
    public void requestLogs(String extId, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("ext_id", extId);
        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .url("https://service.example:7101/app/internal/store/bill/inout/extRelateList")
                .build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray data, int code) {
                List<StorehouseBill> list = handleData(data);
                // A null callback is tolerated, and the parsed list is then discarded.
                if (callback != null) {
                    callback.onGetOutboundLogs(list);
                }
            }

            @Override
            public void failure(int code, String msg) {
                if (callback != null) {
                    callback.onGetOutboundLogsFailure(code, msg);
                }
            }
        });
    }

    private List<StorehouseBill> handleData(JSONArray data) {
        List<StorehouseBill> list = new ArrayList<>();
        // Each element is cast to JSONObject and parsed in array order, so the list keeps the
        // server's order. An empty array yields an empty list.
        for (int i = 0; i < data.size(); i++) {
            JSONObject jsonObject = (JSONObject) data.get(i);
            StorehouseBill bill = StorehouseBillParser.parse(jsonObject);
            list.add(bill);
        }
        return list;
    }
}
