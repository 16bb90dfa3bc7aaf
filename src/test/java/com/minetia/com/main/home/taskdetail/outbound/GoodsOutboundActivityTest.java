/*
 * Drives the goods-outbound form for task 1008 against the fake server and checks both the screen
 * and the server state it leaves behind. Each test opens the form through handle and waits until
 * the goods rows are bound. It then reads rows by position: the two goods at 0 and 1, the running
 * total at 2, the storehouse picker at 3 and the commit button at 4. The text and stock helpers
 * read a row's label and a storehouse's stock from the server store.
 */
package com.minetia.com.main.home.taskdetail.outbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.complete.CompleteTest;
import com.minetia.com.main.home.taskdetail.outbound.edit.GoodsOutboundActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GoodsOutboundActivityTest extends CompleteTest {

    // task 1008: 空调滤网 ×2 (1 already out by bill B0003) and 启动电容 ×1, node storehouse 总仓

    private String text(GoodsOutboundActivity activity, int row, int id) {
        return ((TextView) row(activity, row).findViewById(id)).getText().toString();
    }

    /**
     * Scans the storehouse's skus array for the SKU and returns its stock, or -1 when the SKU is
     * not listed; no assertion here expects -1, so a missing SKU fails the check.
     */
    private double stock(String storeId, String skuId) {
        JSONArray skus = server.store().find("storehouses", "store_id", storeId).getJSONArray("skus");
        for (int i = 0; i < skus.size(); i++) {
            if (skuId.equals(skus.getJSONObject(i).getString("sku_id"))) {
                return skus.getJSONObject(i).getDoubleValue("stock");
            }
        }
        return -1;
    }

    @Test
    public void formShowsTheGoodsWithWhatRemainsTheTotalAndTheStorehouse() {
        GoodsOutboundActivity activity = handle("1008", GoodsOutboundActivity.class);
        // Waits for the first row to show the server's already-out count before reading the rest
        // of the form.
        waitFor(() -> text(activity, 0, R.id.tv_outbounded_number).equals("已出库1个"));

        assertEquals("空调滤网", text(activity, 0, R.id.tv_name));
        assertEquals("2个", text(activity, 0, R.id.tv_total_number));
        assertEquals("已出库1个", text(activity, 0, R.id.tv_outbounded_number));
        // The input starts at what is left to send: 2 ordered minus 1 already out gives 1.
        assertEquals("1", text(activity, 0, R.id.et_input_number));
        assertEquals("已出库0个", text(activity, 1, R.id.tv_outbounded_number));
        // The total is the sum of both inputs: 1 + 1 = 2.
        assertEquals("本次出库合计2件", text(activity, 2, R.id.tv_money));
        assertEquals("总仓", text(activity, 3, R.id.tv_subtitle));

        EditText input = row(activity, 0).findViewById(R.id.et_input_number);
        // 5 is more than the 1 still left, so the field is cleared instead of keeping the value.
        input.setText("5");
        assertEquals("", input.getText().toString());
        input.setText("0.5");
        flush();
        // 0.5 plus the untouched 1 in the second row gives 1.5.
        assertEquals("本次出库合计1.5件", text(activity, 2, R.id.tv_money));
    }

    @Test
    public void outboundMakesATaskBillThenCompletesTheNode() {
        GoodsOutboundActivity activity = handle("1008", GoodsOutboundActivity.class);
        waitFor(() -> text(activity, 2, R.id.tv_money).equals("本次出库合计2件"));
        row(activity, 3).performClick();
        // Index 1 in the picker is a storehouse short of the second good, so the commit fails with
        // a toast and the form keeps its quantities.
        pick(1);
        assertEquals("城东仓", text(activity, 3, R.id.tv_subtitle));
        row(activity, 4).findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "城东仓中启动电容库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2个", text(activity, 0, R.id.tv_total_number));

        row(activity, 3).performClick();
        pick(0);
        // With the first storehouse the commit succeeds and the activity closes itself.
        row(activity, 4).findViewById(R.id.btn_commit).performClick();
        waitFor(activity::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Both SKUs lose stock in store 1. A new bill of type 9, linked to the task by ext_id,
        // records the logged-in worker as creator, and the task moves on to its next node.
        assertEquals(49, stock("1", "s1"), 0);
        assertEquals(29, stock("1", "s2"), 0);
        JSONObject bill = server.store().find("bills", "bill_id", "B0004");
        assertEquals(9, bill.getIntValue("type"));
        assertEquals("1008", bill.getString("ext_id"));
        assertEquals("王师傅", bill.getString("create_uname"));
        assertEquals("完工确认", task("1008").getString("cur_node_name"));
    }

    @Test
    public void aQuantityNeedsAStorehouseAndAZeroTotalCompletesTheNodeDirectly() {
        // Drops the storehouse preset on the task's process node at index 3, so the form opens
        // with no storehouse chosen.
        task("1008").getJSONArray("process").getJSONObject(3).remove("storehouse");
        GoodsOutboundActivity activity = handle("1008", GoodsOutboundActivity.class);
        waitFor(() -> text(activity, 2, R.id.tv_money).equals("本次出库合计2件"));
        assertEquals("请选择本次出库仓库", text(activity, 3, R.id.tv_subtitle));
        row(activity, 4).findViewById(R.id.btn_commit).performClick();
        // A non-zero total without a storehouse is refused, and the screen stays open.
        assertEquals("请选择出库仓库", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) row(activity, 0).findViewById(R.id.et_input_number)).setText("");
        ((EditText) row(activity, 1).findViewById(R.id.et_input_number)).setText("");
        flush();
        // Clearing both inputs brings the total to 0.
        assertEquals("本次出库合计0件", text(activity, 2, R.id.tv_money));
        row(activity, 4).findViewById(R.id.btn_commit).performClick();
        waitFor(activity::isFinishing);

        // No bill is added, so the store still holds 3, yet the node is still completed.
        assertEquals(3, server.store().rows("bills").size());
        assertEquals("完工确认", task("1008").getString("cur_node_name"));
    }
}
