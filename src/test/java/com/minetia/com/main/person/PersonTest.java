/*
 * Exercises the person tab and the screens reached from it, with user 101 logged in against the
 * fake server. personTab logs in and switches to the tab. header is the first row of the personal
 * list, which holds the name, the team, the month summary and the links to commission, wallet and
 * withdrawal records. user() returns user 101's record in the server store; tests put values on it
 * before opening a screen and read it afterwards to see what the app wrote. Other helpers open the
 * wallet and settings screens and page a list to its end.
 */
package com.minetia.com.main.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.activity.photopicker.PhotoPickerActivity;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.common.widget.loadmore.LoadMoreAdapter;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.forgetpwd.ForgetPasswordActivity;
import com.minetia.com.helper.SettingHelper;
import com.minetia.com.login.LoginActivity;
import com.minetia.com.main.MainActivity;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.main.person.percentage.PercentageActivity;
import com.minetia.com.main.person.setting.about.AboutActivity;
import com.minetia.com.main.person.setting.list.SettingActivity;
import com.minetia.com.main.person.userinfo.UserInfoActivity;
import com.minetia.com.main.person.wallet.detail.WalletDetailActivity;
import com.minetia.com.main.person.wallet.wallet.WalletActivity;
import com.minetia.com.main.person.withdrawlrecord.WithdrawalRecordActivity;
import com.minetia.com.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PersonTest extends AppTest {

    private MainActivity personTab() {
        MainActivity main = login();
        main.findViewById(R.id.tv_tab_person).performClick();
        // The flush after the tab click lets the tab's first load finish before tests read the
        // header.
        flush();
        return main;
    }

    private View header(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_personal);
        // findViewByPosition returns only a row that is laid out, so it is null if the header is
        // not on screen.
        return list.getLayoutManager().findViewByPosition(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JSONObject user() {
        // Changes made through put reach the fake server's answers, and the balance test below
        // relies on this.
        return server.store().user(101);
    }

    @Test
    public void headerShowsUserTeamAndMonthSummaryOnFirstShow() {
        View header = header(personTab());
        assertEquals("王师傅", text(header, R.id.tv_personal_name));
        assertEquals("城市服务一队", text(header, R.id.tv_personal_team));
        // Task 1014 was finished today, so this month has at least one task with commission.
        assertNotEquals("0", text(header, R.id.tv_finish_number));
        // Checked only as non-zero, so the test holds whatever else the month contains.
        assertNotEquals("0.0", text(header, R.id.tv_percentage_number));
    }

    @Test
    public void profileRenamesAndUploadsTheAvatar() throws Exception {
        MainActivity main = personTab();
        header(main).findViewById(R.id.iv_avatar).performClick();
        UserInfoActivity info = next(main, UserInfoActivity.class);
        // The profile shows the logged-in user's phone number.
        assertEquals("13800000001", text(info.findViewById(android.R.id.content), R.id.tv_phone_number));

        EditText name = info.findViewById(R.id.et_name);
        // A name that the server refuses leaves the cached name as it was.
        name.setText("  ");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Read from the locally cached login user, which keeps the old name after the refusal.
        assertEquals("王师傅", DataHandler.getInstance().getUserDataHandler().getLoginUser().getUser().getName());

        name.setText("王大锤");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        flush();
        // A valid name reaches the server record.
        assertEquals("王大锤", user().getString("user_name"));

        info.findViewById(R.id.iv_avatar).performClick();
        // Tapping the avatar opens the photo picker, and its result is fed back by hand below.
        Intent picker = shadowOf(info).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // A real 8×8 JPEG in the cache dir gives the upload actual bytes to send.
        File photo = new File(info.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getAbsolutePath());
        // The picked paths come back under EXTRA_SELECTED_PHOTOS.
        Intent result = new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", photos);
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, result);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = user().getString("avatar");
        // The saved avatar is a URL on the fake server. Cutting off the origin leaves the object
        // path, so origin + /x gives /x, and the bytes stored there must not be empty.
        assertTrue(avatar, avatar.startsWith(server.origin() + "/"));
        assertTrue(server.objects().get(avatar.substring(server.origin().length())).length > 0);
    }

    @Test
    public void emptyPhotoPickChangesNothing() {
        MainActivity main = personTab();
        header(main).findViewById(R.id.iv_avatar).performClick();
        UserInfoActivity info = next(main, UserInfoActivity.class);
        String before = user().getString("avatar");
        info.findViewById(R.id.iv_avatar).performClick();
        Intent picker = shadowOf(info).getNextStartedActivity();
        // An OK result with an empty photo list uploads nothing, and the server avatar stays as it
        // was.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>()));
        flush();
        assertEquals(before, user().getString("avatar"));
    }

    @Test
    public void commissionShowsTodaysSettlesAndOpensTheTask() {
        MainActivity main = personTab();
        // The first header item opens the commission screen.
        header(main).findViewById(R.id.ll_first_item).performClick();
        PercentageActivity percentage = next(main, PercentageActivity.class);
        flush();
        // One task, with 35.00 in commission.
        assertEquals("1", ((TextView) percentage.findViewById(R.id.tv_task_number)).getText().toString());
        assertEquals("35.00", ((TextView) percentage.findViewById(R.id.tv_percentage_money)).getText().toString());

        RecyclerView list = ((RefreshLayout) percentage.findViewById(R.id.refresh_layout)).getRecyclerView();
        View row = list.getLayoutManager().findViewByPosition(0);
        // The copy button puts the row's number on the clipboard, and tapping the row opens task
        // 1014.
        row.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) percentage.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("881014", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.performClick();
        Task task = nextIntent(percentage, TaskDetailActivity.class).getParcelableExtra("INTENT_KEY_TASK");
        assertEquals("1014", task.getTaskId());
    }

    /**
     * Opens the wallet from the header's second item and lets its balance load.
     */
    private WalletActivity wallet() {
        MainActivity main = personTab();
        header(main).findViewById(R.id.ll_second_item).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        flush();
        return wallet;
    }

    /**
     * Picks a preset amount, then asks to withdraw; the flush after each tap lets the selection
     * and then the request finish in turn.
     */
    private void withdraw(WalletActivity wallet, int amountButton) {
        wallet.findViewById(amountButton).performClick();
        flush();
        wallet.findViewById(R.id.btn_withdrawal).performClick();
        flush();
    }

    @Test
    public void withdrawLowersTheBalanceAndLogsIt() {
        WalletActivity wallet = wallet();
        assertEquals("¥1288.50", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
        int logs = server.store().rows("withdrawLogs").size();
        // Withdrawing 500 opens a confirm dialog that shows a 3.00 charge.
        withdraw(wallet, R.id.btn_500_yuan);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("3.00元", ((TextView) dialog.findViewById(R.id.tv_charge)).getText().toString());
        dialog.findViewById(R.id.btn_withdrawal).performClick();
        waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // 1288.50 − 500 = 788.50: the balance drops by the amount only, not by the charge, and one
        // withdrawal log is added.
        assertEquals(788.5, user().getDoubleValue("balance"), 0.001);
        assertEquals(logs + 1, server.store().rows("withdrawLogs").size());
        assertEquals("¥788.50", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    public void withdrawMoreThanTheBalanceIsRefused() {
        // Set before the wallet opens, so it loads a balance of 100, below the 500 asked for.
        user().put("balance", 100);
        WalletActivity wallet = wallet();
        withdraw(wallet, R.id.btn_500_yuan);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(100, user().getDoubleValue("balance"), 0.001);
    }

    @Test
    public void bindingWeChatStoresTheAccountAndReopensTheWithdrawal() {
        // Clearing the WeChat binding makes the withdraw dialog offer to bind first.
        user().put("wx_openid", null);
        user().put("wx_name", null);
        WalletActivity wallet = wallet();
        withdraw(wallet, R.id.btn_10_yuan);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("绑定微信", ((TextView) dialog.findViewById(R.id.btn_withdrawal)).getText().toString());
        dialog.findViewById(R.id.btn_withdrawal).performClick();

        // The WeChat app answers the auth request through WXEntryActivity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the SDK's success code. The app passes the code on, and the server stores
        // the matching openid.
        resp.errCode = 0;
        resp.code = "wxcode-lee";
        entry.onResp(resp);
        flush();

        assertEquals("oWX_lee102", user().getString("wx_openid"));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // A new dialog replaces the first one and shows the bound account and the confirm label.
        assertNotEquals(dialog, again);
        assertEquals("李主管的微信", ((TextView) again.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("确认提现", ((TextView) again.findViewById(R.id.btn_withdrawal)).getText().toString());
    }

    @Test
    public void walletDetailAndWithdrawalRecordsPageToTheirTotals() {
        MainActivity main = personTab();
        header(main).findViewById(R.id.ll_second_item).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        flush();
        wallet.findViewById(R.id.btn_detail).performClick();
        WalletDetailActivity detail = next(wallet, WalletDetailActivity.class);
        flush();
        // Every balance log of user 101 must be shown once all pages have loaded.
        assertEquals(server.store().where("balanceLogs", r -> r.getIntValue("user_id") == 101).size(),
                loadAll(detail));
        RecyclerView logs = ((RefreshLayout) detail.findViewById(R.id.refresh_layout)).getRecyclerView();
        // Row 2 is a 200.00 withdrawal, shown with a minus sign.
        assertEquals("-200.00", ((TextView) row(logs, 2).findViewById(R.id.tv_money)).getText().toString());

        // The header of the main activity behind is still usable to open the withdrawal records.
        header(main).findViewById(R.id.ll_third_item).performClick();
        WithdrawalRecordActivity records = next(main, WithdrawalRecordActivity.class);
        flush();
        assertEquals(server.store().where("withdrawLogs", r -> r.getIntValue("user_id") == 101).size(),
                loadAll(records));
    }

    /** Scrolls to the end of the list until it stops loading pages; returns the rows it shows. */
    private int loadAll(Activity activity) {
        RecyclerView list = ((RefreshLayout) activity.findViewById(R.id.refresh_layout)).getRecyclerView();
        LoadMoreAdapter adapter = (LoadMoreAdapter) list.getAdapter();
        // Runs at most five rounds. Each round jumps to the last row, then nudges the list by one
        // pixel and stops it so a scroll event fires and the adapter can ask for the next page. A
        // list that needs more rounds fails the assertion below.
        for (int i = 0; i < 5 && adapter.isShowLoadMore(); i++) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            flush();
            list.smoothScrollBy(0, 1);
            list.stopScroll();
            flush();
        }
        assertFalse(adapter.isShowLoadMore());
        // Once the load-more footer is gone, the item count equals the number of data rows, which
        // is what the callers compare against the server.
        return adapter.getItemCount();
    }

    private SettingActivity settings() {
        MainActivity main = personTab();
        RecyclerView list = main.findViewById(R.id.rv_personal);
        // Row 1 of the personal list is the settings entry.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.layout).performClick();
        return next(main, SettingActivity.class);
    }

    private View settingRow(SettingActivity settings, int position) {
        RecyclerView list = settings.findViewById(R.id.rv_setting);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void settingsStoreSoundSwitchesAndOpenTheirScreens() {
        SettingActivity settings = settings();
        assertTrue(SettingHelper.isNewTaskSoundNotice());
        ((Switch) settingRow(settings, 1).findViewById(R.id.btn_switch)).setChecked(false);
        assertFalse(SettingHelper.isNewTaskSoundNotice());
        assertTrue(SettingHelper.isTaskPoolSoundNotice());

        settingRow(settings, 0).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Row 6 runs the version check, and row 5 opens the about screen with the app version.
        settingRow(settings, 6).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        settingRow(settings, 5).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        assertEquals("V1.2.34", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void logoutReturnsToLoginAndForgetsTheSavedLogin() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(settings, LoginActivity.class);
        assertFalse(DataHandler.getInstance().getUserDataHandler().getLoginUser().isLogin());
        // After logout, the team saved in the LoginInfo preferences reads 0, the default.
        assertEquals(0, settings.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).getInt("Team", 0));
    }
}
