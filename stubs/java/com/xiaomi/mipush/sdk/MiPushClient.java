/*
 * Stand-in for Xiaomi MiPush's MiPushClient (MiPush SDK, not served here). registerPush does what
 * the push service does for an app: it gives this install a registration id (made once, then kept
 * in the app's preferences) and hands the app's PushMessageReceiver a "register" command result
 * carrying it, through a broadcast to this package. An empty app id or key fails the command.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND_MESSAGE = "key_command";
    private static final String PREFS = "mipush";
    private static final String KEY_REG_ID = "regId";
    // MiPush's error code for an invalid app id or key.
    private static final long ERROR_INVALID_PAYLOAD = 70000001L;

    public static void registerPush(Context context, String appID, String appKey) {
        MiPushCommandMessage message;
        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(appKey)) {
            message = new MiPushCommandMessage(COMMAND_REGISTER, Collections.<String>emptyList(), ERROR_INVALID_PAYLOAD);
        } else {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String regId = prefs.getString(KEY_REG_ID, null);
            if (regId == null) {
                regId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_REG_ID, regId).apply();
            }
            message = new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L);
        }
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_COMMAND_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
