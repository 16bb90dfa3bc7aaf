package com.minetia.com.main.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.TextureMapView;
import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.common.manager.BroadcastSender;
import com.minetia.com.main.MainActivity;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The map tab: the pool of tasks waiting to be grabbed, seen by 王师傅 at 人民广场 (role range 3 km). */
public class MapTest extends AppTest {

    private MainActivity main;
    private View map;

    @Before
    public void allowLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private void openMap() {
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(31.2304, 121.4737));
        // The user's fix (LoginUser keeps the last one across logins) is at 人民广场.
        DataHandler.getInstance().getUserDataHandler().getLoginUser().setLocation(new AMapLocation(location(31.2304, 121.4737)));
        main = login();
        main.findViewById(R.id.tv_tab_map).performClick();
        flush();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapFragment) {
                map = fragment.getView();
            }
        }
    }

    private void setDistanceType(int type) {
        server.store().user(101).getJSONObject("role").put("handle_dist_type", type);
    }

    private String title() {
        return ((TextView) map.findViewById(R.id.tv_title)).getText().toString();
    }

    private CameraPosition camera() {
        return ((TextureMapView) map.findViewById(R.id.map_view)).getMap().getCameraPosition();
    }

    private List<View> markers() {
        ViewGroup mapView = map.findViewById(R.id.map_view);
        List<View> list = new ArrayList<>();
        for (int i = 0; i < mapView.getChildCount(); i++) {
            if (mapView.getChildAt(i).getTag() instanceof Marker) {
                list.add(mapView.getChildAt(i));
            }
        }
        return list;
    }

    private View marker(String taskId) {
        for (View view : markers()) {
            if (taskId.equals(((Task) ((Marker) view.getTag()).getObject()).getTaskId())) {
                return view;
            }
        }
        return null;
    }

    private float zIndex(String taskId) {
        return ((Marker) marker(taskId).getTag()).getZIndex();
    }

    private String cardText(int id) {
        return ((TextView) map.findViewById(R.id.summary_view).findViewById(id)).getText().toString();
    }

    @Test
    public void poolShowsTasksInRangeFittedOnTheMap() {
        openMap();

        // 1003 (延安西路, about 4.8 km away) is beyond the worker's 3 km.
        assertEquals("任务池 2", title());
        assertEquals(2, markers().size());
        assertEquals(null, marker("1003"));
        assertEquals(1f, zIndex("1001"), 0);
        assertEquals(0f, zIndex("1002"), 0);
        assertEquals(View.VISIBLE, map.findViewById(R.id.summary_view).getVisibility());
        assertEquals("南京东路100号", cardText(R.id.tv_address));
        assertEquals("待抢单", cardText(R.id.tv_status));
        assertEquals("抢单", cardText(R.id.btn_handle));
        // The camera frames both markers (their centre lies between them).
        assertTrue(camera().target.longitude > 121.4558 && camera().target.longitude < 121.4845);
        assertTrue(camera().target.latitude > 31.2291 && camera().target.latitude < 31.2389);
    }

    @Test
    public void roleWithoutLimitSeesTheWholePool() {
        setDistanceType(0);
        openMap();

        assertEquals("任务池 3", title());
        assertEquals(3, markers().size());
    }

    @Test
    public void tappingAMarkerSelectsItsTask() {
        openMap();
        float zoom = camera().zoom;

        marker("1002").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1f, zIndex("1002"), 0);
        assertEquals(0f, zIndex("1001"), 0);
        assertEquals("南京西路1266号", cardText(R.id.tv_address));
        assertEquals(31.2291, camera().target.latitude, 1e-6);
        assertEquals(121.4558, camera().target.longitude, 1e-6);
        assertEquals(zoom, camera().zoom, 0);
    }

    @Test
    public void listAndCardOpenTheTaskDetail() {
        openMap();

        map.findViewById(R.id.btn_list).performClick();
        RecyclerView list = map.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.nav_bar).getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        Intent intent = nextIntent(main, TaskDetailActivity.class);
        assertEquals("1002", ((Task) intent.getParcelableExtra("INTENT_KEY_TASK")).getTaskId());

        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.btn_map).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.nav_bar).getVisibility());
        map.findViewById(R.id.summary_view).performClick();
        intent = nextIntent(main, TaskDetailActivity.class);
        assertEquals("1001", ((Task) intent.getParcelableExtra("INTENT_KEY_TASK")).getTaskId());
    }

    @Test
    public void grabbingATaskTakesItOutOfThePoolOnce() {
        openMap();
        int[] grabBroadcasts = {0};
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                grabBroadcasts[0]++;
            }
        }, new IntentFilter("GRAB_TASK_BROADCAST"));

        map.findViewById(R.id.summary_view).findViewById(R.id.btn_handle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认抢单?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        flush();

        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, grabBroadcasts[0]);
        assertEquals("任务池 1", title());
        assertEquals(null, marker("1001"));
        JSONObject task = server.store().find("tasks", "task_id", "1001");
        assertEquals(101, task.getJSONArray("handlerArr").getJSONObject(0).getIntValue("user_id"));
    }

    @Test
    public void grabbingATaskAlreadyTakenFailsAndReloads() {
        openMap();
        server.store().find("tasks", "task_id", "1001").put("status_type", "3");

        map.findViewById(R.id.summary_view).findViewById(R.id.btn_handle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        flush();

        assertEquals("抢单失败", ShadowToast.getTextOfLatestToast());
        assertEquals("任务池 1", title());
        assertEquals("南京西路1266号", cardText(R.id.tv_address));
    }

    @Test
    public void cardCollapsesAndExpands() {
        openMap();
        View card = map.findViewById(R.id.summary_view);

        card.findViewById(R.id.btn_hide_summary).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(card.getTranslationY() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        card.findViewById(R.id.btn_hide_summary).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0f, card.getTranslationY(), 0);
    }

    @Test
    public void poolRefreshesOnPushesAndTabs() {
        openMap();

        // A new pool task pushed to the team (mType 3) reloads the pool.
        server.store().find("tasks", "task_id", "1003").put("position1", "121.4700,31.2300");
        server.pushTeam(1, 3, new JSONObject(), 0);
        waitFor(() -> "任务池 3".equals(title()));

        // Showing the tab again reloads it.
        server.store().find("tasks", "task_id", "1003").put("status_type", "3");
        main.findViewById(R.id.tv_tab_homepage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_tab_map).performClick();
        waitFor(() -> "任务池 2".equals(title()));
    }

    @Test
    public void newPositionOfTheUserGivesNewDistances() {
        openMap();
        assertNotEquals("距您约0m", cardText(R.id.tv_distance));

        // The user walks to 1001: LocationUploader keeps the fix and tells the screens on its next upload.
        DataHandler.getInstance().getUserDataHandler().getLoginUser().setLocation(new AMapLocation(location(31.2389, 121.4845)));
        BroadcastSender.sendGetUserLocationBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("距您约0m", cardText(R.id.tv_distance));
    }

    @Test
    public void emptyPoolCentresOnTheUser() {
        setDistanceType(1);
        openMap();

        assertEquals("任务池 0", title());
        assertEquals(0, markers().size());
        assertEquals(View.INVISIBLE, map.findViewById(R.id.summary_view).getVisibility());
        shadowOf(locationManager()).simulateLocation(location(31.2400, 121.5000));
        flush();
        assertEquals(31.2400, camera().target.latitude, 1e-6);
        assertEquals(121.5000, camera().target.longitude, 1e-6);
        assertEquals(15f, camera().zoom, 0);
    }
}
