package com.minetia.com.main.home.taskdetail.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.helper.TaskParser;
import com.minetia.com.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;

/** Opens a task's detail after a real login, as the screens that list tasks do. */
public abstract class TaskDetailTestBase extends AppTest {

    protected MainActivity main;
    protected TaskDetailActivity detail;

    protected TaskDetailActivity open(String taskId) {
        main = login();
        Intent intent = new Intent(main, TaskDetailActivity.class);
        intent.putExtra("INTENT_KEY_TASK", TaskParser.parseTask(Store.copy(task(taskId))));
        main.startActivity(intent);
        detail = start(main, TaskDetailActivity.class);
        flush();
        return detail;
    }

    protected static JSONObject task(String id) {
        return server.store().find("tasks", "task_id", id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /** Selects the detail screen's tab and returns its list. */
    protected RecyclerView tab(int position, Fragment fragment) {
        detail.mViewPager.setCurrentItem(position, false);
        flush();
        return list(fragment);
    }

    /** Title and content text of every row, "title=content". */
    protected List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView content = row.findViewById(R.id.tv_content);
            rows.add(text(row, R.id.tv_title) + (content == null ? "" : "=" + content.getText()));
        }
        return rows;
    }

    /** Opens the detail screen's menu and taps one of its buttons. */
    protected void menu(int buttonId) {
        detail.findViewById(R.id.btn_menu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        flush();
    }

    /** The latest alert's message, after tapping its positive button. */
    protected CharSequence confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        CharSequence message;
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            message = ((TextView) dialog.findViewById(android.R.id.message)).getText();
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            message = shadowOf((android.app.AlertDialog) dialog).getMessage();
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        flush();
        return message;
    }

    /** Hands what the started screen returned to the screen that started it, as Android does. */
    protected void result(Activity from, Intent started, Activity returned) {
        shadowOf(from).receiveResult(started, shadowOf(returned).getResultCode(), shadowOf(returned).getResultIntent());
        flush();
    }

    /**
     * Builds the activity from a copy of the intent that went through a Parcel, as Android hands
     * it to the started activity (extras are unparcelled, not the caller's objects).
     */
    protected <T extends Activity> T build(Intent intent, Class<T> cls) {
        return Robolectric.buildActivity(cls, parcelled(intent)).setup().get();
    }

    /** Waits for from to start cls and builds it as Android would. */
    protected <T extends Activity> T start(Activity from, Class<T> cls) {
        return build(nextIntent(from, cls), cls);
    }
}
