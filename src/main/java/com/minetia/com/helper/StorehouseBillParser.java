/*
 * Turns one warehouse bill JSON object into a StorehouseBill. fastjson first maps the matching
 * fields onto the bean. The flat store_*, create_*, handle_* and time fields are then read by hand
 * and grouped into a Storehouse, two User objects and two time strings, and each pdt_info entry
 * becomes a Goods.
 */
package com.minetia.com.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Storehouse;
import com.minetia.com.common.bean.User;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库单据解析工具类
 */
public class StorehouseBillParser {

    public static StorehouseBill parse(JSONObject object) {
        StorehouseBill sb = JSONObject.toJavaObject(object, StorehouseBill.class);

        String storehouseId = object.getString("store_id");
        String storehouseName = object.getString("store_name");
        Storehouse storehouse = new Storehouse();
        storehouse.setStorehouseId(storehouseId);
        storehouse.setName(storehouseName);

        // getIntValue returns 0 for a missing or null key, so an absent creator still yields a
        // User with id 0 and a null name; the handler below works the same way.
        int createId = object.getIntValue("create_uid");
        String createName = object.getString("create_uname");
        User creator = new User(createId, createName);

        int handleId = object.getIntValue("handle_uid");
        String handleName = object.getString("handle_uname");
        User handler = new User(handleId, handleName);

        String createTime = object.getString("create_time");
        String handleTime = object.getString("handle_time");

        // 解析 pdt_info
        JSONArray pdtInfoArr = object.getJSONArray("pdt_info");
        // Without pdt_info the goods list is left as toJavaObject set it. The cast below requires
        // each array element to be a JSON object.
        if (pdtInfoArr != null) {
            List<Goods> goodsList = new ArrayList<>();
            for (int i = 0; i < pdtInfoArr.size(); i++) {
                JSONObject o = (JSONObject) pdtInfoArr.get(i);
                Goods goods = JSONObject.toJavaObject(o, Goods.class);
                goodsList.add(goods);
            }
            sb.setGoodsList(goodsList);
        }

        // These setters run after toJavaObject, so they replace whatever it mapped onto the same
        // properties.
        sb.setStorehouse(storehouse);
        sb.setCreator(creator);
        sb.setHandler(handler);
        sb.setCreateTime(createTime);
        sb.setHandleTime(handleTime);

        return sb;
    }
}
