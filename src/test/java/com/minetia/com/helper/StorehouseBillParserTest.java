package com.minetia.com.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StorehouseBillParserTest {

    @Test
    public void mapsFlatFieldsIntoStorehouseUsersAndGoods() {
        JSONObject bill = JSON.parseObject("{\"bill_id\":\"B1\",\"type\":9,\"status\":1,"
                + "\"store_id\":\"S2\",\"store_name\":\"东仓\",\"create_uid\":7,\"create_uname\":\"张三\","
                + "\"create_time\":\"2024-05-05 10:00:00\","
                + "\"pdt_info\":[{\"id\":\"G1\",\"name\":\"空调\",\"num\":2},{\"id\":\"G2\",\"name\":\"支架\",\"num\":4}]}");

        StorehouseBill sb = StorehouseBillParser.parse(bill);

        assertEquals("B1", sb.getBillId());
        assertEquals(9, sb.getType());
        assertEquals("S2", sb.getStorehouse().getStorehouseId());
        assertEquals("东仓", sb.getStorehouse().getName());
        assertEquals(7, sb.getCreator().getUserId());
        assertEquals("张三", sb.getCreator().getName());
        assertEquals("2024-05-05 10:00:00", sb.getCreateTime());
        assertEquals(2, sb.getGoodsList().size());
        assertEquals("支架", sb.getGoodsList().get(1).getName());
        assertEquals(4, sb.getGoodsList().get(1).getNumber(), 0);
    }

    @Test
    public void absentHandlerBecomesUserZeroWithoutName() {
        StorehouseBill sb = StorehouseBillParser.parse(JSON.parseObject("{\"bill_id\":\"B2\"}"));

        assertEquals(0, sb.getHandler().getUserId());
        assertNull(sb.getHandler().getName());
        assertNull(sb.getGoodsList());
    }
}
