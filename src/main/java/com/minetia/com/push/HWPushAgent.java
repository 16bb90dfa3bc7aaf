/*
 * Fetches the Huawei push token on a new background thread and, if one comes back, passes it to
 * PushServiceManager on the main thread; an API failure is only logged.
 */
package com.minetia.com.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.minetia.com.common.manager.PushServiceManager;

/**
 * Gets the Huawei push token (off the main thread, as HMS requires) and hands it to
 * PushServiceManager.
 */
public class HWPushAgent {

    private static final String TAG = "HWPushAgent";
    private static final String APP_ID = "YOUR_HMS_APP_ID";

    public static void getToken(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String token = HmsInstanceId.getInstance(context).getToken(APP_ID, "HCM");
                    // An empty token gets no callback, so PushServiceManager hears nothing, just
                    // as when the call fails.
                    if (TextUtils.isEmpty(token)) {
                        return;
                    }
                    // Posting to the main looper means PushServiceManager is only called on the
                    // main thread, whichever thread fetched the token.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PushServiceManager.getInstance().onGetHWToken(token);
                        }
                    });
                } catch (ApiException e) {
                    Log.e(TAG, "getToken failed: " + e.getMessage());
                }
            }
        }).start();
    }
}
