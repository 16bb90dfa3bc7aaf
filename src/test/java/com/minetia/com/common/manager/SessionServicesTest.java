/*
 * Checks the session-wide services that run around a login: notification channels and their
 * sounds, push-token registration, location upload, the heartbeat, and turning socket messages
 * into local broadcasts and sounds. Each test drives the app through the inherited login and
 * in-process server, then polls the server's store or the recorded side effects with waitFor until
 * the expected state appears. The two lists collect what the app emits (broadcast actions in
 * arrival order, media players as they are created), so assertions can check both content and
 * order. Because singletons survive between tests, the location test resets uploader fields by
 * reflection and the after-hook clears the stored position.
 */
package com.minetia.com.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.AppTest;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.helper.SettingHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class SessionServicesTest extends AppTest {

    /**
     * Actions of local broadcasts caught by receivers registered through listen, in the order they
     * arrived; the payment test reads positions in this list.
     */
    private final List<String> broadcasts = new ArrayList<>();
    /**
     * Every MediaPlayer the app creates while the create listener is set, so the number of sounds
     * played can be counted.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /**
     * Registers one receiver for all the given actions on the application's LocalBroadcastManager.
     * Global broadcasts sent through Context are not recorded here.
     */
    private void listen(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // The receiver is never unregistered, so it must write only to this test instance's list.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    @After
    public void forgetTheLocation() {
        // statics outlive the test: a later one starts as a new process, with no position
        DataHandler.getInstance().getUserDataHandler().getLoginUser().setLocation(null);
    }

    /**
     * Channels are checked before login because the assertions need them to exist once the
     * application has started.
     */
    @Test
    public void startUp_channelsWithSounds_andThePushTokenReachesTheBackend() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("默认", manager.getNotificationChannel("zsk3_push_channel_default").getName().toString());
        NotificationChannel toDo = manager.getNotificationChannel("zsk3_push_channel_to_do");
        // The to-do channel must carry its own raw sound resource and vibration; the grab channel
        // gets a different sound.
        assertEquals(Uri.parse("android.resource://com.minetia.com/raw/pending_task"), toDo.getSound());
        assertTrue(toDo.shouldVibrate());
        assertEquals(Uri.parse("android.resource://com.minetia.com/raw/grab_task"),
                manager.getNotificationChannel("zsk3_push_channel_grab").getSound());

        login();
        JSONObject user = server.store().user(101);
        // The login request must send this installation's UUID, which the server stores on the
        // user row.
        assertEquals(DataHandler.getInstance().getAppDataHandler().getUUID(), user.getString("uuid"));
        // Device registration happens after login and in the background, so the test polls until
        // the device object appears.
        waitFor(() -> server.store().user(101).getJSONObject("device") != null);
        JSONObject device = server.store().user(101).getJSONObject("device");
        assertEquals(3, device.getIntValue("platform"));
        // The token stored by the server must equal the private mDeviceToken held by the
        // PushServiceManager singleton, which shows the same token was passed on.
        assertEquals(ReflectionHelpers.getField(PushServiceManager.getInstance(), "mDeviceToken"), device.getString("token"));
    }

    @Test
    public void afterLogin_locationIsUploadedAndTheHeartbeatReachesTheSocket() {
        listen("GET_USER_LOCATION_BROADCAST");
        // Permissions are granted before login so that the location service can start once the
        // session begins.
        grantLocation();
        // a new process: the uploader listens to this application's location and has uploaded nothing yet
        LocationUploader uploader = LocationUploader.getInstance();
        // The timestamp is reset to zero and the service is rebuilt on the uploader's own
        // mListener, so an earlier test's upload cannot hold this one back.
        ReflectionHelpers.setField(uploader, "mLastUploadTimestamp", 0L);
        ReflectionHelpers.setField(uploader, "mLocationService", new AmapLocationService(
                RuntimeEnvironment.getApplication(), ReflectionHelpers.getField(uploader, "mListener")));
        login();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2389);
        fix.setLongitude(121.4845);
        Context app = RuntimeEnvironment.getApplication();
        // The shadow LocationManager passes this fix to its registered listeners, and those
        // listeners feed the uploader.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        // Exact equality holds only if the latitude reaches the server unchanged; the later
        // asserts allow a tolerance of 1e-6.
        waitFor(() -> server.store().user(101).getJSONObject("location").getDoubleValue("lat") == 31.2389);
        JSONObject location = server.store().user(101).getJSONObject("location");
        assertEquals(121.4845, location.getDoubleValue("lng"), 1e-6);
        assertEquals(31.2389, location.getDoubleValue("lat"), 1e-6);
        // Without a geocoded address, the upload must carry this fixed placeholder text.
        assertEquals("未知位置", location.getString("addr"));
        assertTrue(broadcasts.contains("GET_USER_LOCATION_BROADCAST"));
        // Besides uploading, the fix must be stored on the logged-in user, which is why the
        // after-hook clears it again.
        assertEquals(31.2389, DataHandler.getInstance().getUserDataHandler().getLoginUser().getLocation().getLatitude(), 1e-6);

        // The heartbeat is recorded by the server only after the socket is connected, so this wait
        // also proves the socket was up.
        waitFor(() -> server.store().user(101).get("heartbeat") != null);
    }

    @Test
    public void socketMessages_becomeBroadcastsAndSoundsAsSet() {
        // The create listener runs for every MediaPlayer the app builds, so players.size() counts
        // sounds started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        listen("RECEIVE_NEW_TO_DO_TASK_BROADCAST", "RECEIVE_NEW_GRAB_TASK_BROADCAST", "CLIENT_DID_PAY_BROADCAST");
        login();
        // Pushes sent before the socket is connected would be lost, so the test waits for a
        // connection.
        waitFor(() -> server.sockets(101) > 0);

        // Message type 5 must produce the to-do broadcast and exactly one player.
        server.push(101, 5, new JSONObject());
        waitFor(() -> broadcasts.contains("RECEIVE_NEW_TO_DO_TASK_BROADCAST") && players.size() == 1);
        // Under the shadow a short sound may already have finished, so either state counts as
        // played.
        assertTrue(shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED
                || shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);

        server.push(101, 3, new JSONObject());
        waitFor(() -> broadcasts.contains("RECEIVE_NEW_GRAB_TASK_BROADCAST") && players.size() == 2);

        // With the new-task sound setting off, the messages that follow must not create further
        // players.
        SettingHelper.setNewTaskSoundNotice(false);
        server.push(101, 6, new JSONObject());
        JSONObject paid = new JSONObject();
        paid.put("desc", "客户已支付 ¥100");
        server.push(101, 11, paid);
        waitFor(() -> broadcasts.contains("CLIENT_DID_PAY_BROADCAST"));
        // Index 3 means message 6 added one of the listened broadcasts after the to-do and grab
        // ones, and before the payment broadcast.
        assertEquals(3, broadcasts.indexOf("CLIENT_DID_PAY_BROADCAST"));
        // Still two players: neither message 6 nor the payment message played a sound once the
        // setting was off.
        assertEquals(2, players.size());
    }

    /** The user allowed location when asked after the consent dialog. */
    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
