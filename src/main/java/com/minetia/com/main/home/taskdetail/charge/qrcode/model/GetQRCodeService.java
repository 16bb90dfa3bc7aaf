/*
 * Requests a payment link for an order and its charges. requestQRCode builds a fastjson body with
 * the order id, supplement flag, note and a feeArr of positive-amount items. It posts this through
 * HTTPMgr and passes the response's "url" string, or the error, to the callback.
 */
package com.minetia.com.main.home.taskdetail.charge.qrcode.model;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetQRCodeService implements IGetQRCode {
    @Override
    public void requestQRCode(String orderId, boolean isPdtFee, List<ChargeItem> chargeItems, String note, final Callback callback) {

        JSONObject object = new JSONObject();
        object.put("orderId", orderId);
        object.put("isPdtFee", isPdtFee);
        object.put("note", note);

        List<JSONObject> feeArr = new ArrayList<>();
        for (ChargeItem item : chargeItems) {
            // Items with money 0 or less are skipped: money values 0 and 8 send one entry, holding
            // fee_id, name and value.
            if (item.getMoney() > 0) {
                JSONObject chargeItem = new JSONObject();
                chargeItem.put("fee_id", item.getItemId());
                chargeItem.put("name", item.getTitle());
                chargeItem.put("value", item.getMoney());

                feeArr.add(chargeItem);
            }
        }

        object.put("feeArr", feeArr);

        HTTPRequest request = new HTTPRequest.Builder().params(object).url("https://service.example:7101/app/internal/order/feeUrl").build();

        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject response, int page) {
                // A response without "url" yields null here, which is still passed to onGetQRCode.
                String url = response.getString("url");

                // With a null callback the request still goes out and the answer is dropped.
                if (callback != null) {
                    callback.onGetQRCode(url);
                }
            }

            @Override
            public void failure(int code, String error) {
                if (callback != null) {
                    callback.onGetQRCodeFailure(code, error);
                }
            }
        });
    }
}
