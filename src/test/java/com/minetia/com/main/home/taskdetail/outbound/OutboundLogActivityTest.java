/*
 * Follows the goods row of a task's detail screen to its outbound log, and from there to a single
 * bill. goodsRow finds that row among the detail list's items. Each test then waits for the log
 * list to bind before reading its first card, because the rows appear only after the load.
 */
package com.minetia.com.main.home.taskdetail.outbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.complete.CompleteTest;
import com.minetia.com.main.home.taskdetail.detail.view.TaskDetailGoodsView;
import com.minetia.com.main.home.taskdetail.outbound.detail.OutboundDetailActivity;
import com.minetia.com.main.home.taskdetail.outbound.list.OutboundLogActivity;

import org.junit.Test;

public class OutboundLogActivityTest extends CompleteTest {

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The detail tab's goods row, scrolled into view. */
    private View goodsRow() {
        // Walks every adapter position and returns the first goods view. It returns null when the
        // detail list has none, which the first test asserts against.
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (row(detail, i) instanceof TaskDetailGoodsView) {
                return row(detail, i);
            }
        }
        return null;
    }

    @Test
    public void goodsLinkListsTheTaskBillsAndOpensABill() {
        openDetail("1008");
        View goods = goodsRow();
        assertNotNull(goods);
        goods.findViewById(R.id.btn_arrow).performClick();
        OutboundLogActivity logs = next(detail, OutboundLogActivity.class);
        // Waits until the first card has been bound from the server's bills.
        waitFor(() -> row(logs, 0).findViewById(R.id.tv_type) != null);

        View card = row(logs, 0);
        assertEquals("任务出库", text(card, R.id.tv_type));
        assertEquals("总仓", text(card, R.id.tv_storehouse));
        assertEquals("王师傅", text(card, R.id.tv_creator));
        card.performClick();
        OutboundDetailActivity bill = next(logs, OutboundDetailActivity.class);
        // Waits until the bill's goods list at row 4 holds its one item before checking the header
        // rows.
        waitFor(() -> ((RecyclerView) row(bill, 4).findViewById(R.id.rv_goods)).getAdapter().getItemCount() == 1);

        assertEquals("B0003", text(row(bill, 0), R.id.tv_identifier));
        assertEquals("待确认", text(row(bill, 0), R.id.tv_status));
        // Row 3 shows the task id that the bill is linked to.
        assertEquals("1008", text(row(bill, 3), R.id.tv_content));
        RecyclerView billGoods = row(bill, 4).findViewById(R.id.rv_goods);
        assertEquals(1, billGoods.getAdapter().getItemCount());
        assertEquals("空调滤网", text(billGoods.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
    }

    @Test
    public void aTaskWithoutBillsShowsTheBlankRow() {
        openDetail("1009");
        goodsRow().findViewById(R.id.btn_arrow).performClick();
        OutboundLogActivity logs = next(detail, OutboundLogActivity.class);
        // Task 1009 has no bills, so the list shows a single blank row with the empty-state text
        // instead of cards.
        waitFor(() -> row(logs, 0).findViewById(R.id.tv_blank) != null);
        assertEquals("暂无出库记录", text(row(logs, 0), R.id.tv_blank));
    }
}
