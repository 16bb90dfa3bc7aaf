/*
 * Test base for the screens that complete a task node. It logs in, turns the stored task record
 * into a Task, builds the detail activity from that intent and waits for its data to show. handle
 * then taps the handle button and builds whichever screen that click started. task and field read
 * the stub server's records, so subclasses can check what the app sent. row, pick, find and answer
 * drive list rows, picker dialogs and screens started for result. openDetail sets detail, and
 * handle reads it, so a test must open a task before using detail.
 */
package com.minetia.com.main.home.taskdetail.complete;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.helper.TaskParser;
import com.minetia.com.main.MainActivity;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;

/**
 * Opens a task's detail as a home card does, after a real login, and taps its handle button.
 */
public abstract class CompleteTest extends AppTest {

    protected TaskDetailActivity detail;

    protected TaskDetailActivity openDetail(String taskId) {
        MainActivity main = login();
        Task task = TaskParser.parseTask(Store.copy(task(taskId)));
        Intent intent = new Intent(main, TaskDetailActivity.class).putExtra("INTENT_KEY_TASK", task);
        // Builds from parcelled(intent) rather than the intent itself, so the activity receives
        // unparcelled extras, as on a real start.
        detail = Robolectric.buildActivity(TaskDetailActivity.class, parcelled(intent)).setup().get();
        // Loading is asynchronous; the visible bottom bar is the sign the detail has loaded and
        // btn_handle can act.
        waitFor(() -> detail.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
        return detail;
    }

    protected <T extends Activity> T handle(String taskId, Class<T> screen) {
        openDetail(taskId).findViewById(R.id.btn_handle).performClick();
        // nextIntent takes the intent that the click started for screen, so the click must start
        // exactly that class; flush lets the new screen's loading settle.
        T activity = Robolectric.buildActivity(screen, parcelled(nextIntent(detail, screen))).setup().get();
        flush();
        return activity;
    }

    protected JSONObject task(String taskId) {
        return server.store().find("tasks", "task_id", taskId);
    }

    /**
     * Returns the first entry of the task's fields array whose key matches, or null when none
     * matches.
     */
    protected JSONObject field(String taskId, String key) {
        for (Object field : task(taskId).getJSONArray("fields")) {
            if (key.equals(((JSONObject) field).getString("key"))) {
                return (JSONObject) field;
            }
        }
        return null;
    }

    /** The row at the adapter position, scrolled into view. */
    protected View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        // scrollToPosition only asks for a scroll; a view holder exists only after layout, so this
        // waits for it before reading itemView.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** On the latest picker dialog: turns the first wheel to index and taps 确定. */
    protected void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null text matches any NumberPicker, so the first wheel found depth-first is used.
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class, null);
        if (wheel != null) {
            // index counts from the wheel's minimum: with a minimum of 1, index 2 sets value 3.
            // With no wheel, the dialog is only confirmed.
            wheel.setValue(wheel.getMinValue() + index);
        }
        find(dialog.getWindow().getDecorView(), Button.class, "确定").performClick();
        flush();
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View root, Class<V> cls, String text) {
        // Checks root before its children, giving a depth-first pre-order search. A non-null text
        // needs cls to be a TextView type, because of the cast.
        if (cls.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands back to activity the result a picker started for result would give: its start extras plus data. */
    protected Intent answer(Activity activity, Intent data) {
        // Takes the next intent started for result, so each answer consumes one such start.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(started);
        // The start extras go in first and data's extras after them, so a key present in both
        // takes data's value.
        Intent result = new Intent().putExtras(started.getExtras()).putExtras(data);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        return started;
    }
}
