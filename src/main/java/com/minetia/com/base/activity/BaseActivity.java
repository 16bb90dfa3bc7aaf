/*
 * Supplies the common activity base: onCreate shows the layout that a subclass names through
 * getLayoutResId and sets the status bar mode, and helper methods show toasts and a KProgressHUD
 * overlay. All HUD helpers share the single hud field. showHUD and showToast each dismiss any
 * current HUD first, so at most one is on screen. HUD and toast work is posted through
 * runOnUiThread so those helpers can be called from other threads. The exception is
 * showProgressHUD, whose follow-up lines touch hud directly.
 */
package com.minetia.com.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.minetia.com.base.view.IBaseView;
import com.minetia.com.utils.StatusBarUtil;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    //////////////////////////////////////////
    //                TAG                   //
    //////////////////////////////////////////
    private static final String TAG = BaseActivity.class.getSimpleName();

    //////////////////////////////////////////
    //                 HUD                  //
    //////////////////////////////////////////
    protected KProgressHUD hud;

    //////////////////////////////////////////
    //              Life Cycle              //
    //////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 显示布局文件
        setContentView(getLayoutResId());

        StatusBarUtil.setStatusBarMode(this, true);
    }

    @Override
    protected void onDestroy() {
        dismissHUD();
        super.onDestroy();
    }

    //////////////////////////////////////////
    //                 HUD                  //
    //////////////////////////////////////////
    protected void showHUD(final String content, final KProgressHUD.Style style) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing first stops a second call from leaving the earlier HUD on screen with
                // no field still pointing at it.
                dismissHUD();

                hud = KProgressHUD.create(BaseActivity.this)
                        .setStyle(style)
                        .setLabel(content)
                        .show();
            }
        });
    }

    protected void showProgressHUD(final String content) {
        showHUD(content, KProgressHUD.Style.ANNULAR_DETERMINATE);

        // On the UI thread, runOnUiThread runs the Runnable at once, so hud here is the HUD just
        // created. Auto-dismiss is off, so it stays open at full progress until dismissHUD. With a
        // max of 100, updateHUDProgress(40, ...) fills 40 percent of the ring.
        hud.setAutoDismiss(false);
        hud.setMaxProgress(100);
    }

    protected void updateHUDProgress(final int progress, final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Updates the HUD shown by showProgressHUD, progress and label together on the UI
                // thread. A tick that arrives after the HUD was dismissed finds none.
                if (hud != null) {
                    hud.setProgress(progress);
                    hud.setLabel(content);
                }
            }
        });
    }

    protected void dismissHUD() {
        if (hud != null) {
            hud.dismiss();
            // Nulling the field makes a repeated call a no-op, so showHUD and showToast can always
            // call this first.
            hud = null;
        }
    }

    protected void showToast(final String content, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissHUD();
                Toast.makeText(BaseActivity.this, content, duration).show();
            }
        });
    }

    //////////////////////////////////////////
    //                IBaseView             //
    //////////////////////////////////////////
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Must name a layout. onCreate shows it before any subclass code that follows super.onCreate,
     * so findViewById works there.
     */
    protected abstract int getLayoutResId();
}
