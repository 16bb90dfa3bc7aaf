/*
 * Robolectric tests of the node completion form, each opened through handle() of CompleteTest for
 * one task id. Each field of the task's current node is one row, and the commit button sits in the
 * row after the last field. Task 1009 therefore has 11 field rows plus commit, 12 in all, and task
 * 1006 has three fields with commit at row 3. Tests fill rows through their views and the pickers,
 * dialogs and activity results those open, commit, and then read the stored task and fields back
 * with task() and field().
 */
package com.minetia.com.main.home.taskdetail.complete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.minetia.com.R;
import com.minetia.com.common.activity.filepicker.FilePickerActivity;
import com.minetia.com.main.home.taskdetail.outbound.edit.GoodsOutboundActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class CompleteNodeActivityTest extends CompleteTest {

    @Test
    public void formHasOneRowPerFieldOfTheCurrentNode() {
        CompleteNodeActivity activity = handle("1009", CompleteNodeActivity.class);

        assertEquals("完工确认", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows 0 to 10 are the fields, so row 10 is the last field and row 11 holds only the
        // commit button.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("故障描述", ((TextView) row(activity, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("完成比例", ((TextView) row(activity, 10).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(row(activity, 11).findViewById(R.id.btn_commit).isShown());
    }

    @Test
    public void everyKindOfFieldTakesInputAndTheLastNodeFinishesTheTask() throws Exception {
        // A file is written under the app's files/files directory so the file picker has an entry,
        // and the test later taps that picker's first entry.
        File dir = new File(context().getFilesDir(), "files");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "报告.pdf"))) {
            out.write("report".getBytes());
        }
        // checks starts with one value, and the two taps in the dialog add two more, giving the
        // three values asserted after commit.
        field("1009", "checks").put("value", new JSONArray(Arrays.asList("制冷")));
        CompleteNodeActivity activity = handle("1009", CompleteNodeActivity.class);

        ((EditText) row(activity, 0).findViewById(R.id.et_content)).setText("压缩机不启动");
        ((EditText) row(activity, 1).findViewById(R.id.et_content)).setText("更换电容");
        // Rows 2 and 4 open pickers answered through pick(), and row 3 opens the multi-choice
        // dialog.
        row(activity, 2).performClick();
        pick(1);
        row(activity, 3).performClick();
        flush();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_options);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        options.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        row(activity, 4).performClick();
        pick(2);
        ((EditText) row(activity, 5).findViewById(R.id.et_content)).setText("2.5");
        // The typed 2.5 must stay as text, and after commit it is stored as a number, compared
        // with getDoubleValue.
        assertEquals("2.5", ((EditText) row(activity, 5).findViewById(R.id.et_content)).getText().toString());

        row(activity, 6).findViewById(R.id.btn_add).performClick();
        FilePickerActivity picker = next(activity, FilePickerActivity.class);
        flush();
        ((RecyclerView) picker.findViewById(R.id.rv_files)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Confirming in the picker only sets its result, which does not reach the form by itself
        // in this test.
        picker.findViewById(R.id.btn_confirm).performClick();
        // Robolectric does not pass results between activities, so the form receives by hand the
        // intent it started for a result, RESULT_OK and the intent the picker set.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        flush();
        assertEquals("报告.pdf", ((TextView) ((RecyclerView) row(activity, 6).findViewById(R.id.rv_file))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) row(activity, 7).findViewById(R.id.et_content)).setText("13900001111");
        // The scanner result goes back through answer() under the key SCAN_RESULT_KEY, and row 8
        // then shows the scanned text.
        row(activity, 8).findViewById(R.id.btn_scan).performClick();
        answer(activity, new Intent().putExtra("SCAN_RESULT_KEY", "SN-778899"));
        flush();
        assertEquals("SN-778899", ((TextView) row(activity, 8).findViewById(R.id.tv_content)).getText().toString());

        row(activity, 9).performClick();
        flush();
        // A stroke is drawn on the signature pad, the first child of fl_sign, with down, move and
        // up events at 0, 50 and 90 ms, so the pad holds a drawing before it is confirmed. After
        // confirming, tv_content of row 9 must be GONE.
        View pad = ((FrameLayout) ShadowDialog.getLatestDialog().findViewById(R.id.fl_sign)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 120, 60, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        flush();
        assertEquals(View.GONE, row(activity, 9).findViewById(R.id.tv_content).getVisibility());
        ((EditText) row(activity, 10).findViewById(R.id.et_content)).setText("100");

        // Committing the last node of 1009 finishes the form with RESULT_OK and sets status_type
        // 6. Each value is stored, and the file and signature become URLs on the stub server's
        // origin.
        row(activity, 11).findViewById(R.id.btn_commit).performClick();
        waitFor(activity::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("6", task("1009").getString("status_type"));
        assertEquals("压缩机不启动", field("1009", "fault").getString("value"));
        assertEquals("需返厂", field("1009", "result").getString("value"));
        assertEquals(Arrays.asList("制冷", "电源", "排水"), field("1009", "checks").getJSONArray("value"));
        assertEquals("不满意", field("1009", "level").getString("value"));
        assertEquals(2.5, field("1009", "hours").getDoubleValue("value"), 0);
        assertEquals("SN-778899", field("1009", "sn").getString("value"));
        JSONObject report = field("1009", "report").getJSONArray("value").getJSONObject(0);
        assertEquals("报告.pdf", report.getString("name"));
        assertTrue(report.getString("url").startsWith(server.origin()));
        assertTrue(field("1009", "sign").getString("value").startsWith(server.origin()));
    }

    @Test
    public void requiredFieldsAreCheckedAndTheTaskMovesToItsNextNode() throws Exception {
        // A 64x48 PNG in the cache directory serves as the site photo handed back to the form.
        File photo = new File(context().getCacheDir(), "site.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CompleteNodeActivity activity = handle("1006", CompleteNodeActivity.class);
        View commit = row(activity, 3).findViewById(R.id.btn_commit);
        // Committing with the fields empty must report the first missing required field in a
        // toast.
        commit.performClick();
        assertEquals("到达位置不能为空", ShadowToast.getTextOfLatestToast());

        row(activity, 0).performClick();
        // Row 0 is a date field, and the pick must leave a date-only text.
        pick(0);
        // a date-only field keeps its own format
        assertTrue(((TextView) row(activity, 0).findViewById(R.id.tv_content)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2}"));
        row(activity, 1).performClick();
        Location location = new Location("");
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        // The location row takes its result from the Location and Address extras, and the row
        // shows the address.
        answer(activity, new Intent().putExtra("Location", location).putExtra("Address", "上海市黄浦区人民广场"));
        flush();
        assertEquals("上海市黄浦区人民广场", ((TextView) row(activity, 1).findViewById(R.id.tv_content)).getText().toString());

        // a photo added and removed again leaves the required field empty
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(photo.getAbsolutePath()));
        // Photo paths come back in EXTRA_SELECTED_PHOTOS, and the photo list fills asynchronously,
        // hence the wait on its item count.
        row(activity, 2).findViewById(R.id.btn_add).performClick();
        answer(activity, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", paths));
        RecyclerView photos = row(activity, 2).findViewById(R.id.rv_photo);
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        flush();
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        nextIntent(activity, MNImageBrowserActivity.class);
        // Deleting the only photo empties the required field again, so the next commit must fail
        // with the photo message.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        row(activity, 3).findViewById(R.id.btn_commit).performClick();
        assertEquals("现场照片不能为空", ShadowToast.getTextOfLatestToast());

        row(activity, 2).findViewById(R.id.btn_add).performClick();
        answer(activity, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", paths));
        waitFor(() -> ((RecyclerView) row(activity, 2).findViewById(R.id.rv_photo)).getAdapter().getItemCount() == 1);
        flush();
        row(activity, 3).findViewById(R.id.btn_commit).performClick();
        waitFor(activity::isFinishing);

        JSONObject task = task("1006");
        // Completing process entry 2 of 1006 moves cur_node_idx to 3 and sets that entry's
        // handleStatus to 2. The stored date, the location address and one uploaded photo URL are
        // checked next.
        assertEquals(3, task.getIntValue("cur_node_idx"));
        assertEquals("领用配件", task.getString("cur_node_name"));
        assertEquals("st_0000000002", task.getString("status_type"));
        assertEquals(2, task.getJSONArray("process").getJSONObject(2).getIntValue("handleStatus"));
        assertTrue(field("1006", "arrive_date").getString("value").matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("上海市黄浦区人民广场", field("1006", "arrive_loc").getJSONObject("value").getString("addr"));
        JSONArray uploaded = field("1006", "site_photos").getJSONArray("value");
        assertEquals(1, uploaded.size());
        assertTrue(uploaded.getJSONObject(0).getString("url").startsWith(server.origin()));
        // the task log goes out after the node is completed
        waitFor(() -> server.store().where("logs", l -> "1006".equals(l.getString("task_id"))
                && l.getJSONObject("content").getString("text").equals("确定空调维修任务上门签到")).size() == 1);

        // the detail reloads and now offers the outbound node
        shadowOf(detail).receiveResult(new Intent(detail, CompleteNodeActivity.class), Activity.RESULT_OK, null);
        flush();
        // The result reaches detail, which comes from the base class, through a fresh intent aimed
        // at CompleteNodeActivity. Its handle button must then open GoodsOutboundActivity for the
        // new node.
        detail.findViewById(R.id.btn_handle).performClick();
        next(detail, GoodsOutboundActivity.class);
    }

    private static android.content.Context context() {
        // The Robolectric application context, which supplies the files and cache directories used
        // above.
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
