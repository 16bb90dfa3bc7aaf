/*
 * Robolectric tests of the overdue-task screen, opened from the first tile of the home header with
 * the same open() steps as the other list screens. overdue() rebuilds the expected ids from the
 * stub store: tasks of user 101 that Tasks.overdue accepts, in task_time order. addOverdue() must
 * run before open() so its tasks are part of the first load. The empty-list test moves task times
 * before open() and then drives reloads through onRefresh and through a broadcast.
 */
package com.minetia.com.main.home.overtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.manager.BroadcastSender;
import com.minetia.com.common.widget.loadmore.LoadMoreAdapter;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.main.MainActivity;
import com.minetia.com.main.home.taskdetail.complete.CompleteNodeActivity;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.Store;
import stubs.server.Tasks;

public class OvertimeTaskTest extends AppTest {

    /**
     * Set by open() and used by every test after it.
     */
    private OvertimeTaskActivity screen;
    private RecyclerView list;

    private void open() {
        MainActivity main = login();
        RecyclerView home = main.findViewById(R.id.rv_homepage);
        home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_first_item).performClick();
        screen = next(main, OvertimeTaskActivity.class);
        list = ((RefreshLayout) screen.findViewById(R.id.refresh_layout)).getRecyclerView();
        // The loading row (type 100) stays until the first page arrives.
        waitFor(() -> list.getAdapter().getItemViewType(0) != 100);
        flush();
    }

    private static List<String> overdue() {
        // This is the same filter and ordering as mine() in the home tests, restricted to overdue
        // tasks and reduced to ids.
        List<JSONObject> tasks = server.store().where("tasks", t -> Tasks.handledBy(t, 101) && Tasks.overdue(t));
        tasks.sort(Comparator.comparing(t -> t.getString("task_time")));
        List<String> ids = new ArrayList<>();
        for (JSONObject t : tasks) {
            ids.add(t.getString("task_id"));
        }
        return ids;
    }

    /** Adds n more overdue tasks of the login user, copies of task 1006. */
    private static void addOverdue(int n) {
        // Copies get ids counting up from 5000 and times on Store.day(-3) at hours 00, 01 and so
        // on. With n = 12 that is 5000 to 5011 at 00:00 to 11:00, and the hour text stays a valid
        // time only for n up to 24.
        JSONObject model = server.store().find("tasks", "task_id", "1006");
        for (int i = 0; i < n; i++) {
            JSONObject copy = Store.copy(model);
            copy.put("task_id", String.valueOf(5000 + i));
            copy.put("task_time", Store.day(-3) + String.format(" %02d:00", i));
            server.store().insert("tasks", copy);
        }
    }

    @Test
    public void overtimeListShowsTheOverdueTasksAndItsCardsAct() {
        open();
        assertEquals("已超时", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(overdue(), taskIds(screen.mTasks));

        // The row is the task's index in mTasks with no offset, because this list has no header
        // row, unlike the home list.
        View card = row(list, taskIds(screen.mTasks).indexOf("1006"));
        card.performClick();
        Intent intent = nextIntent(screen, TaskDetailActivity.class);
        assertEquals("1006", ((Task) intent.getParcelableExtra("INTENT_KEY_TASK")).getTaskId());
        // As on the home list, the handle button of 1006 opens CompleteNodeActivity.
        card.findViewById(R.id.btn_handle).performClick();
        nextIntent(screen, CompleteNodeActivity.class);
    }

    @Test
    public void pagesLoadUntilTheTotalCount() {
        // The 12 added tasks plus the existing ones exceed a page of 10. The first load must
        // therefore hold exactly the first 10 and still show the load-more row.
        addOverdue(12);
        open();
        List<String> all = overdue();
        assertEquals(all.subList(0, 10), taskIds(screen.mTasks));
        LoadMoreAdapter adapter = (LoadMoreAdapter) list.getAdapter();
        assertTrue(adapter.isShowLoadMore());

        // Scrolling to the end loads the rest, and once every overdue task is in, the load-more
        // row must disappear.
        list.smoothScrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> taskIds(screen.mTasks).size() == all.size());
        flush();
        assertEquals(all, taskIds(screen.mTasks));
        assertFalse(adapter.isShowLoadMore());
    }

    @Test
    public void emptyListSaysSoAndABroadcastRefreshes() {
        // Moving every overdue task of user 101 five days ahead leaves nothing overdue, so row 0
        // shows the blank text.
        for (JSONObject t : server.store().where("tasks", t -> Tasks.handledBy(t, 101) && Tasks.overdue(t))) {
            t.put("task_time", Store.day(5) + " 10:00");
        }
        open();
        assertEquals("暂无超时任务", ((TextView) row(list, 0).findViewById(R.id.tv_blank)).getText().toString());

        // Making 1011 overdue and calling onRefresh must load it. Moving it two days ahead and
        // sending the handle-task broadcast must empty the list again, so the broadcast reloads
        // too.
        server.store().find("tasks", "task_id", "1011").put("task_time", Store.day(-1) + " 10:00");
        ((RefreshLayout) screen.findViewById(R.id.refresh_layout)).onRefresh();
        waitFor(() -> !taskIds(screen.mTasks).isEmpty());
        assertEquals(overdue(), taskIds(screen.mTasks));
        server.store().find("tasks", "task_id", "1011").put("task_time", Store.day(2) + " 10:00");
        BroadcastSender.sendHandleTaskBroadcast();
        waitFor(() -> taskIds(screen.mTasks).isEmpty());
    }
}
