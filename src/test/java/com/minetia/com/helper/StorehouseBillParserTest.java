/*
 * Checks that parsing a storehouse bill with no handler field still gives a handler object, with
 * user id 0 and no name, and leaves the goods list null.
 */
package com.minetia.com.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain framework Application is used, so only the parser runs and none of the app's startup
 * code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StorehouseBillParserTest {

    @Test
    public void absentHandlerBecomesUserZeroWithoutName() {
        StorehouseBill sb = StorehouseBillParser.parse(JSON.parseObject("{\"bill_id\":\"B2\"}"));

        // A missing handler must not give a null handler, so callers can read its id without a
        // check.
        assertEquals(0, sb.getHandler().getUserId());
        assertNull(sb.getHandler().getName());
        assertNull(sb.getGoodsList());
    }
}
