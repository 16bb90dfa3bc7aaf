/*
 * Fetches one order's detail and builds an Order from the response's info object. It then adds a
 * goods list with a computed goods total, a photo list and a list of charge rows for display.
 * Charge rows come in a fixed order: a goods-total row if any goods exist, the server's fee rows,
 * then a deal total and a paid row once the list is non-empty. The finished Order, or the error
 * code and message, goes to an optional callback.
 */
package com.minetia.com.main.home.taskdetail.detail.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;
import com.minetia.com.main.home.taskdetail.detail.bean.Order;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

import java.util.ArrayList;
import java.util.List;

public class GetOrderDetailService implements IGetOrderDetail {

    @Override
    public void requestOrderDetail(String orderId, Callback callback) {
        JSONObject params = new JSONObject();
        params.put("order_id", orderId);
        HTTPRequest request = new HTTPRequest.Builder().params(params).url("https://backend.example:7101/app/internal/order/detail").build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject object, int type) {
                JSONObject info = object.getJSONObject("info");
                Order order = JSONObject.toJavaObject(info, Order.class);

                //商品列表
                JSONArray goodsArray = info.getJSONArray("pdt_info");
                if(goodsArray != null) {
                    // The goods total is the sum of sale price times quantity; for example, goods
                    // at 12.5 x 2 and 3.0 x 1 give 28.0. It is set only when pdt_info is present.
                    double goodsTotalMoney = 0.0;
                    List<Goods> goodsList = new ArrayList<>();
                    for(int i = 0;i < goodsArray.size();i++) {
                        JSONObject goodsInfo = (JSONObject)goodsArray.get(i);
                        Goods goods = JSONObject.toJavaObject(goodsInfo, Goods.class);
                        goodsList.add(goods);
                        goodsTotalMoney += goods.getSalePrice() * goods.getNumber();
                    }
                    order.setGoodsList(goodsList);
                    order.setGoodsTotalMoney(goodsTotalMoney);
                }
                else {
                    // Without pdt_info the goods list is set to an empty list, because the
                    // charge-row step below calls size() on it; the goods total is left as parsed.
                    order.setGoodsList(new ArrayList<Goods>());
                }

                //照片列表
                JSONArray photoArray = info.getJSONArray("images");
                // Photos always get a list, which stays empty when images is absent.
                List<Photo> photoList = new ArrayList<>();
                if(photoArray != null) {
                    for(int i = 0;i < photoArray.size();i++) {
                        JSONObject photoInfo = (JSONObject)photoArray.get(i);
                        Photo photo = JSONObject.toJavaObject(photoInfo, Photo.class);
                        photoList.add(photo);
                    }
                }
                order.setPhotos(photoList);

                //收费列表
                JSONArray chargeArray = info.getJSONArray("overall_feearr");
                List<ChargeItem> chargeItems = new ArrayList<>();
                // The goods-total row comes first, and only when at least one good was parsed.
                if(order.getGoodsList().size() > 0) {
                    ChargeItem item = new ChargeItem();
                    item.setTitle("商品总额");
                    item.setMoney(order.getGoodsTotalMoney());
                    chargeItems.add(item);
                }
                if(chargeArray != null) {
                    for(int i = 0;i < chargeArray.size();i++) {
                        JSONObject chargeInfo = (JSONObject)chargeArray.get(i);
                        ChargeItem item = JSONObject.toJavaObject(chargeInfo, ChargeItem.class);
                        chargeItems.add(item);
                    }
                }
                // The total and paid rows are added only when some row already exists, so an order
                // with no goods and no overall_feearr ends with an empty charge list. The total
                // row shows getDealMoney, not a sum of the rows above it.
                if(chargeItems.size() > 0) {
                    ChargeItem item = new ChargeItem();
                    item.setTitle("合计金额");
                    item.setMoney(order.getDealMoney());
                    chargeItems.add(item);

                    ChargeItem paidItem = new ChargeItem();
                    paidItem.setTitle("已付款");
                    paidItem.setMoney(order.getPaidMoney());
                    chargeItems.add(paidItem);
                }
                order.setChargeItems(chargeItems);

                if(callback != null)
                    callback.onGetOrderDetail(order);
            }

            @Override
            public void failure(int errorCode, String errMsg) {
                if(callback != null)
                    callback.onGetOrderDetailFailure(errorCode, errMsg);
            }
        });
    }
}
