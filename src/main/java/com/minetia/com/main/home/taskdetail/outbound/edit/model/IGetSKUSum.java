/*
 * Contract for fetching per-SKU quantity sums for one ext id, reported asynchronously.
 */
package com.minetia.com.main.home.taskdetail.outbound.edit.model;

import com.alibaba.fastjson.JSONArray;

public interface IGetSKUSum {

    interface Callback {
        void onGetSKUSum(JSONArray array);

        void onFailure(int code, String msg);
    }

    void requestSKUSum(String extId, Callback callback);
}
