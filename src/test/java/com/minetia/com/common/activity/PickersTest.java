package com.minetia.com.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.common.activity.filepicker.FilePickerActivity;
import com.minetia.com.common.activity.filepreview.FilePreviewActivity;
import com.minetia.com.common.activity.filepreview.bean.FileMap;
import com.minetia.com.common.activity.locationpicker.LocationPickerActivity;
import com.minetia.com.common.activity.photopicker.PhotoPickerActivity;
import com.minetia.com.common.activity.photopicker.preview.PhotoPickerPreviewActivity;
import com.minetia.com.common.activity.photopicker.takephoto.TakePhotoActivity;
import com.minetia.com.common.activity.scanner.ScannerActivity;
import com.minetia.com.common.activity.userpicker.UserPickerActivity;
import com.minetia.com.common.activity.userpicker.UserPickerSearchActivity;
import com.minetia.com.common.bean.Task;
import com.minetia.com.helper.TaskParser;
import com.minetia.com.main.MainActivity;
import com.minetia.com.main.home.taskdetail.assign.AssignTaskActivity;
import com.minetia.com.main.home.taskdetail.complete.CompleteNodeActivity;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.main.person.userinfo.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stubs.server.Store;

/**
 * The shared pickers and previews, each opened from a screen that uses it, after a real login.
 */
public class PickersTest extends AppTest {

    /** Each opened screen: the activity that started it and the intent it used. */
    private final Map<Activity, Object[]> mCallers = new HashMap<>();

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Gallery.install(3);
    }

    @Test
    public void avatarPicksOnePhotoAndGoesBackAtOnce() throws Exception {
        MainActivity main = login();
        click(main.findViewById(R.id.tv_tab_person));
        flush();
        RecyclerView personal = main.findViewById(R.id.rv_personal);
        click(row(personal, 0).findViewById(R.id.iv_avatar));
        UserInfoActivity info = open(main, UserInfoActivity.class);
        click(info.findViewById(R.id.iv_avatar));
        PhotoPickerActivity picker = open(info, PhotoPickerActivity.class);

        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        assertEquals(4, grid.getAdapter().getItemCount());
        click(row(grid, 2).findViewById(R.id.btn_check));

        String avatar = server.store().user(101).getString("avatar");
        back(picker);
        waitFor(() -> !avatar.equals(server.store().user(101).getString("avatar")));
        String url = server.store().user(101).getString("avatar");
        assertNotNull(server.objects().get(url.substring(server.origin().length())));
    }

    @Test
    public void nodePhotosFromTheGalleryWithinTheFieldsRoomAndThePreview() {
        JSONArray photos = new JSONArray();
        for (int i = 0; i < 7; i++) {
            photos.add(new JSONObject().fluentPut("url", server.origin() + "/minetia/seed/site1.png"));
        }
        field("1006", "site_photos").put("value", photos);
        CompleteNodeActivity node = handle("1006");
        click(row(list(node), 2).findViewById(R.id.btn_add));
        PhotoPickerActivity picker = open(node, PhotoPickerActivity.class);
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        Button confirm = picker.findViewById(R.id.btn_confirm);

        click(row(grid, 1).findViewById(R.id.btn_check));
        click(row(grid, 3).findViewById(R.id.btn_check));
        assertEquals("确定(2/2)", confirm.getText().toString());
        click(row(grid, 2).findViewById(R.id.btn_check));
        assertEquals("已达到最大数量", ShadowToast.getTextOfLatestToast());
        assertEquals("确定(2/2)", confirm.getText().toString());
        assertFalse(row(grid, 2).findViewById(R.id.btn_check).isSelected());

        // the preview keeps the field's room: the third photo can't join, the first one leaves
        click(row(grid, 2));
        PhotoPickerPreviewActivity preview = open(picker, PhotoPickerPreviewActivity.class);
        TextView check = preview.findViewById(R.id.tv_check);
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        ShadowToast.reset();
        click(check);
        assertFalse(check.isSelected());
        assertEquals("已达到最大数量", ShadowToast.getTextOfLatestToast());
        ((ViewPager2) preview.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        click(check);
        click(preview.findViewById(R.id.btn_back));
        back(preview);
        assertFalse(picker.isFinishing());
        assertEquals("确定(1/2)", confirm.getText().toString());
        click(row(grid, 3));
        preview = open(picker, PhotoPickerPreviewActivity.class);
        click(preview.findViewById(R.id.btn_confirm));
        back(preview);
        back(picker);

        RecyclerView added = row(list(node), 2).findViewById(R.id.rv_photo);
        waitFor(() -> added.getAdapter().getItemCount() == 8);
    }

    @Test
    public void theCameraCellTakesAPhotoThatIsSelectedAndReturned() {
        CompleteNodeActivity node = handle("1006");
        click(row(list(node), 2).findViewById(R.id.btn_add));
        PhotoPickerActivity picker = open(node, PhotoPickerActivity.class);
        click(row(picker.findViewById(R.id.rv_photos), 0));
        TakePhotoActivity take = open(picker, TakePhotoActivity.class);

        Intent capture = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Gallery.takePicture(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(take).receiveResult(capture, Activity.RESULT_OK, null);
        back(take);

        assertTrue(picker.isFinishing());
        assertEquals(Gallery.path(0), PhotoPickerActivity.getSelectedPhotos(shadowOf(picker).getResultIntent()).get(0));
        assertTrue(Gallery.path(0).endsWith(".jpg"));
        back(picker);
        RecyclerView added = row(list(node), 2).findViewById(R.id.rv_photo);
        waitFor(() -> added.getAdapter().getItemCount() == 1);
    }

    @Test
    public void nodeFilesArePickedFromTheAppsFilesFoldersFirstHiddenSkipped() throws Exception {
        File files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "files");
        new File(files, "报告").mkdirs();
        Files.write(new File(files, "b.txt").toPath(), "b".getBytes());
        Files.write(new File(files, "A.pdf").toPath(), "a".getBytes());
        Files.write(new File(files, ".hidden").toPath(), "h".getBytes());
        CompleteNodeActivity node = handle("1009");
        click(row(list(node), 6).findViewById(R.id.btn_add));
        FilePickerActivity picker = open(node, FilePickerActivity.class);

        RecyclerView rows = picker.findViewById(R.id.rv_files);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("报告", title(row(rows, 0)));
        assertEquals("A.pdf", title(row(rows, 1)));
        assertEquals("b.txt", title(row(rows, 2)));
        click(row(rows, 2));
        click(picker.findViewById(R.id.btn_confirm));
        back(picker);

        RecyclerView added = row(list(node), 6).findViewById(R.id.rv_file);
        assertEquals(1, added.getAdapter().getItemCount());
        assertEquals("b.txt", title(row(added, 0)));
    }

    @Test
    public void aTaskFileIsDownloadedOnceCancelledAndOpened() throws Exception {
        TaskDetailActivity detail = openDetail("1014");
        click(rowShowing(list(detail), "维修报告.txt"));
        FilePreviewActivity preview = open(detail, FilePreviewActivity.class);
        View download = preview.findViewById(R.id.btn_download);
        View cancel = preview.findViewById(R.id.btn_cancel);
        View open = preview.findViewById(R.id.btn_open);
        String url = server.origin() + "/minetia/seed/report1.txt";

        click(download);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        click(cancel);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(View.GONE, cancel.getVisibility());
        flush();
        assertEquals(View.GONE, open.getVisibility());
        assertTrue(LitePal.where("url = ?", url).find(FileMap.class).isEmpty());

        click(download);
        waitFor(() -> open.getVisibility() == View.VISIBLE);
        File saved = new File(preview.getFilesDir(), "files/维修报告.txt");
        assertEquals(new String(server.objects().get("/minetia/seed/report1.txt"), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        click(open);
        Intent view = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());

        // the file is known from now on: a new preview only opens it
        click(rowShowing(list(detail), "维修报告.txt"));
        preview = open(detail, FilePreviewActivity.class);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_open).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void aPlaceNearTheDeviceIsPickedForTheNodesAddress() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.231706);
        here.setLongitude(121.472644);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        CompleteNodeActivity node = handle("1006");
        click(row(list(node), 1));
        LocationPickerActivity picker = open(node, LocationPickerActivity.class);
        shadowOf(locations).simulateLocation(here);

        RecyclerView places = picker.findViewById(R.id.recycler_view);
        waitFor(() -> places.getAdapter().getItemCount() > 1);
        assertEquals("人民广场", title(row(places, 0)));
        assertEquals("上海博物馆", title(row(places, 1)));
        click(row(places, 1));
        waitFor(() -> "上海博物馆".equals(title(row(places, 0))));
        click(picker.findViewById(R.id.btn_confirm));

        Location picked = shadowOf(picker).getResultIntent().getParcelableExtra("Location");
        assertEquals(31.228473, picked.getLatitude(), 1e-6);
        back(picker);
        assertEquals("上海博物馆", ((TextView) row(list(node), 1).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aScannedCodeFillsTheNodesScanField() {
        CompleteNodeActivity node = handle("1009");
        click(row(list(node), 8).findViewById(R.id.btn_scan));
        ScannerActivity scanner = open(node, ScannerActivity.class);

        scanner.onScanResultCallback(new Result("SN-2026-0042", null, null, BarcodeFormat.QR_CODE));
        assertEquals("SN-2026-0042", shadowOf(scanner).getResultIntent().getStringExtra(ScannerActivity.SCAN_RESULT_KEY));
        back(scanner);
        assertEquals("SN-2026-0042", ((TextView) row(list(node), 8).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void reassignPicksTeamUsersInTheListAndBySearch() {
        TaskDetailActivity detail = openDetail("1006");
        click(detail.findViewById(R.id.btn_assign));
        UserPickerActivity picker = open(detail, AssignTaskActivity.class);
        assertEquals("转派", ((TextView) picker.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView users = picker.findViewById(R.id.rv_user);
        RecyclerView selected = picker.findViewById(R.id.rv_selected_user);
        assertEquals(3, users.getAdapter().getItemCount());

        click(rowShowing(users, "陈师傅"));
        assertEquals(1, selected.getAdapter().getItemCount());

        click(picker.findViewById(R.id.search_bar));
        UserPickerSearchActivity search = open(picker, UserPickerSearchActivity.class);
        EditText key = search.findViewById(R.id.et_search);
        key.setText("主管");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_user);
        assertEquals(1, found.getAdapter().getItemCount());
        click(row(found, 0));
        click(search.findViewById(R.id.btn_cancel));
        back(search);
        assertEquals(2, selected.getAdapter().getItemCount());

        click(picker.findViewById(R.id.btn_confirm));
        back(picker);
        JSONArray handlers = server.store().find("tasks", "task_id", "1006").getJSONArray("handlerArr");
        assertEquals(2, handlers.size());
        assertEquals(103, handlers.getJSONObject(0).getIntValue("user_id"));
        assertEquals(102, handlers.getJSONObject(1).getIntValue("user_id"));
    }

    // --- how the callers are reached and how their pickers answer

    private TaskDetailActivity openDetail(String taskId) {
        MainActivity main = login();
        Task task = TaskParser.parseTask(Store.copy(server.store().find("tasks", "task_id", taskId)));
        main.startActivity(new Intent(main, TaskDetailActivity.class).putExtra("INTENT_KEY_TASK", task));
        return open(main, TaskDetailActivity.class);
    }

    private CompleteNodeActivity handle(String taskId) {
        TaskDetailActivity detail = openDetail(taskId);
        click(detail.findViewById(R.id.btn_handle));
        return open(detail, CompleteNodeActivity.class);
    }

    private JSONObject field(String taskId, String key) {
        for (Object field : server.store().find("tasks", "task_id", taskId).getJSONArray("fields")) {
            if (key.equals(((JSONObject) field).getString("key"))) {
                return (JSONObject) field;
            }
        }
        return null;
    }

    /** Builds the screen from started, as a device hands it over (the extras through a parcel). */
    private <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = nextIntent(from, cls);
        T activity = Robolectric.buildActivity(cls, parcelled(intent)).setup().get();
        mCallers.put(activity, new Object[]{from, intent});
        flush();
        return activity;
    }

    /** The finished screen's result goes back to the screen that started it. */
    private void back(Activity finished) {
        assertTrue(finished.isFinishing());
        Object[] caller = mCallers.get(finished);
        shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        flush();
    }

    /** A tap, then what it posts runs (ButterKnife takes the next tap once its frame is over). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** The row (of the innermost list) that shows text, scrolled into view. */
    private View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View found = find(row(list, i), text);
            while (found != null && !(found.getParent() instanceof RecyclerView)) {
                found = (View) found.getParent();
            }
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError(text + " is not shown");
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
