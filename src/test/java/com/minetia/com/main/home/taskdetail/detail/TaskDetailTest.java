/*
 * Tests of the detail screen's header, tabs and handle button for each task state. The states are
 * a task to accept, a pool task to grab, a suspended task, a node without fields, and nodes that
 * open a form. Each test opens a stored task by id, taps the handle button and, where asked, the
 * confirm dialog. It then checks the toast, the server store's status and handler, and the
 * button's next label. Tests may edit the store before opening a task, to set up the case they
 * need.
 */
package com.minetia.com.main.home.taskdetail.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.minetia.com.R;
import com.minetia.com.common.bean.Task;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TaskDetailTest extends TaskDetailTestBase {

    /**
     * Joins the tab titles with spaces and trims the end, giving for example "详情 跟进 收款".
     */
    private String tabs() {
        TabLayout tabs = detail.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    private boolean bottomBarShown() {
        return detail.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aCardOfTheHomeListOpensItsDetail() {
        main = login();
        RecyclerView home = main.findViewById(R.id.rv_homepage);
        // Taps the card at adapter position 1; the task id comes from the started intent, so the
        // checks hold for whichever task is shown there.
        home.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = nextIntent(main, TaskDetailActivity.class);
        String id = ((Task) intent.getParcelableExtra("INTENT_KEY_TASK")).getTaskId();
        detail = build(intent, TaskDetailActivity.class);
        flush();

        JSONObject task = task(id);
        assertEquals("单号:" + task.getString("order_id"), text(detail, R.id.tv_number));
        assertEquals(task.getString("status_name"), text(detail, R.id.tv_status));
        assertEquals(task.getString("contacter1") + " " + task.getString("phone1"), text(detail, R.id.tv_client));
        assertEquals(task.getString("template_name"), text(detail, R.id.toolbar_title));
        assertEquals("详情 跟进 收款", tabs());
        assertEquals(task.getString("cur_node_name"), text(detail, R.id.btn_handle));
        assertTrue(bottomBarShown());
    }

    @Test
    public void aTaskToAcceptMasksTheClientAndIsAcceptedWithoutConfirm() {
        open("1004");
        // A task still to be accepted masks the client as ******, shows -- for distance and
        // disables the phone button.
        assertEquals("******", text(detail, R.id.tv_client));
        assertEquals("--", text(detail, R.id.tv_distance));
        assertFalse(detail.findViewById(R.id.btn_phone).isEnabled());
        assertEquals("接受", text(detail, R.id.btn_handle));

        // Accepting needs no confirm dialog: the toast follows the click and flush directly.
        detail.findViewById(R.id.btn_handle).performClick();
        flush();
        assertEquals("接受任务成功", ShadowToast.getTextOfLatestToast());
        // After accepting, status_type is st_0000000001, the next step is 上门签到, and the client
        // text reveals the phone as its second space-separated part.
        assertEquals("st_0000000001", task("1004").getString("status_type"));
        assertEquals("上门签到", text(detail, R.id.btn_handle));
        assertEquals(task("1004").getString("phone1"), text(detail, R.id.tv_client).split(" ")[1]);
    }

    @Test
    public void aPoolTaskIsGrabbedAfterConfirm() {
        open("1001");
        assertEquals("抢单", text(detail, R.id.btn_handle));
        assertTrue(bottomBarShown());
        detail.findViewById(R.id.btn_handle).performClick();
        // Grabbing does ask for a confirm first; afterward the logged-in user 101 becomes the
        // first handler and status_type is "3".
        assertEquals("确认抢单？", confirm());
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", task("1001").getString("status_type"));
        assertEquals(101, task("1001").getJSONArray("handlerArr").getJSONObject(0).getIntValue("user_id"));
        assertEquals("接受", text(detail, R.id.btn_handle));
    }

    @Test
    public void aSuspendedTaskIsResumedWithAnOperationLog() {
        open("1012");
        assertEquals("取消挂起", text(detail, R.id.btn_handle));
        detail.findViewById(R.id.btn_handle).performClick();
        assertEquals("确定取消任务挂起？", confirm());
        assertEquals("取消挂起成功", ShadowToast.getTextOfLatestToast());
        // Resuming clears status "5" and writes an operation log of type 1 whose text names the
        // template.
        assertFalse("5".equals(task("1012").getString("status_type")));
        JSONObject log = last(server.store().where("logs", l -> "1012".equals(l.getString("task_id"))));
        assertEquals(1, log.getIntValue("type"));
        assertEquals("将" + task("1012").getString("template_name") + "任务取消挂起", log.getJSONObject("content").getString("text"));
        assertFalse("取消挂起".equals(text(detail, R.id.btn_handle)));
    }

    @Test
    public void aNodeWithoutFieldsIsCompletedAfterConfirm() {
        open("1011");
        assertEquals("回访确认", text(detail, R.id.btn_handle));
        detail.findViewById(R.id.btn_handle).performClick();
        assertEquals("确定回访确认?", confirm());
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        // Completing the last node sets status_type to "6" and hides the bottom bar.
        assertEquals("6", task("1011").getString("status_type"));
        assertFalse(bottomBarShown());
    }

    @Test
    public void completingANodeSendsTheMultiSelectValuesItRead() {
        JSONObject task = task("1009");
        // Empties fieldArr of process entry 4 so the node has no form and completes by confirm.
        // The checks value is set to ["电源","噪音"] to see that the same array is sent back.
        task.getJSONArray("process").getJSONObject(4).getJSONArray("fieldArr").clear();
        field(task, "checks").put("value", com.alibaba.fastjson.JSON.parseArray("[\"电源\",\"噪音\"]"));
        open("1009");
        detail.findViewById(R.id.btn_handle).performClick();
        confirm();
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"电源\",\"噪音\"]", field(task("1009"), "checks").getJSONArray("value").toJSONString());
    }

    @Test
    public void aNodeWithFieldsOpensItsForm() {
        open("1010");
        detail.findViewById(R.id.btn_handle).performClick();
        // A node with fields opens CompleteNodeActivity with the same task, while task 1008's node
        // opens the goods outbound screen instead.
        assertEquals("1010", ((Task) nextIntent(detail, com.minetia.com.main.home.taskdetail.complete.CompleteNodeActivity.class)
                .getParcelableExtra("INTENT_KEY_TASK")).getTaskId());

        open("1008");
        detail.findViewById(R.id.btn_handle).performClick();
        nextIntent(detail, com.minetia.com.main.home.taskdetail.outbound.edit.GoodsOutboundActivity.class);
    }

    /**
     * Returns the first entry of task's fields whose key matches, or null; it works on the JSON
     * given rather than reloading it.
     */
    private static JSONObject field(JSONObject task, String key) {
        for (Object f : task.getJSONArray("fields")) {
            if (key.equals(((JSONObject) f).getString("key"))) {
                return (JSONObject) f;
            }
        }
        return null;
    }

    /**
     * Returns the last element; it throws on an empty list.
     */
    private static JSONObject last(java.util.List<JSONObject> rows) {
        return rows.get(rows.size() - 1);
    }
}
