/*
 * Stand-in for AMap 3D map's MapsInitializer (com.amap.api.maps; no served 3dmap has
 * updatePrivacyShow/updatePrivacyAgree). The real SDK refuses to work until the app says it showed
 * and the user agreed to AMap's privacy terms; this stand-in sends nothing off the device, so it
 * has nothing to hold back.
 */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
