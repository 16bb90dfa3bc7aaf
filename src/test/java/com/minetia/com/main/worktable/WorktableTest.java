/*
 * Exercises the worktable tab of a logged-in main screen under Robolectric, tapping grid cells to
 * open the search, all-tasks, per-status, schedule and proceeds screens and checking what they
 * show. Tests edit rows in the server's store directly, then send the app's task broadcasts and
 * flush so open screens reload. Each test must start through openWorktable, directly or through
 * openCell, because that sets the main and grid fields the helpers read. laidOutRow forces a tall
 * layout so a view holder exists for any row before it is read or clicked.
 */
package com.minetia.com.main.worktable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.manager.BroadcastSender;
import com.minetia.com.common.widget.loadmore.LoadMoreAdapter;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.main.MainActivity;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.main.worktable.alltask.AllTaskActivity;
import com.minetia.com.main.worktable.alltask.CancelledTasksFragment;
import com.minetia.com.main.worktable.alltask.FinishedTasksFragment;
import com.minetia.com.main.worktable.alltask.UnfinishedTasksFragment;
import com.minetia.com.main.worktable.proceeds.detail.ProceedsDetailActivity;
import com.minetia.com.main.worktable.proceeds.list.ProceedsActivity;
import com.minetia.com.main.worktable.schedule.ScheduleActivity;
import com.minetia.com.main.worktable.search.SearchActivity;
import com.minetia.com.main.worktable.statustask.StatusTaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubs.server.Store;

/**
 * The worktable tab and the screens it opens, as the seed's worker 101 (11 unfinished tasks).
 */
public class WorktableTest extends AppTest {

    /**
     * Set by openWorktable and null before it runs; openCell and the grid assertions depend on it.
     */
    private MainActivity main;
    private RecyclerView grid;

    /**
     * Logs in as the seeded worker, then switches to the worktable tab; the grid is looked up only
     * after the click has been flushed.
     */
    private void openWorktable() {
        main = login();
        main.findViewById(R.id.tv_tab_worktable).performClick();
        flush();
        grid = main.findViewById(R.id.rv_worktable);
    }

    /** Taps the worktable cell at position and sets up the activity it starts. */
    private <T extends Activity> T openCell(int position, Class<T> cls) {
        openWorktable();
        // The grid may still be filling, and findViewHolderForAdapterPosition returns null past
        // the last row, so this polls until the row exists; position 6 needs at least 7 items.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > position);
        laidOutRow(grid, position).performClick();
        // next builds the activity from the intent that main started; the flush lets work queued
        // by its first load run before the caller reads its views.
        T activity = next(main, cls);
        flush();
        return activity;
    }

    /** The row at position, after laying the list out tall enough to hold every row. */
    private static View laidOutRow(RecyclerView list, int position) {
        // An exact 1080 by 20000 pixel box is tall enough for every row here, so each position
        // gets a holder without scrolling; calling it again after a data change lays the list out
        // anew with fresh rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Null means the position was not laid out; the assertion turns that into a failure naming
        // the position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Fails with a cast error if the id is not a TextView and a null pointer error if the view
     * lacks it.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The screens wrap their list in a RefreshLayout under refresh_layout, and the RecyclerView is
     * taken from it.
     */
    private static RecyclerView list(View view) {
        return ((RefreshLayout) view.findViewById(R.id.refresh_layout)).getRecyclerView();
    }

    /** Scrolls the list to its end, as a user reaching the load-more footer. */
    private void scrollToEnd(RecyclerView list) {
        // Lays out first so the last holder exists, jumps to it, then scrolls one pixel so a
        // scroll is dispatched at the end; the flush lets the next page's request and append run.
        laidOutRow(list, list.getAdapter().getItemCount() - 1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.smoothScrollBy(0, 1);
        flush();
    }

    @Test
    public void gridShowsStatusCountsAndFollowsTaskBroadcasts() {
        openWorktable();
        // Eleven cells, with status cells at positions 5, 6 and 9; the seed holds two unfinished
        // tasks in the status at cell 6.
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals("待接受", text(laidOutRow(grid, 5), R.id.tv_title));
        assertEquals("2", text(laidOutRow(grid, 5), R.id.tv_number));
        assertEquals("上门中", text(laidOutRow(grid, 6), R.id.tv_title));
        assertEquals("2", text(laidOutRow(grid, 6), R.id.tv_number));
        assertEquals("待完成", text(laidOutRow(grid, 9), R.id.tv_title));

        // Moving task 1006 to another status and broadcasting makes the grid reload its counts:
        // cell 6 falls from 2 to 1 and cell 7 reads 3.
        server.store().find("tasks", "task_id", "1006").put("status_type", "st_0000000002");
        BroadcastSender.sendHandleTaskBroadcast();
        flush();
        assertEquals("1", text(laidOutRow(grid, 6), R.id.tv_number));
        assertEquals("3", text(laidOutRow(grid, 7), R.id.tv_number));

        // a status left with no unfinished task reads 0
        server.store().find("tasks", "task_id", "1007").put("status_type", "st_0000000002");
        BroadcastSender.sendHandleTaskBroadcast();
        flush();
        // Moving task 1007 as well empties cell 6's status, which shows "0" rather than a blank.
        assertEquals("0", text(laidOutRow(grid, 6), R.id.tv_number));
    }

    /**
     * Sets the keyword and fires the keyboard's search action on the field, as the search key
     * would; the flush lets the request and the list update finish.
     */
    private void search(SearchActivity activity, String keyword) {
        EditText field = activity.findViewById(R.id.et_search);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        flush();
    }

    @Test
    public void searchFindsPagesAndOpensTasks() {
        SearchActivity activity = openCell(0, SearchActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_task);

        // An empty keyword is refused with a toast.
        search(activity, "");
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        // A search with no hits shows a single blank row carrying the message in tv_blank.
        search(activity, "没有这个");
        assertEquals("无搜索结果", text(laidOutRow(list, 0), R.id.tv_blank));

        // The same keyword again brings the next page.
        search(activity, "1391111");
        // The first page holds 10 rows; repeating the keyword appends the one remaining match,
        // giving 11.
        assertEquals(10, list.getAdapter().getItemCount());
        search(activity, "1391111");
        assertEquals(11, list.getAdapter().getItemCount());

        // A failed search says why, and the next search starts again at page 1.
        System.setProperty("minetia.server", "http://127.0.0.1:1");
        search(activity, "南京");
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("minetia.server", server.origin());

        // Task 1010 has two addresses.
        search(activity, "南京");
        // Starts again at page 1 after the failure; the first row shows task 1010's other address
        // in tv_address2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("春东路508号", text(laidOutRow(list, 0), R.id.tv_address2));

        // The tap sends an intent to TaskDetailActivity carrying the Task parcelable under
        // INTENT_KEY_TASK, and nextIntent reads it back.
        laidOutRow(list, 0).performClick();
        Task task = nextIntent(activity, TaskDetailActivity.class).getParcelableExtra("INTENT_KEY_TASK");
        assertEquals("1010", task.getTaskId());
    }

    /**
     * Returns the view of the first attached fragment of the class; a page that the pager has not
     * yet created is not found, and the test fails.
     */
    private static View page(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    @Test
    public void allTasksPagesTabsAndRefresh() {
        openWorktable();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        // Cell 1 opens the all-tasks screen; it is built by hand with an ActivityController from
        // the intent main sent, so the test can recreate it.
        laidOutRow(grid, 1).performClick();
        ActivityController<AllTaskActivity> controller =
                Robolectric.buildActivity(AllTaskActivity.class, nextIntent(main, AllTaskActivity.class)).setup();
        flush();
        // The pages keep their lists when the screen is recreated, as on a rotation.
        controller.recreate();
        flush();
        // After recreate, get returns the new instance; views taken from the first instance would
        // be stale.
        AllTaskActivity activity = controller.get();
        RecyclerView unfinished = list(page(activity, UnfinishedTasksFragment.class));
        LoadMoreAdapter adapter = (LoadMoreAdapter) unfinished.getAdapter();
        assertEquals(11, adapter.getItemCount()); // 10 rows and the load-more footer
        assertTrue(adapter.isShowLoadMore());

        // Paging ends at the total: 11 rows, no footer.
        scrollToEnd(unfinished);
        // Scrolling to the end loads the one remaining row and drops the footer, so the count
        // stays 11: 11 rows and no footer.
        assertEquals(11, adapter.getItemCount());
        assertFalse(adapter.isShowLoadMore());

        laidOutRow(unfinished, 0).performClick();
        Task task = nextIntent(activity, TaskDetailActivity.class).getParcelableExtra("INTENT_KEY_TASK");
        assertEquals("1010", task.getTaskId());

        // A handled task leaves the unfinished tab.
        server.store().find("tasks", "task_id", "1010").put("status_type", "6");
        BroadcastSender.sendHandleTaskBroadcast();
        flush();
        assertEquals(10, adapter.getItemCount());

        // Child 0 of the tab bar is the indicator, so child i + 1 selects page i: child 2 shows
        // page 1, the finished tasks.
        ViewGroup tabs = activity.findViewById(R.id.tab_bar);
        tabs.getChildAt(2).performClick();
        flush();
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // The finished page has 5 rows, and its rows show the completion time.
        assertEquals(5, list(page(activity, FinishedTasksFragment.class)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, laidOutRow(list(page(activity, FinishedTasksFragment.class)), 0)
                .findViewById(R.id.tv_complete_time).getVisibility());

        // Child 3 selects the cancelled page, which holds one row.
        tabs.getChildAt(3).performClick();
        flush();
        assertTrue(tabs.getChildAt(3).isSelected());
        assertEquals(1, list(page(activity, CancelledTasksFragment.class)).getAdapter().getItemCount());
        // The indicator keeps a tab's width under any tab.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 900, 100);
        assertEquals(300, tabs.getChildAt(0).getWidth());
    }

    @Test
    public void statusTasksListOneStatus() {
        // Cell 6 opens the list for the same status as grid cell 6: its name in the toolbar and
        // its two seeded tasks.
        StatusTaskActivity activity = openCell(6, StatusTaskActivity.class);
        assertEquals("上门中", text(activity.findViewById(R.id.tool_bar), R.id.toolbar_title));
        // The list is found from the decor view because the refresh layout is in the activity's
        // own layout.
        RecyclerView list = list(activity.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("上门中", text(laidOutRow(list, 0), R.id.tv_status));
    }

    /**
     * Reads the five day counts in column order; the columns run from today to four days ahead,
     * since the fifth title is day(4)'s weekday.
     */
    private static String[] dayValues(Activity activity) {
        int[] ids = {R.id.tv_first_value, R.id.tv_second_value, R.id.tv_third_value, R.id.tv_fourth_value,
                R.id.tv_fifth_value};
        String[] values = new String[5];
        for (int i = 0; i < 5; i++) {
            values[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
        }
        return values;
    }

    @Test
    public void scheduleGroupsTasksByDayAndFollowsBroadcasts() {
        // A task planned by day only counts on its day.
        JSONObject dayOnly = server.store().find("tasks", "task_id", "1013");
        // Task 1013 gets a date-only time two days ahead before the screen opens, so the first
        // load counts it only in the third column.
        dayOnly.put("time_format", "yyyy-MM-dd");
        dayOnly.put("task_time", Store.day(2));
        ScheduleActivity activity = openCell(2, ScheduleActivity.class);
        // Per-day counts are 4, 2, 1, 1, 1, and the list starts on the first column's 4 tasks.
        org.junit.Assert.assertArrayEquals(new String[]{"4", "2", "1", "1", "1"}, dayValues(activity));
        // "EE" gives the short weekday name in the default locale, matching the fifth column's
        // title.
        assertEquals(new SimpleDateFormat("EE").format(day(4)),
                ((TextView) activity.findViewById(R.id.tv_fifth_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_task);
        assertEquals(4, list.getAdapter().getItemCount());

        // Tapping the third day narrows the list to that day's one task, 1013, without a flush.
        activity.findViewById(R.id.cl_third_item).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        laidOutRow(list, 0).performClick();
        Task task = nextIntent(activity, TaskDetailActivity.class).getParcelableExtra("INTENT_KEY_TASK");
        assertEquals("1013", task.getTaskId());

        // A task newly handed to the user shows on its day.
        JSONObject handed = server.store().find("tasks", "task_id", "1024");
        // Adding user 101 to task 1024's handlers and sending the new to-do broadcast raises the
        // third column from 1 to 2, and the list, still on that day, shows both tasks.
        handed.getJSONArray("handlerArr").add(JSONObject.parseObject("{\"user_id\":101,\"user_name\":\"王师傅\"}"));
        BroadcastSender.sendReceiveNewToDoTaskBroadcast();
        flush();
        org.junit.Assert.assertArrayEquals(new String[]{"4", "2", "2", "1", "1"}, dayValues(activity));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private static java.util.Date day(int offset) {
        // Calendar.add rolls over month and year ends, so an offset of -1 on the 1st lands on the
        // previous month's last day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTime();
    }

    private static String dateBarDay(int offset) {
        // "yyyy.M.d" does not zero-pad the month or day, matching the date bar title.
        return new SimpleDateFormat("yyyy.M.d").format(day(offset));
    }

    private static String header(Activity activity) {
        // Joins the record count and the money with a space, as in "2 165.0".
        return text(activity.getWindow().getDecorView(), R.id.tv_proceeds_number) + " "
                + text(activity.getWindow().getDecorView(), R.id.tv_proceeds_money);
    }

    @Test
    public void proceedsByDateRangeCopyAndDetail() {
        // Cell 3 opens the proceeds list on today: 2 records totalling 165.0, with order 881008
        // first.
        ProceedsActivity activity = openCell(3, ProceedsActivity.class);
        TextView title = activity.findViewById(R.id.tv_date);
        assertEquals("今日(" + dateBarDay(0) + ")", title.getText().toString());
        assertEquals("2 165.0", header(activity));
        RecyclerView list = list(activity.getWindow().getDecorView());
        assertEquals("订单号:881008", text(laidOutRow(list, 0), R.id.tv_order_number));

        // The copy button puts the bare order number on the system clipboard and shows a toast.
        laidOutRow(list, 0).findViewById(R.id.btn_copy).performClick();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("881008", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Tapping the second row opens its detail: 9 rows, the amount in the first row and the
        // visit fee of 50.0 in the fourth.
        laidOutRow(list, 1).performClick();
        ProceedsDetailActivity detail = next(activity, ProceedsDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.rv_detail);
        assertEquals(9, rows.getAdapter().getItemCount());
        assertEquals("¥85.0", text(laidOutRow(rows, 0), R.id.tv_money));
        assertEquals("上门费", text(laidOutRow(rows, 3), R.id.tv_title));
        assertEquals("50.0", text(laidOutRow(rows, 3), R.id.tv_content));

        // Date bar: presets, previous and next.
        title.performClick();
        flush();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.date_bar_type_view).getVisibility());
        activity.findViewById(R.id.btn_yesterday).performClick();
        flush();
        assertEquals(View.GONE, activity.findViewById(R.id.date_bar_type_view).getVisibility());
        assertEquals("昨日(" + dateBarDay(-1) + ")", title.getText().toString());
        assertEquals("1 95.0", header(activity));

        // Previous steps one day back from yesterday; two days ago has no preset label, so the
        // title is the bare date, and with no records a blank row shows.
        activity.findViewById(R.id.btn_previous).performClick();
        flush();
        assertEquals(dateBarDay(-2), title.getText().toString());
        assertEquals("暂无记录", text(laidOutRow(list, 0), R.id.tv_blank));
        activity.findViewById(R.id.btn_next).performClick();
        flush();
        assertEquals("昨日(" + dateBarDay(-1) + ")", title.getText().toString());

        // The expected month count is worked out from the store's proceeds for user 101 whose
        // notify_time starts with the current "yyyy-MM", since the seeded count depends on the day
        // of the month.
        activity.findViewById(R.id.btn_the_month).performClick();
        flush();
        Calendar month = Calendar.getInstance();
        String prefix = new SimpleDateFormat("yyyy-MM").format(month.getTime());
        int count = 0;
        for (JSONObject log : server.store().where("proceeds", p -> p.getIntValue("user_id") == 101)) {
            count += log.getString("notify_time").startsWith(prefix) ? 1 : 0;
        }
        assertEquals(count + "", text(activity.getWindow().getDecorView(), R.id.tv_proceeds_number));
        // The title spans from day 1 to getActualMaximum(DATE), for example "1-" through 30 in a
        // 30-day month.
        assertEquals("本月(" + new SimpleDateFormat("yyyy.M.").format(month.getTime()) + "1-"
                + new SimpleDateFormat("yyyy.M.").format(month.getTime()) + month.getActualMaximum(Calendar.DATE) + ")",
                title.getText().toString());
    }
}
