/*
 * Robolectric tests of the message screen, reached through the third tile of the home header.
 * open() clicks that tile, takes the started MessageActivity and the list of its RefreshLayout,
 * and waits until the loading row is gone. position() rebuilds the server's order for user 101
 * from the stub store, so assertions find rows from the store data rather than from fixed numbers.
 * Tests that change messages do so before open().
 */
package com.minetia.com.main.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.widget.loadmore.LoadMoreAdapter;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.main.MainActivity;
import com.minetia.com.main.home.message.relationtasks.RelationTasksActivity;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;

import org.junit.Test;

import java.util.Comparator;
import java.util.List;

public class MessageTest extends AppTest {

    /**
     * Set by open() and used by every test after it.
     */
    private MessageActivity screen;
    private RecyclerView list;

    private void open() {
        MainActivity main = login();
        RecyclerView home = main.findViewById(R.id.rv_homepage);
        home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_third_item).performClick();
        screen = next(main, MessageActivity.class);
        list = ((RefreshLayout) screen.findViewById(R.id.refresh_layout)).getRecyclerView();
        // View type 100 at position 0 marks the loading row, and the wait ends once data has
        // replaced it.
        waitFor(() -> list.getAdapter().getItemViewType(0) != 100);
        flush();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Where the message stands in the list: the login user's (101) messages, newest first. */
    private static int position(int id) {
        // Sorts by create_time and then id, both ascending, and reverses the whole comparator, so
        // the newest comes first and equal times put the higher id first. For example, ids 3 and 5
        // at the same time give 5 before 3. The result is -1 for a message that is not user 101's.
        List<JSONObject> mine = server.store().where("messages", m -> m.getIntValue("user_id") == 101);
        mine.sort(Comparator.comparing((JSONObject m) -> m.getString("create_time"))
                .thenComparing(m -> m.getIntValue("id")).reversed());
        return mine.indexOf(message(id));
    }

    private static JSONObject message(int id) {
        return server.store().find("messages", "id", id);
    }

    @Test
    public void messagesShowMentionsAndCommissionsPageByPage() {
        // A type that the list does not show still counts in the server total.
        server.store().insert("messages", JSONObject.parseObject(
                "{id:99,user_id:101,message_type:3,create_time:'2000-01-01 00:00:00'}"));
        // Taken after the insert, so the list includes message 99. Its create_time is the oldest,
        // so it sorts last and shifts none of the positions used below.
        List<JSONObject> mine = server.store().where("messages", m -> m.getIntValue("user_id") == 101);
        open();
        // The first page holds 10 rows even though the store has more for this user.
        assertEquals(10, screen.mMessages.size());

        View mention = row(list, position(1));
        JSONObject first = message(1);
        assertEquals(first.getString("sender_name"), text(mention, R.id.tv_title));
        // The mention row shows the content text followed by the mentioned handler's name, plus
        // the address and exactly one photo.
        assertEquals(first.getJSONObject("content").getString("text") + "@王师傅", text(mention, R.id.tv_content));
        assertEquals("上海市黄浦区人民广场", text(mention, R.id.tv_address));
        assertEquals(1, ((RecyclerView) mention.findViewById(R.id.rv_photo)).getAdapter().getItemCount());

        View commission = row(list, position(4));
        assertEquals(message(4).getJSONObject("content").getString("templateName"), text(commission, R.id.tv_type));
        // The commission amount is shown in double form, 35.0.
        assertEquals("35.0", text(commission, R.id.tv_money));

        LoadMoreAdapter adapter = (LoadMoreAdapter) list.getAdapter();
        // Scrolling to the last position reaches the load-more row. Loading then stops at all of
        // the user's messages minus one, the type 3 row the list does not show. The load-more row
        // is then gone, and every one of the user's messages, the hidden one included, must be
        // marked read in the store.
        list.smoothScrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> screen.mMessages.size() == mine.size() - 1);
        flush();
        assertFalse(adapter.isShowLoadMore());
        for (JSONObject m : mine) {
            assertTrue(m.getBooleanValue("is_read"));
        }
    }

    @Test
    public void tapsOpenThePhotoTheTaskOrTheOrdersTasks() {
        // Without a taskId, message 2 is expected to open the related tasks of its order rather
        // than a task detail.
        message(2).getJSONObject("content").remove("taskId");
        open();
        View mention = row(list, position(1));
        RecyclerView photos = mention.findViewById(R.id.rv_photo);
        // Tapping a photo opens the image browser, and tapping the mention row itself opens the
        // detail of task 1004.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        nextIntent(screen, MNImageBrowserActivity.class);

        mention.performClick();
        Intent intent = nextIntent(screen, TaskDetailActivity.class);
        assertEquals("1004", ((Task) intent.getParcelableExtra("INTENT_KEY_TASK")).getTaskId());

        // The commission row opens the detail of task 1008.
        row(list, position(4)).performClick();
        intent = nextIntent(screen, TaskDetailActivity.class);
        assertEquals("1008", ((Task) intent.getParcelableExtra("INTENT_KEY_TASK")).getTaskId());

        row(list, position(2)).performClick();
        RelationTasksActivity related = next(screen, RelationTasksActivity.class);
        RecyclerView tasks = related.findViewById(R.id.rv_task);
        // The expected tasks are every store task with order_id 881006. They are matched by count,
        // and the first row is matched against the first store row's template name, handler
        // subtitle and status name.
        List<JSONObject> ofOrder = server.store().where("tasks", t -> "881006".equals(t.getString("order_id")));
        waitFor(() -> tasks.getAdapter().getItemCount() == ofOrder.size());
        flush();
        View first = tasks.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(ofOrder.get(0).getString("template_name"), text(first, R.id.tv_title));
        assertEquals("负责人:[王师傅]", text(first, R.id.tv_subtitle));
        assertEquals(ofOrder.get(0).getString("status_name"), text(first, R.id.tv_status));
    }
}
