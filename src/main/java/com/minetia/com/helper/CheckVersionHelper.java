/*
 * Sends this app's version name to the backend and compares the answer with it part by part. It
 * stores whether a newer version exists in AppDataHandler before telling the optional callback.
 * When the backend's version is newer, it shows a dialog that opens the download address. A forced
 * update makes that dialog impossible to dismiss.
 */
package com.minetia.com.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.network.HTTPCallback;
import com.minetia.com.network.HTTPMgr;
import com.minetia.com.network.HTTPRequest;

/**
 * Asks the backend for the latest version; when it is newer than this app, notes it and offers the
 * download (a forced update cannot be put off).
 */
public class CheckVersionHelper {

    public interface Callback {
        void onGetNewVersion(String newVer, String address, boolean isForce);

        void isTheLatestVersion();
    }

    private static class SingleInstance {
        private static final CheckVersionHelper instance = new CheckVersionHelper();
    }

    public static CheckVersionHelper getInstance() {
        return SingleInstance.instance;
    }

    /**
     * Throws when the package manager cannot find this app's own package.
     */
    public static String currentVersion(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * The callback may be null.
     */
    public void checkVersion(final Activity activity, final Callback callback) {
        final String current;
        try {
            current = currentVersion(activity);
        } catch (PackageManager.NameNotFoundException e) {
            // Without a current version nothing is compared, so neither callback runs and the flag
            // keeps its last value.
            return;
        }
        JSONObject params = new JSONObject();
        params.put("channel", 2);
        params.put("version", current);
        // Sent without a token so the check works before login.
        HTTPRequest request = new HTTPRequest.Builder()
                .url("https://app-server.example:7101/app/internal/common/version")
                .params(params)
                .needToken(false)
                .build();
        HTTPMgr.sendRequest(request, new HTTPCallback<JSONObject>() {
            @Override
            public void success(JSONObject data, int n) {
                String newVer = data.getString("version");
                String address = data.getString("url");
                boolean isForce = data.getIntValue("is_force") == 1;
                // A missing "version" counts as not newer, so the app reports itself as up to
                // date.
                boolean hasNewVersion = newVer != null && compare(newVer, current) > 0;
                // Stored before any callback so the flag is current for code reacting to it.
                DataHandler.getInstance().getAppDataHandler().setHasNewVersion(hasNewVersion);
                if (!hasNewVersion) {
                    if (callback != null) {
                        callback.isTheLatestVersion();
                    }
                    return;
                }
                if (callback != null) {
                    callback.onGetNewVersion(newVer, address, isForce);
                }
                showUpdateDialog(activity, newVer, address, isForce);
            }

            @Override
            public void failure(int errCode, String msg) {
            }
        });
    }

    private void showUpdateDialog(final Activity activity, String newVer, final String address, boolean isForce) {
        // Showing a dialog on a finishing activity would fail, so the dialog is skipped.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("新版本 V" + newVer + " 已发布，请更新后使用")
                .setCancelable(!isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
                    }
                });
        if (!isForce) {
            builder.setNegativeButton("以后再说", null);
        }
        // show() must run first, since getButton returns the button only once the dialog exists.
        AlertDialog dialog = builder.show();
        if (isForce) {
            // Replaces the button's default click handling, which would dismiss the dialog, so a
            // forced update keeps the dialog open after the browser returns.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
                }
            });
        }
    }

    /**
     * Compares dotted version numbers part by part ("1.2.10" > "1.2.9").
     */
    private static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Missing parts count as 0, so "2.0" equals "2.0.0".
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? toInt(pa[i]) : 0;
            int vb = i < pb.length ? toInt(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // Strips non-digits first: "3-beta" becomes 3. An empty result or a number too large
            // for an int throws, and then counts as 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
