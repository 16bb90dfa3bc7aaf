/*
 * Fetches one page of wallet logs over HTTP and turns them into WalletDetailLog objects.
 * requestLogs sends page and limit as request parameters. On success the JSON array becomes a
 * list, passed to the callback with the same page number and the response's hasMore value. On
 * failure the error code and message go through unchanged, and both paths skip the callback when
 * it is null.
 */
package com.minetia.com.main.person.wallet.detail.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.main.person.wallet.detail.bean.WalletDetailLog;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetWalletDetailLogsService implements IGetWalletDetailLogs {
    @Override
    public void requestLogs(final int page, final int limit, final Callback callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("limit", limit);

        HTTPRequest request = new HTTPRequest.Builder()
                .params(params)
                .url("https://api.example:7101/app/internal/pay/user/balanceLog")
                .build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray data, int hasMore) {
                List<WalletDetailLog> list = handleData(data);

                // 回调
                if (callback != null) callback.onGetLogs(list, page, hasMore);
            }

            @Override
            public void failure(int errorCode, String errorMessage) {
                // 回调
                if (callback != null) callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    private List<WalletDetailLog> handleData(JSONArray data) {
        List<WalletDetailLog> list = new ArrayList<>();
        // Each element must be a JSON object or the cast throws; an empty array yields an empty
        // list.
        for (int i = 0; i < data.size(); i++) {
            WalletDetailLog log = JSONObject.toJavaObject(((JSONObject) data.get(i)), WalletDetailLog.class);
            list.add(log);
        }

        return list;
    }
}
