package com.minetia.com.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Registers with Xiaomi push; the registration id comes back to MiPushMessageReceiver.
 */
public class MiPushAgent {

    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public static void init(Context context) {
        MiPushClient.registerPush(context, APP_ID, APP_KEY);
    }
}
