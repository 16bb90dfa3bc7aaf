package com.minetia.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.minetia.com.common.application.SKApplication;
import com.minetia.com.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The program starts: Robolectric creates SKApplication from the manifest, and the manifest's
 * launcher activity shows the login form.
 */
public class StartTest extends AppTest {

    /** Starts the launcher activity the manifest names, as the device's launcher would. */
    static Activity launch() throws ClassNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    @Test
    public void programStartsOnTheLoginForm() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SKApplication);
        assertSame(RuntimeEnvironment.getApplication(), SKApplication.getContext());

        Activity activity = launch();

        assertTrue(activity instanceof LoginActivity);
        EditText account = activity.findViewById(R.id.et_account);
        assertEquals(View.VISIBLE, account.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_password).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
        assertEquals("", account.getText().toString());
    }
}
