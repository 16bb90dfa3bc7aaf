/*
 * Scans a QR code or barcode with the camera and returns the decoded text to the caller. On
 * creation it checks the camera permission, and only once it is held does initUI build the preview
 * and start scanning. EasyPermissions calls the permission check again after a grant. The first
 * decoded result is added to the launching intent's extras under SCAN_RESULT_KEY and sent back
 * with RESULT_OK, which ends the screen.
 */
package com.minetia.com.common.activity.scanner;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.minetia.com.R;
import com.minetia.com.base.activity.BaseActivity;
import com.minetia.com.utils.StatusBarUtil;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ScannerActivity extends BaseActivity implements CameraScan.OnScanResultCallback {

    /**
     * Key under which the decoded text is returned in the result intent's extras, where callers
     * read it.
     */
    public static final String SCAN_RESULT_KEY = "SCAN_RESULT_KEY";

    /**
     * Request code that ties the camera permission request to checkPermissions through the
     * AfterPermissionGranted annotation.
     */
    private static final int PRC_CAMERA = 2;

    /**
     * Stays null until the permission is granted and initUI runs.
     */
    private CameraScan mCameraScan;

    private PreviewView previewView;

    private ViewfinderView viewfinderView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scanner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        checkPermissions();
    }

    @Override
    protected void onDestroy() {
        // The camera is only started once the permission was granted
        if (mCameraScan != null) {
            mCameraScan.release();
        }
        super.onDestroy();
    }

    /**
     * 检查权限
     */
    @AfterPermissionGranted(PRC_CAMERA)
    private void checkPermissions() {
        // EasyPermissions calls this method again once every permission requested under PRC_CAMERA
        // is granted, so initUI runs either at once or after the user's grant.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            initUI();
        } else {
            // The text is the rationale shown to the user when the request needs explaining.
            EasyPermissions.requestPermissions(this, "扫描二维码/条形码需要以下权限:\n\n.拍照", PRC_CAMERA, perms);
        }
    }

    private void initUI() {
        StatusBarUtil.transparentStatusBar(this, false);
        previewView = findViewById(R.id.previewView);
        viewfinderView = findViewById(R.id.viewfinderView);

        mCameraScan = new DefaultCameraScan(this, previewView);
        // Decoded results arrive at onScanResultCallback, and the device vibrates on a successful
        // scan.
        mCameraScan.setOnScanResultCallback(this).setVibrate(true).startCamera();
    }

    /**
     * 返回
     */
    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Starts from the extras this screen was launched with, so values the caller passed come
        // back alongside the scan text.
        Bundle bundle = getIntent().getExtras();
        bundle.putString(SCAN_RESULT_KEY, result.getText());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the outcome to EasyPermissions, which calls the annotated checkPermissions when
        // the camera permission was granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
