/*
 * Stand-in for AMap search's ServiceSettings (com.amap.api.services.core; the served SDK gets its
 * places from AMap's servers, which this host can't reach). The real SDK refuses to search until
 * the app says it showed and the user agreed to AMap's privacy terms; this stand-in searches a file
 * on the device, so it has nothing to hold back.
 */
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
