/*
 * Robolectric tests of the home tab of MainActivity. Every test calls open() to log in, find the
 * HomepageFragment and wait for its first list. The tests then click, broadcast or refresh, and
 * compare what the rv_homepage list shows with rows read from the stub server store. Row 0 of the
 * list is the header with the counters and menu tiles, and each task card sits one row below its
 * index in the fragment's mTasks, which card() relies on. mine() and ids() rebuild the expected
 * order from the store, so tests change store rows either before open() or before a reload they
 * trigger.
 */
package com.minetia.com.main.home.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allenliu.badgeview.BadgeView;
import com.amap.api.location.AMapLocation;
import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.common.manager.BroadcastSender;
import com.minetia.com.main.MainActivity;
import com.minetia.com.main.home.message.MessageActivity;
import com.minetia.com.main.home.overtime.OvertimeTaskActivity;
import com.minetia.com.main.home.suspend.SuspendTaskActivity;
import com.minetia.com.main.home.taskdetail.complete.CompleteNodeActivity;
import com.minetia.com.main.home.taskdetail.outbound.edit.GoodsOutboundActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stubs.server.Store;
import stubs.server.Tasks;

public class HomepageTest extends AppTest {

    /**
     * Set by open(), so every test calls open() before using these three fields.
     */
    private MainActivity main;
    /**
     * Stays null if no fragment of the main activity is a HomepageFragment; if several are, the
     * last one found wins.
     */
    private HomepageFragment home;
    private RecyclerView list;

    /**
     * Keeps the result of login() and the home list, then waits for the first list load before any
     * row is read.
     */
    private void open() {
        main = login();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomepageFragment) {
                home = (HomepageFragment) f;
            }
        }
        list = main.findViewById(R.id.rv_homepage);
        // Row 1 is the loading row (type 5) until the first list arrives.
        waitFor(() -> list.getAdapter().getItemViewType(1) != 5);
        flush();
    }

    /** The login user's (101) tasks in the store that pass the filter, by planned time. */
    private static List<JSONObject> mine(Predicate<JSONObject> filter) {
        // Only tasks whose handlers include user 101 count, and the filter narrows further; for
        // example mine(t -> true) returns every task of that user.
        List<JSONObject> tasks = server.store().where("tasks", t -> Tasks.handledBy(t, 101) && filter.test(t));
        // Sorting by task_time as a string matches time order only while all values share one
        // fixed-width date-time format.
        tasks.sort(Comparator.comparing(t -> t.getString("task_time")));
        return tasks;
    }

    /**
     * Keeps the input order, so the result can be compared directly with taskIds of the fragment's
     * list.
     */
    private static List<String> ids(List<JSONObject> tasks) {
        List<String> ids = new ArrayList<>();
        for (JSONObject t : tasks) {
            ids.add(t.getString("task_id"));
        }
        return ids;
    }

    /**
     * Cards start at row 1 because row 0 is the header, so the task at index 0 of mTasks is row 1.
     * An id missing from mTasks gives indexOf -1 and thus row 0, the header, rather than an error.
     */
    private View card(String taskId) {
        return row(list, taskIds(home.mTasks).indexOf(taskId) + 1);
    }

    /**
     * The found view is cast to TextView, so id must name a TextView or a subclass such as Button
     * inside parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The count badge a menu tile carries. */
    private static BadgeView badge(View view) {
        // Depth-first search: the view itself if it is a BadgeView, otherwise the first badge
        // among its children in child order, or null when there is none.
        if (view instanceof BadgeView) {
            return (BadgeView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BadgeView badge = badge(((ViewGroup) view).getChildAt(i));
                if (badge != null) {
                    return badge;
                }
            }
        }
        return null;
    }

    /**
     * Tests change the returned store row in place and expect later loads from the app to reflect
     * the change.
     */
    private static JSONObject task(String id) {
        return server.store().find("tasks", "task_id", id);
    }

    /**
     * The expected list is user 101's unfinished tasks without status_type 5, which the header
     * counts under its second tile instead, in task_time order.
     */
    @Test
    public void homeListShowsTheCardsOfTheTasksInHand() {
        open();
        assertEquals(ids(mine(t -> Tasks.unfinished(t) && !"5".equals(t.getString("status_type")))), taskIds(home.mTasks));
        assertEquals("一队", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());

        // Card 1007 covers the urgent case: the urgent icon is visible, and its date label and
        // button text are the fixed expected strings.
        View urgent = card("1007");
        assertEquals("今日", text(urgent, R.id.tv_date));
        assertEquals("空调维修", text(urgent, R.id.tv_template_title));
        assertEquals(task("1007").getString("status_name"), text(urgent, R.id.tv_status));
        assertEquals(View.VISIBLE, urgent.findViewById(R.id.iv_urgent).getVisibility());
        assertEquals("上门签到", text(urgent, R.id.btn_handle));

        // Card 1004 has no urgent icon and shows the accept label, and its route button is
        // INVISIBLE rather than GONE.
        View toAccept = card("1004");
        assertEquals(View.GONE, toAccept.findViewById(R.id.iv_urgent).getVisibility());
        assertEquals("接受", text(toAccept, R.id.btn_handle));
        assertEquals(View.INVISIBLE, toAccept.findViewById(R.id.btn_route).getVisibility());

        // Card 1010 has a second address shown in tv_address2, and its product line uses only the
        // first entry of pdt_info.
        View twoAddresses = card("1010");
        assertEquals(task("1010").getString("addr2"), text(twoAddresses, R.id.tv_address2));
        assertEquals(task("1010").getJSONArray("pdt_info").getJSONObject(0).getString("name"),
                text(twoAddresses, R.id.tv_product));
    }

    @Test
    public void emptyListGrabButtonSwitchesToTheMapTab() {
        // Emptying the handler list of every user 101 task before open() leaves nothing in hand.
        // The adapter then holds only the header and one blank row, a count of 2.
        for (JSONObject t : mine(t -> true)) {
            t.put("handlerArr", new JSONArray());
        }
        open();
        assertEquals(2, list.getAdapter().getItemCount());
        View blank = row(list, 1);
        assertEquals(View.VISIBLE, blank.getVisibility());
        // The grab button in the blank row switches the main activity to the map tab, checked
        // through the selected state of that tab's view.
        blank.findViewById(R.id.btn_grab).performClick();
        flush();
        assertTrue(main.findViewById(R.id.tv_tab_map).isSelected());
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        open();
        // After the first load, task 1002 is given user 101 as handler and status_type 4, so it
        // can only appear if the refresh fetches again.
        JSONObject pool = task("1002");
        JSONArray handlers = new JSONArray();
        handlers.add(new JSONObject().fluentPut("user_id", 101).fluentPut("user_name", "王师傅"));
        pool.put("handlerArr", handlers);
        pool.put("status_type", "4");
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh);
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // listener is read from the private mListener field by reflection and called directly. The
        // assertion then expects the fragment to turn the spinner off once loading ends.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> taskIds(home.mTasks).contains("1002"));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void headerShowsTheCountersAndTheMenuBadges() {
        open();
        // These day strings serve as prefixes matched with startsWith against task_time and
        // end_time.
        String today = Store.day(0);
        String tomorrow = Store.day(1);
        // Each header counter must equal a store count as a decimal string: unfinished tasks
        // planned today, status_type 6 tasks ended today, and unfinished tasks planned tomorrow.
        View header = row(list, 0);
        assertEquals(String.valueOf(mine(t -> Tasks.unfinished(t) && t.getString("task_time").startsWith(today)).size()),
                text(header, R.id.tv_pending_number));
        assertEquals(String.valueOf(mine(t -> "6".equals(t.getString("status_type"))
                && t.getString("end_time").startsWith(today)).size()), text(header, R.id.tv_finish_number));
        assertEquals(String.valueOf(mine(t -> Tasks.unfinished(t) && t.getString("task_time").startsWith(tomorrow)).size()),
                text(header, R.id.tv_tomorrow_number));

        // The first tile's badge carries the overdue count, the second the status_type 5 count,
        // and the third the number of user 101's unread messages.
        View overtime = header.findViewById(R.id.ll_first_item);
        View suspended = header.findViewById(R.id.ll_second_item);
        View messages = header.findViewById(R.id.ll_third_item);
        assertEquals(String.valueOf(mine(Tasks::overdue).size()), badge(overtime).getText().toString());
        assertEquals(String.valueOf(mine(t -> "5".equals(t.getString("status_type"))).size()),
                badge(suspended).getText().toString());
        int unread = server.store().where("messages", m -> m.getIntValue("user_id") == 101 && !m.getBooleanValue("is_read")).size();
        assertEquals(String.valueOf(unread), badge(messages).getText().toString());
        // The message badge must be visible here, and the tile test below expects it hidden once
        // the message screen has been opened.
        assertEquals(View.VISIBLE, badge(messages).getVisibility());
        assertEquals("已超时", text(overtime, R.id.tv_title));
    }

    @Test
    public void menuTilesOpenOvertimeSuspendedAndMessages() {
        // The tiles are clicked in order, and each click is matched to its activity before the
        // next tile is clicked.
        open();
        View header = row(list, 0);
        header.findViewById(R.id.ll_first_item).performClick();
        nextIntent(main, OvertimeTaskActivity.class);
        header.findViewById(R.id.ll_second_item).performClick();
        nextIntent(main, SuspendTaskActivity.class);
        header.findViewById(R.id.ll_third_item).performClick();
        nextIntent(main, MessageActivity.class);
        flush();
        // Row 0 is looked up again after the message screen opened, and the unread badge on its
        // third tile must now be INVISIBLE.
        assertEquals(View.INVISIBLE, badge(row(list, 0).findViewById(R.id.ll_third_item)).getVisibility());
    }

    @Test
    public void handleButtonAcceptsATaskToAccept() {
        open();
        // Accepting goes through the server: after the success toast, 1004's status_type must have
        // left 3, and the button text must come to equal the task's cur_node_name in the store.
        card("1004").findViewById(R.id.btn_handle).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals("3", task("1004").getString("status_type"));
        waitFor(() -> task("1004").getString("cur_node_name").equals(text(card("1004"), R.id.btn_handle)));
    }

    @Test
    public void handleButtonOpensTheFormOfANodeWithFields() {
        open();
        // Nodes with fields open a form. Task 1006 opens CompleteNodeActivity and task 1008 opens
        // GoodsOutboundActivity, each carrying its task under the INTENT_KEY_TASK extra.
        card("1006").findViewById(R.id.btn_handle).performClick();
        Intent intent = nextIntent(main, CompleteNodeActivity.class);
        assertEquals("1006", ((Task) intent.getParcelableExtra("INTENT_KEY_TASK")).getTaskId());

        card("1008").findViewById(R.id.btn_handle).performClick();
        intent = nextIntent(main, GoodsOutboundActivity.class);
        assertEquals("1008", ((Task) intent.getParcelableExtra("INTENT_KEY_TASK")).getTaskId());
    }

    @Test
    public void handleButtonConfirmsANodeWithoutFields() {
        open();
        // cur_node_idx is read before the click so the outcome can be checked: the index must
        // grow, or the task must reach status_type 6.
        int node = task("1011").getIntValue("cur_node_idx");
        card("1011").findViewById(R.id.btn_handle).performClick();
        // A node without fields asks in an AppCompat AlertDialog, and its positive button sends
        // the completion.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定回访确认?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(task("1011").getIntValue("cur_node_idx") > node || "6".equals(task("1011").getString("status_type")));
    }

    @Test
    public void routeChoosesTheAddressThenTheMapApp() {
        open();
        // With no map app installed, the route button only shows a toast asking for a navigation
        // app.
        card("1008").findViewById(R.id.btn_route).performClick();
        assertEquals("请先安装高德/百度等导航软件", ShadowToast.getTextOfLatestToast());

        // Registering the package com.autonavi.minimap with the shadow package manager makes a map
        // app count as installed, so the next route click goes on to the address choice.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        card("1010").findViewById(R.id.btn_route).performClick();
        // Task 1010 has two addresses, so a dialog offers both. Picking the second and then
        // btn_amap must start an amapuri route intent whose dname is the URI-encoded second
        // address.
        Button address2 = ShadowDialog.getLatestDialog().findViewById(R.id.btn_address2);
        assertEquals(task("1010").getString("addr2"), address2.getText().toString());
        address2.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_amap).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getDataString().startsWith("amapuri://route/plan/"));
        assertTrue(intent.getDataString().contains("dname=" + Uri.encode(task("1010").getString("addr2"))));
    }

    @Test
    public void phoneDialsTheClient() {
        open();
        // The phone button starts ACTION_DIAL on tel: plus the task's phone1, which opens the
        // dialer without placing the call.
        card("1008").findViewById(R.id.btn_phone).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:" + task("1008").getString("phone1"), intent.getDataString());
    }

    @Test
    public void broadcastsReloadTheListAndANewLocationTheDistances() {
        open();
        // With user 101 removed from 1004's handlers, the grab broadcast must make the fragment
        // reload and drop 1004.
        task("1004").put("handlerArr", new JSONArray());
        BroadcastSender.sendGrabTaskBroadcast();
        waitFor(() -> !taskIds(home.mTasks).contains("1004"));

        // The old distance text of 1008 is kept so the change can be detected. After the new
        // login-user location and the location broadcast, the text must differ and end in km.
        String before = text(card("1008"), R.id.tv_distance);
        Location far = new Location("gps");
        far.setLatitude(30.2741);
        far.setLongitude(120.1551);
        DataHandler.getInstance().getUserDataHandler().getLoginUser().setLocation(new AMapLocation(far));
        BroadcastSender.sendGetUserLocationBroadcast();
        flush();
        assertNotEquals(before, text(card("1008"), R.id.tv_distance));
        assertTrue(text(card("1008"), R.id.tv_distance).endsWith("km"));
    }
}
