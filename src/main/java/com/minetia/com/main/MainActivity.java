/*
 * Hosts the four bottom tabs of the main screen. Each tab is backed by a fragment that is created
 * on first use and afterwards only hidden or shown in one container. Tab clicks, switchToMap and
 * startup all go through changeSelectTab and then changeFragment, which must receive the same view
 * id. onCreate also registers a local kick-out broadcast receiver that onDestroy unregisters,
 * starts a version check, and asks for a battery-optimization exemption when it is missing.
 * kickOut logs out and returns to the login screen.
 */
package com.minetia.com.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.BaseActivity;
import com.minetia.com.common.manager.BackgroundRunningManager;
import com.minetia.com.common.manager.LoginManager;
import com.minetia.com.helper.CheckVersionHelper;
import com.minetia.com.login.LoginActivity;
import com.minetia.com.main.home.list.HomepageFragment;
import com.minetia.com.main.map.MapFragment;
import com.minetia.com.main.person.list.PersonFragment;
import com.minetia.com.main.worktable.list.WorktableFragment;
import com.minetia.com.utils.StatusBarUtil;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tv_tab_homepage)
    TextView mHomePageTv;
    @BindView(R.id.tv_tab_map)
    TextView mMapTv;
    @BindView(R.id.tv_tab_worktable)
    TextView mWorktableTv;
    @BindView(R.id.tv_tab_person)
    TextView mPersonTv;

    /**
     * Cached tab fragments stay null until first shown or found in the fragment manager, and
     * hideFragments relies on that.
     */
    private HomepageFragment mHomepageFragment;
    private MapFragment mMapFragment;
    private WorktableFragment mWorktableFragment;
    private PersonFragment mPersonFragment;

    /**
     * Held so onDestroy can unregister the same instance.
     */
    private MainReceiver mReceiver;

    /**
     * The clicked view's id selects both the highlighted tab and the fragment.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeSelectTab(v.getId());
            changeFragment(v.getId());
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // After recreation the fragment manager already holds the restored fragments. Putting them
        // back into the fields keeps changeFragment from adding a second copy of a tab into the
        // container.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomepageFragment) {
                mHomepageFragment = (HomepageFragment) fragment;
            } else if (fragment instanceof MapFragment) {
                mMapFragment = (MapFragment) fragment;
            } else if (fragment instanceof WorktableFragment) {
                mWorktableFragment = (WorktableFragment) fragment;
            } else if (fragment instanceof PersonFragment) {
                mPersonFragment = (PersonFragment) fragment;
            }
        }
        // Home is the tab shown on each creation, including after recreation.
        changeSelectTab(mHomePageTv.getId());
        changeFragment(mHomePageTv.getId());
        mHomePageTv.setOnClickListener(mOnClickListener);
        mMapTv.setOnClickListener(mOnClickListener);
        mWorktableTv.setOnClickListener(mOnClickListener);
        mPersonTv.setOnClickListener(mOnClickListener);
        registerReceiver();
        checkVersion();
        backgroundRunning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * Listens on the in-process LocalBroadcastManager for the KICK_OUT_BROADCAST action only, and
     * the receiver is given this activity.
     */
    private void registerReceiver() {
        mReceiver = new MainReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("KICK_OUT_BROADCAST");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter); // 注册本地广播监听器

    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    private void backgroundRunning() {
        // This is checked on each onCreate, so the prompt returns every time the activity is
        // created while the app is still subject to battery optimization. Cancelling only closes
        // the dialog.
        if (!BackgroundRunningManager.isIgnoringBatteryOptimizations(getContext())) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("后台运行设置")
                    .setMessage("为了保证轨迹记录正常，请设置允许APP后台运行")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            BackgroundRunningManager.requestIgnoreBatteryOptimizations(MainActivity.this);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }

    /**
     * All four tabs are deselected first so that only one stays selected, and an unknown id leaves
     * none selected.
     */
    private void changeSelectTab(int id) {
        mHomePageTv.setSelected(false);
        mMapTv.setSelected(false);
        mWorktableTv.setSelected(false);
        mPersonTv.setSelected(false);

        switch (id) {
            case R.id.tv_tab_homepage:
                mHomePageTv.setSelected(true);
                break;
            case R.id.tv_tab_map:
                mMapTv.setSelected(true);
                break;
            case R.id.tv_tab_worktable:
                mWorktableTv.setSelected(true);
                break;
            case R.id.tv_tab_person:
                mPersonTv.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one transaction. It hides every cached fragment, then adds the target into
     * fl_container if it does not exist yet or shows it otherwise, and sets the status bar for
     * that tab. The id is compared with each tab view's id, and an id that matches none commits a
     * transaction that only hides.
     */
    private void changeFragment(int id) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (id == mHomePageTv.getId()) {
            if (mHomepageFragment == null) {
                mHomepageFragment = new HomepageFragment();
                transaction.add(R.id.fl_container, mHomepageFragment);
            } else {
                transaction.show(mHomepageFragment);
            }
            // Home, worktable and person share the same status bar colour and mode false, and only
            // the map tab varies.
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#129cff"));
            StatusBarUtil.setStatusBarMode(this, false);
        }

        if(id == mMapTv.getId()) {
            if (mMapFragment == null) {
                mMapFragment = new MapFragment();
                transaction.add(R.id.fl_container, mMapFragment);
            } else {
                transaction.show(mMapFragment);
            }
            // The map fragment's view type decides the bar: 1 gives a transparent bar, and any
            // other value gives a white bar with mode true.
            if (mMapFragment.getViewType() == 1) {
                StatusBarUtil.transparentStatusBar(this);
            } else {
                StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
                StatusBarUtil.setStatusBarMode(this, true);
            }
        }

        if (id == mWorktableTv.getId()) {
            if (mWorktableFragment == null) {
                mWorktableFragment = new WorktableFragment();
                transaction.add(R.id.fl_container, mWorktableFragment);
            } else {
                transaction.show(mWorktableFragment);
            }
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#129cff"));
            StatusBarUtil.setStatusBarMode(this, false);
        }

        if (id == mPersonTv.getId()) {
            if (mPersonFragment == null) {
                mPersonFragment = new PersonFragment();
                transaction.add(R.id.fl_container, mPersonFragment);
            } else {
                transaction.show(mPersonFragment);
            }
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#129cff"));
            StatusBarUtil.setStatusBarMode(this, false);
        }
        transaction.commit();
    }

    /**
     * Hides only fragments that exist, since a null one has never been added.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mHomepageFragment != null) {
            transaction.hide(mHomepageFragment);
        }
        if (mMapFragment != null) {
            transaction.hide(mMapFragment);
        }
        if (mWorktableFragment != null) {
            transaction.hide(mWorktableFragment);
        }
        if (mPersonFragment != null) {
            transaction.hide(mPersonFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is reported as unhandled and never reaches the base class, so the default back
            // handling does not run on this screen.
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /*登录状态失效，被踢下线*/
    public void kickOut() {
        // Logs out before opening the login screen, then finishes this activity so it leaves the
        // back stack. The long toast is shown last.
        LoginManager.getInstance().logout();
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        finish();
        showToast("您的账号在另一台设备上登录，您已被迫下线", 1);
    }

    /**
     * Entry point for other components to jump to the map tab, using the same two steps as a tab
     * click.
     */
    public void switchToMap() {
        changeSelectTab(R.id.tv_tab_map);
        changeFragment(R.id.tv_tab_map);
    }

    public void checkVersion() {
        CheckVersionHelper.getInstance().checkVersion(this, null);
    }
}
