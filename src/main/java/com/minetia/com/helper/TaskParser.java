/*
 * Builds a Task from one task JSON object and fills in what automatic field mapping leaves out.
 * The same object is mapped twice, once as Task and once as Client. The flat contact fields ending
 * in 1 and 2 become up to two Contact objects, and a district given as a JSON array of strings is
 * joined into one string. Goods come from pdt_info, and last the distance from the logged-in
 * user's location is calculated, so a logged-in user must exist when this runs.
 */
package com.minetia.com.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Client;
import com.minetia.com.common.bean.Contact;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务对象解析工具类
 */
public class TaskParser {

    public static Task parseTask(JSONObject taskObject) {

        Task task = JSONObject.toJavaObject(taskObject, Task.class);

        // The client is read from the top-level task fields, not from a nested object.
        Client client = JSONObject.toJavaObject(taskObject, Client.class);
        task.setClient(client);

        // 解析联系人1信息
        String contacter1 = taskObject.getString("contacter1");
        String phone1 = taskObject.getString("phone1");
        String district1 = taskObject.getString("district1");
        String address1 = taskObject.getString("addr1");
        String position1 = taskObject.getString("position1");

        // Example: district1 ["A","B","C"] becomes "ABC", while a value not wrapped in brackets is
        // kept as written. A null district1 makes startsWith throw; the exception is caught and
        // null is stored.
        try {
            if (district1.startsWith("[") && district1.endsWith("]")) {
                JSONArray districts = JSONObject.parseArray(district1);
                if (districts != null) {
                    // The string is reset only after parsing succeeds, so a parse failure leaves
                    // the raw text in place.
                    district1 = "";
                    for (int i = 0; i < districts.size(); i++) {
                        String s = districts.getString(i);
                        district1 += s;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Contact contact = new Contact();
        contact.setName(contacter1);
        contact.setPhoneNumber(phone1);
        contact.setDistrict(district1);
        contact.setAddress(address1);
        contact.setPosition(position1);

        // Contact 1 is always set, even when all its fields are null.
        task.setContact(contact);


        // 解析联系人2信息
        String contacter2 = taskObject.getString("contacter2");
        String phone2 = taskObject.getString("phone2");
        String district2 = taskObject.getString("district2");
        String address2 = taskObject.getString("addr2");
        String position2 = taskObject.getString("position2");

        // 如果联系人2的信息存在的话，才给解析联系人2的信息
        if (!(TextUtils.isEmpty(district2) && TextUtils.isEmpty(address2))) {
            try {
                // Unlike district1 there is no bracket check: parseArray is tried directly, and an
                // exception or a null result keeps the raw text as the district.
                JSONArray arrDistriction2 = JSONObject.parseArray(district2);
                if (arrDistriction2 != null) {
                    district2 = "";
                    for (int i = 0; i < arrDistriction2.size(); i++) {
                        String s = arrDistriction2.getString(i);
                        district2 += s;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Contact contact2 = new Contact();
            contact2.setName(contacter2);
            contact2.setPhoneNumber(phone2);
            contact2.setDistrict(district2);
            contact2.setAddress(address2);
            contact2.setPosition(position2);

            task.setContact2(contact2);
        }

        // 解析 pdt_info
        JSONArray pdtInfoArr = taskObject.getJSONArray("pdt_info");
        // A missing pdt_info gives an empty list, so the goods list is set on every path.
        if (pdtInfoArr != null) {
            List<Goods> goodsList = new ArrayList<>();
            for (int i = 0; i < pdtInfoArr.size(); i++) {
                JSONObject o = (JSONObject) pdtInfoArr.get(i);
                Goods goods = JSONObject.toJavaObject(o, Goods.class);
                goodsList.add(goods);
            }
            task.setGoodsList(goodsList);
        } else {
            task.setGoodsList(new ArrayList<Goods>());
        }

        LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        // The distance uses the login user's location as it is at parse time.
        task.calculateDistance(loginUser.getLocation());

        return task;
    }
}
