/*
 * Lets the user start routing to a task's contact address in an installed external map app. route
 * decides whether a task has one or two destinations: with one it goes straight to showMapPicker,
 * and with two it first shows a bottom dialog for choosing between them. showMapPicker uses
 * checkMapAppsIsExist to hide the row of each map app that is not installed, looked up by package
 * name. Each remaining button hands the chosen Location and address text to one of the routeBy
 * methods, which builds an app-specific URI and starts an activity for it.
 */
package com.minetia.com.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.minetia.com.R;
import com.minetia.com.common.bean.Task;

/**
 * route helper
 */
public class RouteHelper {

    /**
     * The second contact counts as absent when it is null or its address is empty; in that case
     * the first contact is the only destination and no choice menu is shown.
     */
    public static void route(Context context, final Task task) {
        if (task.getContact2() == null || TextUtils.isEmpty(task.getContact2().getAddress())) {
            // The provider name is empty because only latitude and longitude are read later; with
            // no first contact the coordinates stay at the Location defaults of 0.0 and the
            // address passed on is null.
            Location dest = new Location("");
            if (task.getContact() != null) {
                dest.setLatitude(task.getContact().getLatitude());
                dest.setLongitude(task.getContact().getLongitude());
            }
            // The address is read with the same null check used for the coordinates just above.
            showMapPicker(context, dest, task.getContact() != null ? task.getContact().getAddress() : null);
            return;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_route_menu, null, false);
        Button btnAddress1 = (Button) contentView.findViewById(R.id.btn_address1);
        Button btnAddress2 = (Button) contentView.findViewById(R.id.btn_address2);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);

        // Each button shows the address of the contact it routes to.
        btnAddress1.setText(task.getContact().getAddress());
        btnAddress2.setText(task.getContact2().getAddress());

        // The dialog is pinned to the bottom edge with no x or y offset and stretched to the full
        // screen width in pixels, so it appears as a bottom sheet.
        final Dialog dialog = new Dialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 9.0f;
        window.setAttributes(lp);

        btnAddress1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before the map picker opens, so only one dialog is on
                // screen at a time.
                dialog.dismiss();
                Location dest = new Location("");
                if (task.getContact() != null) {
                    dest.setLatitude(task.getContact().getLatitude());
                    dest.setLongitude(task.getContact().getLongitude());
                }
                showMapPicker(context, dest, task.getContact().getAddress());
            }
        });

        btnAddress2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Location dest = new Location("");
                if (task.getContact2() != null) {
                    dest.setLatitude(task.getContact2().getLatitude());
                    dest.setLongitude(task.getContact2().getLongitude());
                }
                showMapPicker(context, dest, task.getContact2().getAddress());
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the app-choice dialog for one destination: dest supplies the coordinates and addr the
     * name handed to the chosen map app.
     */
    public static void showMapPicker(Context context, final Location dest, final String addr) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_route_map_picker, null, false);
        Button btnAmap = (Button) contentView.findViewById(R.id.btn_amap);
        Button btnBaiduMap = (Button) contentView.findViewById(R.id.btn_baidu);
        Button btnTencentMap = (Button) contentView.findViewById(R.id.btn_tencent);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);

        ViewGroup container1 = (ViewGroup) contentView.findViewById(R.id.ll_amap);
        ViewGroup container2 = (ViewGroup) contentView.findViewById(R.id.ll_baidumap);
        ViewGroup container3 = (ViewGroup) contentView.findViewById(R.id.ll_tencentmap);

        // Each app is looked up by its package name; the row of a missing app is set to GONE below
        // so it cannot be picked.
        boolean amapExist = checkMapAppsIsExist(context, "com.autonavi.minimap");
        boolean baiduMapExist = checkMapAppsIsExist(context, "com.baidu.BaiduMap");
        boolean tencentMapExist = checkMapAppsIsExist(context, "com.tencent.map");

        boolean exist = amapExist || baiduMapExist || tencentMapExist;

        if (!amapExist) {
            container1.setVisibility(View.GONE);
        }
        if (!baiduMapExist) {
            container2.setVisibility(View.GONE);
        }
        if (!tencentMapExist) {
            container3.setVisibility(View.GONE);
        }

        // With no map app installed, a short toast is shown and the method returns before any
        // dialog is created.
        if (!exist) {
            Toast.makeText(context, "请先安装高德/百度等导航软件", Toast.LENGTH_SHORT).show();
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 9.0f;
        window.setAttributes(lp);

        btnAmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the routing intent is started before the dialog is dismissed, the reverse
                // of the order used in route's menu.
                routeByAmap(context, dest, addr);
                dialog.dismiss();
            }
        });

        btnBaiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeByBaidu(context, dest, addr);
                dialog.dismiss();
            }
        });

        btnTencentMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeByTencent(context, dest, addr);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that and
     * any other exception are caught and turned into false.
     */
    public static boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    //百度地图路线
    public static void routeByBaidu(Context context, Location loc, String destName) {
        double[] gcj02Loc = {loc.getLatitude(), loc.getLongitude()};
        Intent i1 = new Intent();
        // The destination name is encoded before it is concatenated into the query.
        i1.setData(Uri.parse("baidumap://map/direction?" + "destination=name:" + Uri.encode(destName)
                + "|latlng:" + gcj02Loc[0] + "," + gcj02Loc[1] +
                "&coord_type=gcj02&src=com.minetia.com"));
        // showMapPicker offers this method only when the package is installed; startActivity
        // throws ActivityNotFoundException if nothing handles the URI.
        context.startActivity(i1);
    }

    public static void routeByAmap(Context context, Location loc, String destName) {
        double[] gcj02Loc = {loc.getLatitude(), loc.getLongitude()};
        String poiname = destName;
        // dev=0 and t=0 are passed as fixed values together with the name and coordinates; the
        // name is encoded.
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + gcj02Loc[0]
                + "&dlon=" + gcj02Loc[1] + "&dname=" + Uri.encode(poiname) + "&dev=0&t=0");
        // dlat and dlon carry the destination latitude and longitude from loc, and the intent is
        // sent as a VIEW action with the default category.
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addCategory("android.intent.category.DEFAULT");
        context.startActivity(intent);
    }

    public static void routeByTencent(Context context, Location loc, String destName) {
        double[] gcj02Loc = {loc.getLatitude(), loc.getLongitude()};
        // Requests a driving route (type=drive) with the destination name in to and the
        // coordinates in tocoord as latitude,longitude.
        Uri navUri = Uri.parse("qqmap://map/routeplan?type=drive" + "&to=" + destName + "&tocoord=" + gcj02Loc[0] + "," + gcj02Loc[1] + "&referer=呼唤");
        Intent i1 = new Intent();
        i1.setData(navUri);
        context.startActivity(i1);
    }
}
