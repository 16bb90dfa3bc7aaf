/*
 * Robolectric tests of the suspended-task screen, opened from the second tile of the home header
 * with the same open() steps as the other list screens. The expected ids here are fixed, 1012 and
 * 1013, rather than computed from the store, so they depend on the seeded data. The tests cancel a
 * suspension through its dialog, or change a status and send a broadcast, and then check the list
 * and the store's logs table.
 */
package com.minetia.com.main.home.suspend;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.manager.BroadcastSender;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.main.MainActivity;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class SuspendTaskTest extends AppTest {

    /**
     * Set by open() and used by every test after it.
     */
    private SuspendTaskActivity screen;
    private RecyclerView list;

    private void open() {
        MainActivity main = login();
        RecyclerView home = main.findViewById(R.id.rv_homepage);
        home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_second_item).performClick();
        screen = next(main, SuspendTaskActivity.class);
        list = ((RefreshLayout) screen.findViewById(R.id.refresh_layout)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemViewType(0) != 100);
        flush();
    }

    private static JSONObject task(String id) {
        return server.store().find("tasks", "task_id", id);
    }

    @Test
    public void suspendedListShowsTheSuspendedTasks() {
        open();
        assertEquals("已挂起", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // Row 0 is the first task because this list has no header, and its button offers
        // cancelling the suspension.
        assertEquals(Arrays.asList("1012", "1013"), taskIds(screen.mTasks));
        View card = row(list, 0);
        assertEquals("取消挂起", ((TextView) card.findViewById(R.id.btn_handle)).getText().toString());
        card.performClick();
        Intent intent = nextIntent(screen, TaskDetailActivity.class);
        assertEquals("1012", ((Task) intent.getParcelableExtra("INTENT_KEY_TASK")).getTaskId());
    }

    @Test
    public void cancellingASuspensionRemovesTheRowAndWritesTheLog() {
        open();
        // The log count is taken before the action, so the new log is expected at index logs, the
        // first row after the old ones, which holds only while logs are appended at the end.
        int logs = server.store().rows("logs").size();
        row(list, 0).findViewById(R.id.btn_handle).performClick();
        // Cancelling asks in a platform android.app AlertDialog, not the AppCompat one of the home
        // list, and the positive button confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait covers both the row removal and the new log before the stored status and log
        // contents are checked.
        waitFor(() -> taskIds(screen.mTasks).equals(Arrays.asList("1013")) && server.store().rows("logs").size() == logs + 1);
        assertEquals("st_0000000001", task("1012").getString("status_type"));
        assertEquals(logs + 1, server.store().rows("logs").size());
        JSONObject log = server.store().rows("logs").get(logs);
        assertEquals("1012", log.getString("task_id"));
        assertEquals(1, log.getIntValue("type"));
        assertEquals("将空调维修任务取消挂起。", log.getJSONObject("content").getString("text"));
    }

    @Test
    public void aBroadcastRefreshesTheList() {
        open();
        // Setting 1013 to status_type 4 and sending the update-task-time broadcast must reload the
        // list without it.
        task("1013").put("status_type", "4");
        BroadcastSender.sendUpdateTaskTimeBroadcast();
        waitFor(() -> taskIds(screen.mTasks).equals(Arrays.asList("1012")));
    }
}
