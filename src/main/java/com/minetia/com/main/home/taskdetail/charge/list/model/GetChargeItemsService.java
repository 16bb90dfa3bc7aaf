/*
 * Fetches the list of order charge items from the server and hands them to a callback the caller
 * supplies. requestChargeItems posts a fastjson body to the fee list endpoint through HTTPMgr. On
 * success, handleData turns the JSON array into ChargeItem beans and passes them to
 * onGetChargeItems; on failure, the code and message go to onGetChargeItemsFailure.
 */
package com.minetia.com.main.home.taskdetail.charge.list.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetChargeItemsService implements IGetChargeItems {
    @Override
    public void requestChargeItems(final Callback callback) {
        JSONObject object = new JSONObject();
        // The whole request body is {"type": 1}.
        object.put("type", 1);

        HTTPRequest request = new HTTPRequest.Builder().params(object).url("https://service.example:7101/app/internal/orderSet/fee/list").build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray response, int page) {
                List<ChargeItem> items = handleData(response);

                // With a null callback the request is still sent and its result is dropped.
                if (callback != null) {
                    callback.onGetChargeItems(items);
                }
            }

            @Override
            public void failure(int code, String error) {
                if (callback != null) {
                    callback.onGetChargeItemsFailure(code, error);
                }
            }
        });

    }

    // ============================================================================================
    // private methods

    private List<ChargeItem> handleData(JSONArray array) {
        List<ChargeItem> items = new ArrayList<>();

        for (int i = 0; i < array.size(); i ++) {
            // Each element must be a JSON object, because any other element type makes this cast
            // throw ClassCastException; an empty array yields an empty list.
            JSONObject json = (JSONObject) array.get(i);
            ChargeItem item = JSONObject.toJavaObject(json, ChargeItem.class);
            items.add(item);
        }

        return items;
    }

}
