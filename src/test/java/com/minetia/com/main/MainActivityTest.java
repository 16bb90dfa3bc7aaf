/*
 * Tests the main screen after login: switching tabs and the status bar colour, the new-version
 * notice, the prompt to allow background running, being logged out when the account logs in on
 * another device, and losing and getting back the session when the app leaves and returns to the
 * foreground. Tabs are checked through the fragment that is not hidden, the prompts through the
 * dialogs recorded by the shadows, and the session through the user's token and the server's
 * socket count.
 */
package com.minetia.com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.login.LoginActivity;
import com.minetia.com.main.home.list.HomepageFragment;
import com.minetia.com.main.person.list.PersonFragment;
import com.minetia.com.main.worktable.list.WorktableFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class MainActivityTest extends AppTest {

    /**
     * Returns the one fragment that is not hidden, or null if all are hidden. It fails if two are
     * visible at once, because switching tabs hides the others instead of removing them.
     */
    private Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("one tab at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    private void tab(MainActivity main, int id, Class<? extends Fragment> fragment, int statusBar) {
        main.findViewById(id).performClick();
        // The tab switch is committed asynchronously, so pending work is flushed before the
        // fragment and selection state are read.
        flush();
        assertTrue(main.findViewById(id).isSelected());
        assertTrue(fragment.isInstance(shown(main)));
        // The window's status bar colour is compared with the value the tab is expected to set.
        assertEquals(statusBar, main.getWindow().getStatusBarColor());
    }

    @Test
    public void tabs_switchTheFragmentAndTheStatusBar() {
        MainActivity main = login();
        assertTrue(main.findViewById(R.id.tv_tab_homepage).isSelected());
        assertTrue(shown(main) instanceof HomepageFragment);
        tab(main, R.id.tv_tab_worktable, WorktableFragment.class, Color.parseColor("#129cff"));
        assertFalse(main.findViewById(R.id.tv_tab_homepage).isSelected());
        tab(main, R.id.tv_tab_person, PersonFragment.class, Color.parseColor("#129cff"));
        tab(main, R.id.tv_tab_homepage, HomepageFragment.class, Color.parseColor("#129cff"));
        // Visiting all three tabs leaves exactly three fragments, so coming back to a tab reuses
        // its fragment instead of adding a new one.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void entering_checksTheVersion() {
        // A newer version for channel 2 is set on the server before login, so the check on
        // entering the main screen finds it.
        server.store().find("versions", "channel", 2).put("version", "1.3.0");
        login();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message includes the version from the server with a "V" prefix added.
        assertEquals("新版本 V1.3.0 已发布，请更新后使用",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void entering_asksToLetTheAppRunInTheBackground() {
        MainActivity main = login();
        android.app.AlertDialog prompt = null;
        // Several dialogs may be shown on entry, so the prompt is chosen by its title among the
        // platform AlertDialogs.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog
                    && "后台运行设置".contentEquals(shadowOf((android.app.AlertDialog) dialog).getTitle())) {
                prompt = (android.app.AlertDialog) dialog;
            }
        }
        assertNotNull(prompt);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler runs on the main looper, so it is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, settings.getAction());
        // The intent targets this app's package through a package: URI.
        assertEquals("package:com.minetia.com", settings.getDataString());
    }

    @Test
    public void kickOut_loginElsewhere_returnsToLogin() throws Exception {
        MainActivity main = login();
        // the same account logs in on another device
        HttpURLConnection http = (HttpURLConnection) new URL(server.origin() + "/app/internal/common/login").openConnection();
        // The request is sent straight to the server with a different uuid, acting as a second
        // device logging in with the same account.
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"channel\":2,\"team_id\":1,\"account\":\"" + ACCOUNT + "\",\"password\":\"" + PASSWORD
                    + "\",\"uuid\":\"other-device\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());

        // the next call of this device: the person tab loads its summary
        main.findViewById(R.id.tv_tab_person).performClick();
        // The kick-out is noticed only on this device's next request, which the person tab makes
        // when it loads.
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals("您的账号在另一台设备上登录，您已被迫下线", ShadowToast.getTextOfLatestToast());
        assertFalse(DataHandler.getInstance().getUserDataHandler().getLoginUser().isLogin());
        // The main screen finishes, so Back cannot return to the expired session.
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingAndReturning_dropsTheSessionThenLogsInAgain() {
        login();
        LoginUser user = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        // The socket must be connected before leaving, so that closing it can be observed.
        waitFor(() -> server.sockets(101) > 0);
        String firstToken = user.getToken();

        loginController.pause().stop();
        mainController.pause().stop();
        // Stopping both screens clears the token right away, and the socket then closes on the
        // server.
        assertNull(user.getToken());
        waitFor(() -> server.sockets(101) == 0);

        mainController.restart().resume();
        // Two seconds of virtual main-looper time pass after resuming, before the test waits for
        // the new token and the new socket.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(() -> user.getToken() != null && server.sockets(101) > 0);
        // Coming back must start a new login, so the token must differ from the first one.
        assertFalse(firstToken.equals(user.getToken()));
        assertTrue(user.isLogin());
    }
}
