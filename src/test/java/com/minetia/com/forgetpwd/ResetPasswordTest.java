/*
 * Tests the forgotten-password screen reached from the login screen: requesting a code, the phone
 * checks, the countdown on the code button, the reset itself and the show-password toggle. Taps go
 * through click, which runs the main looper after each one, and typing only sets the field text.
 * The code is read back from the server's sms table, so the successful path ends with a real login
 * using the new password.
 */
package com.minetia.com.forgetpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.AppTest;
import com.minetia.com.R;
import com.minetia.com.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class ResetPasswordTest extends AppTest {

    /**
     * Opens the reset screen through the login screen's forget-password button. The next helper
     * returns the activity that button started.
     */
    private ForgetPasswordActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forget_pwd).performClick();
        return next(login, ForgetPasswordActivity.class);
    }

    /** A person's taps come apart in time: the main looper runs between them (ButterKnife's debounce). */
    private static void click(ForgetPasswordActivity a, int id) {
        a.findViewById(id).performClick();
        // Without this idle, queued main-thread work such as toasts and countdown ticks would not
        // run before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(ForgetPasswordActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void reset_withTheIssuedCode_changesThePassword() {
        ForgetPasswordActivity reset = open();
        Button getCode = reset.findViewById(R.id.btn_get_verify_code);
        type(reset, R.id.et_phone_number, ACCOUNT);
        click(reset, R.id.btn_get_verify_code);
        // The button is disabled only after the server accepts the request, so the test polls
        // instead of asserting at once.
        waitFor(() -> !getCode.isEnabled());
        // The countdown starts at 60 seconds; the test later advances the clock by the same amount
        // to see it end.
        assertEquals("60s后重新获取", getCode.getText().toString());
        List<JSONObject> sms = server.store().rows("sms");
        assertEquals(1, sms.size());
        // Exactly one code was issued, and its type must be 2.
        assertEquals(2, sms.get(0).getIntValue("type"));

        // A leading "x" makes the code wrong while keeping its digits, so the server must reject
        // it and the screen must stay open.
        type(reset, R.id.et_verify_code, "x" + sms.get(0).getString("code"));
        type(reset, R.id.et_new_password, "abc123");
        click(reset, R.id.btn_reset_pwd);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        type(reset, R.id.et_verify_code, sms.get(0).getString("code"));
        click(reset, R.id.btn_reset_pwd);
        // Success finishes the activity, which is why the test waits on isFinishing.
        waitFor(reset::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        // Sixty seconds of virtual main-looper time run out the countdown, so the button returns
        // to its enabled state and first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        // Logging in with the new password proves the server stored it.
        login(ACCOUNT, "abc123");
    }

    @Test
    public void getCode_checksThePhone() {
        ForgetPasswordActivity reset = open();
        click(reset, R.id.btn_get_verify_code);
        // The empty-phone toast is checked without waiting, so this check must run before any
        // network call.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_phone_number, "13900000000");
        click(reset, R.id.btn_get_verify_code);
        // An unregistered number is rejected by the server and its message is shown as a toast.
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // After a rejected request the button must stay enabled, so no countdown was started.
        assertTrue(reset.findViewById(R.id.btn_get_verify_code).isEnabled());
    }

    @Test
    public void eyeButton_showsAndHidesThePassword() {
        ForgetPasswordActivity reset = open();
        EditText password = reset.findViewById(R.id.et_new_password);
        type(reset, R.id.et_new_password, "secret");
        click(reset, R.id.btn_visible_pwd);
        assertTrue(reset.findViewById(R.id.btn_visible_pwd).isSelected());
        assertFalse(isPassword(password.getInputType()));
        // Position 6 equals the length of "secret", so the cursor must be moved to the end when
        // the input type changes.
        assertEquals(6, password.getSelectionStart());
        click(reset, R.id.btn_visible_pwd);
        assertTrue(isPassword(password.getInputType()));
    }

    /**
     * True only for a text field with the password variation; both masks are needed because class
     * and variation share one int.
     */
    private static boolean isPassword(int type) {
        return (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                && (type & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }
}
