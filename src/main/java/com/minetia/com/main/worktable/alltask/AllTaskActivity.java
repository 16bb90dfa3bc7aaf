/*
 * Shows unfinished, finished and cancelled tasks as three ViewPager2 pages under a tab bar, with
 * each kept in step with the other. Every fragment asks for data through a listener set here, and
 * the listener calls the presenter. The presenter answers through the IAllTaskView methods, which
 * hand each list to its matching fragment or show a toast on failure. Views are bound before
 * initView runs, and the listeners read mPresenter only when invoked, so it only has to exist by
 * the time a fragment first asks for data.
 */
package com.minetia.com.main.worktable.alltask;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.Task;
import com.minetia.com.main.worktable.alltask.presenter.AllTaskPresenter;
import com.minetia.com.main.worktable.alltask.presenter.IAllTaskPresenter;
import com.minetia.com.main.worktable.alltask.view.AllTaskTabBar;
import com.minetia.com.main.worktable.alltask.view.IAllTaskView;

import java.util.ArrayList;
import java.util.List;

public class AllTaskActivity extends NavigationBackActivity implements IAllTaskView {

    @BindView(R.id.view_pager)      ViewPager2 mViewPager;

    @BindView(R.id.tab_bar)         AllTaskTabBar mTabBar;

    private IAllTaskPresenter mPresenter;

    private AllTaskPagerAdapter mPagerAdapter;
    private List<Fragment> mFragments;

    private UnfinishedTasksFragment mUnfinishedTasksFragment;
    private FinishedTasksFragment mFinishedTasksFragment;
    private CancelledTasksFragment mCancelledTasksFragment;
    /**
     * A swipe to another page moves the tab highlight to match. Tab clicks go the other way,
     * through the listener set in initView.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            mTabBar.setSelectedIndex(position);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is non-null here because onCreate always runs initData.
        mPresenter.detachView();
    }

    private void initData() {
        mPresenter = new AllTaskPresenter(this, this);
    }

    private void initView() {
        initToolbar("全部任务", true);
        // Toolbar and tab bar both get an opaque white background.
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        mTabBar.setBackgroundColor(Color.parseColor("#ffffff"));

        // Insertion order fixes the page positions: 0 is unfinished, 1 is finished, 2 is
        // cancelled. Tab indexes must match this order.
        mFragments = new ArrayList<>();
        // Fresh instances are created first and then swapped for any restored ones. The listeners
        // below attach to whichever instances end up in these fields.
        mUnfinishedTasksFragment = new UnfinishedTasksFragment();
        mFinishedTasksFragment = new FinishedTasksFragment();
        mCancelledTasksFragment = new CancelledTasksFragment();
        // After recreation the pager restores its fragments itself, so use those instances.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UnfinishedTasksFragment) {
                mUnfinishedTasksFragment = (UnfinishedTasksFragment) fragment;
            } else if (fragment instanceof FinishedTasksFragment) {
                mFinishedTasksFragment = (FinishedTasksFragment) fragment;
            } else if (fragment instanceof CancelledTasksFragment) {
                mCancelledTasksFragment = (CancelledTasksFragment) fragment;
            }
        }
        mFragments.add(mUnfinishedTasksFragment);
        mFragments.add(mFinishedTasksFragment);
        mFragments.add(mCancelledTasksFragment);

        mPagerAdapter = new AllTaskPagerAdapter(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.registerOnPageChangeCallback(mPageChangeCallback);

        mTabBar.setClickListener(new AllTaskTabBar.OnClickTabBarListener() {
            @Override
            public void onClickTabBar(int position) {
                // Passing false jumps without animation. The page-change callback then updates the
                // tab highlight.
                mViewPager.setCurrentItem(position, false);
            }
        });

        // Unfinished tasks use their own presenter methods, while the other two pages query by
        // status code.
        mUnfinishedTasksFragment.setFragmentListener(new AllTaskBaseFragment.AllTaskFragmentListener() {
            @Override
            public void reloadTasks() {
                mPresenter.reloadUnfinishedTasks();
            }

            @Override
            public void loadMoreTasks() {
                mPresenter.loadMoreUnfinishedTasks();
            }
        });
        // "6": finished tasks
        mFinishedTasksFragment.setFragmentListener(new AllTaskBaseFragment.AllTaskFragmentListener() {
            @Override
            public void reloadTasks() {
                mPresenter.reloadTasksByStatus("6");
            }

            @Override
            public void loadMoreTasks() {
                mPresenter.loadMoreTasksByStatus("6");
            }
        });
        // "8": cancelled tasks
        mCancelledTasksFragment.setFragmentListener(new AllTaskBaseFragment.AllTaskFragmentListener() {
            @Override
            public void reloadTasks() {
                mPresenter.reloadTasksByStatus("8");
            }

            @Override
            public void loadMoreTasks() {
                mPresenter.loadMoreTasksByStatus("8");
            }
        });
    }

    @Override
    public void onGetUnfinishedTasks(List<Task> tasks, int page, boolean noMore) {
        // Routes the list to its page. The fragment handles moving the update onto the UI thread.
        mUnfinishedTasksFragment.loadTasks(tasks, page, noMore);
    }

    @Override
    public void onGetUnfinishedTasksFailure(int errorCode, String message) {
        // All three failure paths only toast the message and ignore the error code.
        showToast(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetFinishedTasks(List<Task> tasks, int page, boolean noMore) {
        mFinishedTasksFragment.loadTasks(tasks, page, noMore);
    }

    @Override
    public void onGetFinishedTasksFailure(int errorCode, String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetCancelledTasks(List<Task> tasks, int page, boolean noMore) {
        mCancelledTasksFragment.loadTasks(tasks, page, noMore);
    }

    @Override
    public void onGetCancelledTasksFailure(int errorCode, String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Returns the prebuilt fragment instances instead of new ones, so the listeners attached in
     * initView stay in place. The page count is the size of mFragments, which is 3.
     */
    private class AllTaskPagerAdapter extends FragmentStateAdapter {
        public AllTaskPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }
}
