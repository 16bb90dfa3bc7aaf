/*
 * End-to-end tests of the task detail screen against the stub server. Each test opens a stored
 * task by id and drives the menu, the status, time, assign and handle buttons, and the screens
 * they start. It then checks the toasts, the records in the server store and the refreshed lists.
 * Screens that the detail starts for a result are built from nextIntent, and what they return is
 * routed back with result. The store is read and sometimes changed directly, to check what the app
 * sent or to set up a case.
 */
package com.minetia.com.main.home.taskdetail.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.minetia.com.R;
import com.minetia.com.common.manager.BroadcastSender;
import com.minetia.com.main.home.taskdetail.charge.list.OrderChargeActivity;
import com.minetia.com.main.home.taskdetail.charge.qrcode.ChargeQRCodeActivity;
import com.minetia.com.main.home.taskdetail.detail.bean.Order;
import com.minetia.com.main.home.taskdetail.log.WriteTaskLogActivity;
import com.minetia.com.main.home.taskdetail.node.TaskNodeActivity;
import com.minetia.com.main.home.taskdetail.suspend.TaskSuspendActivity;
import com.minetia.com.main.home.taskdetail.updatetime.UpdateTaskTimeActivity;
import com.minetia.com.main.worktable.proceeds.detail.ProceedsDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class TaskDetailScreensTest extends TaskDetailTestBase {

    /**
     * Opens the menu dialog, reads one row's visibility, then dismisses the dialog so the next
     * call reads a fresh one.
     */
    private boolean menuRow(int id) {
        detail.findViewById(R.id.btn_menu).performClick();
        boolean shown = ShadowDialog.getLatestDialog().findViewById(id).getVisibility() == View.VISIBLE;
        ShadowDialog.getLatestDialog().dismiss();
        return shown;
    }

    @Test
    public void theMenuOffersSuspendAndReturnByStatusAndNode() {
        // Task 1006 offers suspend but not return, 1020 offers neither, and 1011 offers both.
        open("1006");
        assertTrue(menuRow(R.id.ll_suspend));
        assertFalse("previous node is the accept node", menuRow(R.id.ll_return));
        open("1020");
        assertFalse(menuRow(R.id.ll_suspend));
        assertFalse("first node", menuRow(R.id.ll_return));
        open("1011");
        assertTrue(menuRow(R.id.ll_suspend));
        assertTrue(menuRow(R.id.ll_return));
    }

    @Test
    public void theTaskGoesBackToItsPreviousNode() {
        open("1011");
        menu(R.id.btn_return);
        // confirm returns the alert's message after tapping its positive button; the toast and the
        // store are then read after the request.
        assertEquals("确定将任务退回上一节点处理？", confirm());
        assertEquals("已退回上一节点", ShadowToast.getTextOfLatestToast());
        // After going back, the store's cur_node_idx is 2 and the handle button shows that node's
        // name.
        assertEquals(2, task("1011").getIntValue("cur_node_idx"));
        assertEquals("安装", text(detail, R.id.btn_handle));
    }

    @Test
    public void theStatusOpensTheNodeTimeline() {
        open("1011");
        detail.findViewById(R.id.tv_status).performClick();
        TaskNodeActivity nodes = start(detail, TaskNodeActivity.class);
        flush();
        RecyclerView list = nodes.findViewById(R.id.rv_node);
        // The timeline lists four nodes: row 0 is 派单 and row 2 is 安装.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("派单", text(row(list, 0), R.id.tv_title));
        assertEquals("安装", text(row(list, 2), R.id.tv_title));
    }

    @Test
    public void anotherTimeIsPickedNotedAndShown() {
        open("1010");
        detail.findViewById(R.id.btn_time).performClick();
        Intent started = nextIntent(detail, UpdateTaskTimeActivity.class);
        UpdateTaskTimeActivity update = build(started, UpdateTaskTimeActivity.class);
        // A commit with no time picked must only raise the empty-time toast.
        update.findViewById(R.id.btn_commit).performClick();
        flush();
        assertEquals("任务时间不能为空", ShadowToast.getTextOfLatestToast());

        update.findViewById(R.id.tv_time).performClick();
        // Accepts the picker with its preset time; the text is read afterward, so the later checks
        // compare whatever time was picked.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        String time = text(update, R.id.tv_time);
        flush();
        ((EditText) update.findViewById(R.id.et_content)).setText("客户出差");
        update.findViewById(R.id.btn_commit).performClick();
        // The commit request is asynchronous, and the screen closes only when it succeeds.
        waitFor(update::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(time, task("1010").getString("task_time"));
        JSONObject log = lastLog("1010");
        // The operation log text is "修改设备安装任务时间为", then the time, a colon and the note.
        assertEquals("修改设备安装任务时间为" + time + ":客户出差", log.getJSONObject("content").getString("text"));

        // The detail must receive update's result before its detail list shows the new time.
        result(detail, started, update);
        assertTrue(rows(list(detail.mDetailFragment)).contains("任务时间=" + time));
    }

    @Test
    public void aFollowUpIsWrittenAndShownInTheLogTab() {
        open("1010");
        menu(R.id.btn_write_log);
        Intent started = nextIntent(detail, WriteTaskLogActivity.class);
        WriteTaskLogActivity write = build(started, WriteTaskLogActivity.class);
        // An empty follow-up is rejected with the 请填写内容 toast.
        write.findViewById(R.id.btn_commit).performClick();
        flush();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.et_content)).setText("已联系客户");
        write.findViewById(R.id.btn_commit).performClick();
        waitFor(write::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Written follow-ups are stored with log type 2.
        assertEquals(2, lastLog("1010").getIntValue("type"));

        result(detail, started, write);
        // Position 1 is the log tab; the new follow-up shows in its first row.
        assertEquals("已联系客户", text(row(tab(1, detail.mLogFragment), 0), R.id.tv_content));
    }

    @Test
    public void theTaskIsSuspendedWithANote() {
        open("1010");
        menu(R.id.btn_suspend);
        Intent started = nextIntent(detail, TaskSuspendActivity.class);
        TaskSuspendActivity suspend = build(started, TaskSuspendActivity.class);
        ((EditText) suspend.findViewById(R.id.et_content)).setText("等配件");
        suspend.findViewById(R.id.btn_commit).performClick();
        waitFor(suspend::isFinishing);
        // Suspending sets status_type to "5", and the log text ends with the note.
        assertEquals("5", task("1010").getString("status_type"));
        assertTrue(lastLog("1010").getJSONObject("content").getString("text").endsWith("等配件"));

        result(detail, started, suspend);
        // Once the result comes back, a suspended task offers 取消挂起 on the handle button.
        assertEquals("取消挂起", text(detail, R.id.btn_handle));
    }

    @Test
    public void theTaskIsHandedToAColleague() {
        open("1010");
        detail.findViewById(R.id.btn_assign).performClick();
        Intent started = nextIntent(detail, com.minetia.com.main.home.taskdetail.assign.AssignTaskActivity.class);
        // The assign screen gets the candidate users in the "Users" extra; three are expected.
        List<com.minetia.com.common.bean.User> users = started.getParcelableArrayListExtra("Users");
        assertEquals(3, users.size());
        Intent picked = new Intent();
        java.util.ArrayList<com.minetia.com.common.bean.User> colleague = new java.util.ArrayList<>();
        for (com.minetia.com.common.bean.User u : users) {
            // Keeps only user 103 as the pick.
            if (u.getUserId() == 103) {
                colleague.add(u);
            }
        }
        picked.putParcelableArrayListExtra("INTENT_KEY_SELECTED_USERS", colleague);
        // The assign screen is never built; its result is fed straight to the detail.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, picked);
        flush();
        assertEquals("转派成功", ShadowToast.getTextOfLatestToast());
        assertEquals(103, task("1010").getJSONArray("handlerArr").getJSONObject(0).getIntValue("user_id"));
        // Once the task is handed to another user, the bottom bar is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void theDetailTabShowsEveryFieldType() {
        open("1014");
        // Each row reads "title=content"; a row without tv_content gives the title alone.
        List<String> rows = rows(list(detail.mDetailFragment));
        // The handler row lists names, each followed by ";".
        assertEquals("任务负责人=王师傅;", rows.get(0));
        assertTrue(rows.contains("客户信息=" + task("1014").getString("customer_name")));
        assertTrue(rows.contains("维修结果=已修好"));
        assertTrue(rows.contains("检查项目=电源;制冷;"));
        assertTrue(rows.contains("工时(小时)=2.5"));
        assertTrue(rows.contains("完成比例=100"));
        assertTrue(rows.contains("联系电话=13912345678"));
        assertTrue(rows.contains("到达位置=上海市黄浦区南京东路100号"));
        // The divider row has a title but no content view.
        assertTrue(rows.contains("分隔线"));
        // The 客户姓名 field must not appear in any row.
        assertFalse(rows.toString().contains("客户姓名"));

        RecyclerView list = list(detail.mDetailFragment);
        // The goods row's own tv_content is empty, so it reads "商品=".
        View goods = row(list, rows.indexOf("商品="));
        RecyclerView goodsList = goods.findViewById(R.id.rv_goods);
        assertEquals(task("1014").getJSONArray("pdt_info").getJSONObject(0).getString("name"),
                text(row(goodsList, 0), R.id.tv_name));
        goods.findViewById(R.id.btn_arrow).performClick();
        // The goods row's arrow opens the outbound log for this task, passing its id.
        assertEquals("1014", nextIntent(detail, com.minetia.com.main.home.taskdetail.outbound.list.OutboundLogActivity.class)
                .getStringExtra("INTENT_KEY_EXT_ID"));

        View photos = row(list, rows.indexOf("现场照片="));
        assertEquals(2, ((RecyclerView) photos.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        View phone = row(list, rows.indexOf("联系电话=13912345678"));
        phone.findViewById(R.id.btn_phone).performClick();
        // The phone button starts a dial intent with a tel: URI.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:13912345678", dial.getDataString());
    }

    @Test
    public void ownFollowUpsAreDeletedFromTheLogTab() {
        open("1008");
        RecyclerView logs = tab(1, detail.mLogFragment);
        assertEquals(3, logs.getAdapter().getItemCount());
        // Only the current user's follow-up, row 1, shows its delete button; the others are
        // INVISIBLE.
        assertEquals(View.VISIBLE, row(logs, 1).findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.INVISIBLE, row(logs, 0).findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.INVISIBLE, row(logs, 2).findViewById(R.id.btn_delete).getVisibility());
        row(logs, 1).findViewById(R.id.btn_delete).performClick();
        assertEquals("确认删除该动态？", confirm());
        // After the confirm, log 19 is gone from the store and the list drops from 3 rows to 2.
        assertNull(server.store().find("logs", "id", 19));
        assertEquals(2, logs.getAdapter().getItemCount());

        open("1001");
        // A task without logs shows a single blank row with the empty text.
        assertEquals("暂无跟进记录", text(row(tab(1, detail.mLogFragment), 0), R.id.tv_blank));
    }

    @Test
    public void moneyIsCollectedByQRCodeAndShowsInTheChargeTab() throws Exception {
        open("1010");
        menu(R.id.btn_proceeds);
        OrderChargeActivity charge = start(detail, OrderChargeActivity.class);
        flush();
        RecyclerView items = charge.findViewById(R.id.recycler_view);
        int count = items.getAdapter().getItemCount();
        row(items, 0).performClick();
        // Clears the amount on rows 1 to count-3, leaving the last two rows; row count-2 shows the
        // total. With count 5, rows 1 and 2 are cleared.
        for (int i = 1; i < count - 2; i++) {
            ((EditText) row(items, i).findViewById(R.id.et_money)).setText("");
        }
        charge.findViewById(R.id.btn_commit).performClick();
        flush();
        // With all amounts empty, commit is refused with the zero-amount toast.
        assertEquals("收款金额不能为0", ShadowToast.getTextOfLatestToast());

        ((EditText) row(items, 1).findViewById(R.id.et_money)).setText("50");
        // With only 50 entered, the total row reads 合计:¥50.00.
        assertEquals("合计:¥50.00", text(row(items, count - 2), R.id.tv_money));
        charge.findViewById(R.id.btn_commit).performClick();
        Intent started = nextIntent(charge, ChargeQRCodeActivity.class);
        // Round-trips the Order through a Parcel, so the goods list must survive writeToParcel and
        // CREATOR; its first goods is 遥控器.
        Parcel parcel = Parcel.obtain();
        ((Order) started.getParcelableExtra("INTENT_KEY_ORDER")).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("遥控器", Order.CREATOR.createFromParcel(parcel).getGoodsList().get(0).getName());
        ChargeQRCodeActivity qr = build(started, ChargeQRCodeActivity.class);
        flush();
        assertEquals("¥50.00", text(qr, R.id.tv_money));
        qr.findViewById(R.id.btn_share).performClick();

        // Reads the QR image's pixels and decodes them with ZXing to get the payment URL the code
        // carries.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // POSTs an empty body to that URL, as a payer would, and expects HTTP 200 from the stub
        // server.
        HttpURLConnection pay = (HttpURLConnection) new URL(url).openConnection();
        pay.setRequestMethod("POST");
        pay.setDoOutput(true);
        try (OutputStream out = pay.getOutputStream()) {
            out.write(new byte[0]);
        }
        assertEquals(200, pay.getResponseCode());

        // The QR screen finishes on its own once the payment is seen, raising the 收款成功 toast.
        waitFor(qr::isFinishing);
        assertEquals("收款成功", ShadowToast.getTextOfLatestToast());
        // The charge screen takes the QR screen's result and closes itself.
        result(charge, started, qr);
        assertTrue(charge.isFinishing());
        flush();
        RecyclerView tab = tab(2, detail.mChargeFragment);
        // The new proceeds entry is the last row of the charge tab at position 2; its title
        // carries the amount.
        View proceeds = row(tab, tab.getAdapter().getItemCount() - 1);
        assertTrue(text(proceeds, R.id.tv_title).contains("50"));
        proceeds.performClick();
        nextIntent(detail, ProceedsDetailActivity.class);
    }

    @Test
    public void theDetailReloadsWhenATaskIsHandledElsewhere() {
        open("1010");
        // Changes the store record directly; the handle broadcast must make the detail reload and
        // show the new node name.
        task("1010").put("cur_node_name", "安装调试");
        BroadcastSender.sendHandleTaskBroadcast();
        flush();
        assertEquals("安装调试", text(detail, R.id.btn_handle));
    }

    @Test
    public void inOrderModeTheOrderTabListsItsTasks() {
        // Setting the team's sys_vid to 2 switches on order mode, which puts the 订单 tab first.
        server.store().find("teams", "team_id", 1).put("sys_vid", 2);
        open("1009");
        assertEquals("订单", ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tabs)).getTabAt(0).getText());
        RecyclerView order = list(detail.mOrderFragment);
        // The last row of the order list is a related task; tapping it opens the detail for task
        // 1015.
        View related = row(order, order.getAdapter().getItemCount() - 1);
        related.performClick();
        assertEquals("1015", ((com.minetia.com.common.bean.Task) nextIntent(detail, TaskDetailActivity.class)
                .getParcelableExtra("INTENT_KEY_TASK")).getTaskId());
    }

    /**
     * Depth-first search for the first Button whose text equals label exactly; returns null when
     * none matches.
     */
    private static Button button(View root, String label) {
        if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                Button b = button(((android.view.ViewGroup) root).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static JSONObject lastLog(String taskId) {
        // Takes the last log the store lists for the task; it throws when the task has no logs.
        List<JSONObject> logs = server.store().where("logs", l -> taskId.equals(l.getString("task_id")));
        return logs.get(logs.size() - 1);
    }
}
