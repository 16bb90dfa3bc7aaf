/*
 * Tests the login screen end to end: the privacy consent dialog and its links, field checks,
 * backend errors, choosing among several teams, accounts without an enabled team, and automatic
 * login from the saved credentials. Each test builds LoginActivity with Robolectric, reads its
 * toasts, dialogs and started activities, and checks the logged-in user singleton and the
 * "LoginInfo" preferences where the account, password and chosen team are kept. The auto-login
 * tests act out a new process start by clearing the login flag and token, while leaving the saved
 * preferences in place.
 */
package com.minetia.com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.main.MainActivity;
import com.minetia.com.privacy.PrivacyPolicyActivity;
import com.minetia.com.teampicker.TeamPickerActivity;
import com.minetia.com.userProtocol.UserProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LoginTest extends AppTest {

    /**
     * Fills both fields and taps login without waiting, so the caller decides whether to read a
     * local toast at once or poll for a server reply.
     */
    private LoginActivity clickLogin(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * Preferences where a successful login keeps Account, Password and Team; Team reads 0 when
     * nothing is saved.
     */
    private SharedPreferences loginInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void consentDialog_linksOpenTheTexts_agreeIsRememberedAndAsksPermissions() {
        SharedPreferences privacy = RuntimeEnvironment.getApplication().getSharedPreferences("Privacy", Context.MODE_PRIVATE);
        // Clearing the consent flag synchronously with commit makes the next LoginActivity start
        // show the dialog.
        privacy.edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The spans appear in text order: the first opens the service agreement, the second the
        // privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(content);
        UserProtocolActivity protocol = next(login, UserProtocolActivity.class);
        assertEquals("服务协议", ((TextView) protocol.findViewById(R.id.toolbar_title)).getText().toString());
        links[1].onClick(content);
        PrivacyPolicyActivity policy = next(login, PrivacyPolicyActivity.class);
        assertEquals("隐私政策", ((TextView) policy.findViewById(R.id.toolbar_title)).getText().toString());

        // Agreeing must close the dialog, save the flag and then ask for location permission.
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(privacy.getBoolean("Privacy", false));
        assertTrue(Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // agreed once: no dialog on the next start
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The same dialog object is still the latest one, so no new dialog appeared for the second
        // start.
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void consentDialog_rejectEndsTheApp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Privacy", Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_reject).performClick();
        // Rejecting the consent kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void login_oneEnabledTeam_goesToMainAndKeepsTheLogin() {
        MainActivity main = login();
        assertNotNull(main);
        LoginUser user = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        assertTrue(user.isLogin());
        assertEquals(server.store().user(101).getString("account"), user.getAccount());
        assertEquals(ACCOUNT, loginInfo().getString("Account", ""));
        assertEquals(PASSWORD, loginInfo().getString("Password", ""));
        // The only enabled team of this account is team 1, and it is saved as the team to use.
        assertEquals(1, loginInfo().getInt("Team", 0));
    }

    @Test
    public void login_emptyFields_showTheirMessage() {
        // Each empty field gives its own toast, checked without waiting, before any request is
        // sent.
        clickLogin("", PASSWORD);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        clickLogin(ACCOUNT, "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void login_wrongPassword_showsTheBackendMessage() {
        clickLogin(ACCOUNT, "654321");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected password must leave the user logged out.
        assertFalse(DataHandler.getInstance().getUserDataHandler().getLoginUser().isLogin());
    }

    @Test
    public void login_severalTeams_pickingOneLogsInToIt() {
        // This account belongs to two teams, so login shows the team picker instead of the main
        // screen.
        LoginActivity login = clickLogin("13800000002", PASSWORD);
        TeamPickerActivity picker = next(login, TeamPickerActivity.class);
        RecyclerView list = picker.findViewById(R.id.rv_teams);
        assertEquals(2, list.getAdapter().getItemCount());
        // RecyclerView creates child views only after measure and layout; without these,
        // getChildAt(1) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        TextView second = list.getChildAt(1).findViewById(R.id.tv_team_name);
        assertEquals("家装服务二队", second.getText().toString());

        list.getChildAt(1).performClick();
        next(picker, MainActivity.class);
        // After a team is picked, the picker finishes, so Back does not return to it.
        assertTrue(picker.isFinishing());
        LoginUser user = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        assertEquals(2, user.getTeam().getTeamId());
        // The chosen team id 2 replaces any earlier choice in the saved preferences.
        assertEquals(2, loginInfo().getInt("Team", 0));
    }

    @Test
    public void login_teamNotEnabledOrNoTeam_showsNoService() {
        // The first attempt uses the account as seeded, and it has no enabled team.
        next(clickLogin("13800000003", PASSWORD), LoginFailedActivity.class);

        // Removing the account's row from the users table covers the case with no team at all;
        // both cases must end on the same failure screen.
        server.store().table("users").removeIf(u -> "13800000003".equals(((com.alibaba.fastjson.JSONObject) u).getString("account")));
        LoginFailedActivity failed = next(clickLogin("13800000003", PASSWORD), LoginFailedActivity.class);
        assertEquals("提示", ((TextView) failed.findViewById(R.id.toolbar_title)).getText().toString());
        assertFalse(DataHandler.getInstance().getUserDataHandler().getLoginUser().isLogin());
    }

    @Test
    public void autoLogin_afterALogin_aNewStartGoesStraightToMain() {
        login();
        // a new start of the process: nobody logged in, the saved login in prefs
        LoginUser user = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        // Clearing the flag and the token acts like a fresh process: the in-memory session is gone
        // while the preferences still hold the login.
        user.setLogin(false);
        user.setToken(null);
        setTop(new ComponentName(RuntimeEnvironment.getApplication(), LoginActivity.class));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account field is filled in from the saved preferences.
        assertEquals(ACCOUNT, ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        // The main screen opens before the background login finishes, so the login flag and the
        // token are polled afterwards.
        next(login, MainActivity.class);
        waitFor(user::isLogin);
        assertNotNull(user.getToken());
    }

    @Test
    public void autoLogin_savedPasswordNoLongerValid_asksForItOnce() {
        login();
        LoginUser user = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        user.setLogin(false);
        user.setToken(null);
        // Changing the stored password makes the saved credentials fail on the next automatic
        // login.
        server.store().find("accounts", "account", ACCOUNT).put("password", "changed");
        setTop(new ComponentName(RuntimeEnvironment.getApplication(), LoginActivity.class));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        setTop(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
        // the main screen opens at once, then the failed login brings a login screen on top (last started first)
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity again = next(login, LoginActivity.class);
        next(login, MainActivity.class);
        // After the failed automatic login the saved team is cleared to 0.
        assertEquals(0, loginInfo().getInt("Team", 0));
        assertEquals(ACCOUNT, ((EditText) again.findViewById(R.id.et_account)).getText().toString());
        // Nothing is started from the new login screen, so it asks for the password once and does
        // not retry.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
