/*
 * Stand-in for Huawei HMS push's HmsInstanceId (HMS push SDK, not served here). getToken does what
 * the push service does for an app: it gives this install a push token for the app id (made once,
 * then kept in the app's preferences). An empty app id fails with an ApiException.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    // HMS status code for a missing or wrong app id.
    private static final int ERROR_ARGUMENTS_INVALID = 907135000;
    private final Context mContext;

    private HmsInstanceId(Context context) {
        mContext = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException(ERROR_ARGUMENTS_INVALID, "app id is empty");
        }
        SharedPreferences prefs = mContext.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
        String key = "token_" + appId + "_" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }
}
