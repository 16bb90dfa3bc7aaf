package com.minetia.com.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceUtil {

    /**
     * True on Huawei's EMUI, which sets the system property ro.build.version.emui.
     */
    public static boolean isEMUI() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.build.version.emui"));
        } catch (Exception e) {
            return false;
        }
    }
}
