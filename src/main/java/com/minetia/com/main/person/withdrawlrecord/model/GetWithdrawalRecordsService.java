/*
 * Fetches one page of withdrawal records from the server. A JSON body with page and limit is sent
 * through HTTPMgr. On success each element of the returned array becomes a WithdrawalRecord, and
 * the list goes to the caller's Callback along with the requested page and the server's num. A
 * failure passes the error code and message through unchanged.
 */
package com.minetia.com.main.person.withdrawlrecord.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.main.person.withdrawlrecord.bean.WithdrawalRecord;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetWithdrawalRecordsService implements IGetWithdrawalRecords {

    @Override
    public void requestRecords(final int page, int limit, final Callback callback) {
        JSONObject parameters = new JSONObject();
        parameters.put("page", page);
        parameters.put("limit", limit);

        HTTPMgr.sendRequest(
                new HTTPRequest.Builder()
                .params(parameters)
                .url("https://app-server.example:7101/app/internal/pay/user/withdrawLog")
                .build(),
                new HTTPCallback<JSONArray>() {
                    @Override
                    public void success(JSONArray data, int num) {
                        List<WithdrawalRecord> records = handleData(data);
                        // A null callback is allowed. The response is still parsed and then
                        // dropped.
                        if (callback != null) {
                            callback.onGetRecords(records, page, num);
                        }
                    }

                    @Override
                    public void failure(int errorCode, String message) {
                        if (callback != null) {
                            callback.onFailure(errorCode, message);
                        }
                    }
                }
        );
    }

    private List<WithdrawalRecord> handleData(JSONArray data) {
        List<WithdrawalRecord> records = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each array element must be a JSON object, because any other element type fails this
            // cast.
            JSONObject recordData = (JSONObject) data.get(i);
            // The conversion goes through the JSONField-annotated setters, so channel and status
            // descriptions are filled in as each record is built.
            WithdrawalRecord record = JSONObject.toJavaObject(
                    recordData, WithdrawalRecord.class
            );
            records.add(record);
        }

        return records;
    }
}
