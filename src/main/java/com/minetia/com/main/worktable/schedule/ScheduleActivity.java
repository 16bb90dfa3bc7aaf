/*
 * Shows a five-day schedule: five tappable day tiles each show a title and a task count, and the
 * list below shows the tasks of the selected day. onCreate binds views, then initData creates the
 * presenter, sets the third to fifth titles from it and requests tasks, and initView sets up the
 * adapter in its loading state. The presenter's onGetTasks callback stores the per-day sections
 * and refreshes the counts and the list. Tile clicks change mSelectedIndex and redraw the list
 * from the stored sections, and list clicks open the detail screen for that day's task at the
 * clicked position.
 */
package com.minetia.com.main.worktable.schedule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.TaskSpaceItemDecoration;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.main.worktable.schedule.presenter.ISchedulePresenter;
import com.minetia.com.main.worktable.schedule.presenter.SchedulePresenter;
import com.minetia.com.main.worktable.schedule.view.IScheduleView;
import com.minetia.com.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ScheduleActivity extends NavigationBackActivity implements IScheduleView {

    @BindView(R.id.rv_task) RecyclerView mRecyclerView;
    @BindView(R.id.tv_first_title) TextView mFirstDayTitle;
    @BindView(R.id.tv_first_value) TextView mFirstdDayValue;
    @BindView(R.id.tv_second_title) TextView mSecondDayTitle;
    @BindView(R.id.tv_second_value) TextView mSecondDayValue;
    @BindView(R.id.tv_third_title) TextView mThirdDayTitle;
    @BindView(R.id.tv_third_value) TextView mThirdDayValue;
    @BindView(R.id.tv_fourth_title) TextView mFourthDayTitle;
    @BindView(R.id.tv_fourth_value) TextView mFourthDayValue;
    @BindView(R.id.tv_fifth_title) TextView mFifthDayTitle;
    @BindView(R.id.tv_fifth_value) TextView mFifthDayValue;

    private ISchedulePresenter mPresenter;
    private ScheduleAdapter mAdapter;

    /**
     * Tasks grouped per day and indexed like the tiles (0 is the first tile); it stays empty until
     * onGetTasks fills it.
     */
    private List<List<Task>> mSections;
    /**
     * Index into mSections of the day whose tasks the list shows; 0 matches the first tile, which
     * initView marks as selected.
     */
    private int mSelectedIndex = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_schedule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData and initView run, because both read the bound
        // TextViews and RecyclerView.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to drop its reference to this view when the activity is destroyed.
        mPresenter.detachView();
    }

    private void initData() {
        mSections = new ArrayList<>();
        mPresenter = new SchedulePresenter(this);

        // Only indices 2 to 4 are read here, so the returned array needs at least five entries.
        String[] dayTitles = mPresenter.getDayTitles();
        mThirdDayTitle.setText(dayTitles[2]);
        mFourthDayTitle.setText(dayTitles[3]);
        mFifthDayTitle.setText(dayTitles[4]);
        mPresenter.requestTasks();
    }

    private void initView() {
        initToolbar("日程", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        mAdapter = new ScheduleAdapter(this);
        mAdapter.setListener(new ScheduleAdapter.ScheduleAdapterListener() {
            @Override
            public void onClickTask(int position) {
                lookForTaskDetail(position);
            }
        });
        // Starts in the loading state so the list shows the loading row until onGetTasks reloads
        // it.
        mAdapter.setLoading(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new TaskSpaceItemDecoration(ScreenUtil.dip2px(getContext(), 20.0F)));

        // Matches the initial mSelectedIndex of 0.
        mFirstdDayValue.setSelected(true);
        findViewById(R.id.cl_first_item).setOnClickListener(mClickListener);
        findViewById(R.id.cl_second_item).setOnClickListener(mClickListener);
        findViewById(R.id.cl_third_item).setOnClickListener(mClickListener);
        findViewById(R.id.cl_fourth_item).setOnClickListener(mClickListener);
        findViewById(R.id.cl_fifth_item).setOnClickListener(mClickListener);
    }

    @Override
    public void onGetTasks(List<List<Task>> tasks, boolean hasData) {
        // Views may only be changed on the UI thread, so the update is posted there whatever
        // thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes a second delivery replace the old sections instead of
                // appending to them.
                mSections.clear();
                mSections.addAll(tasks);

                // Each tile shows the size of its day's list; for example, a day with 3 tasks
                // shows "3".
                mFirstdDayValue.setText("" + tasks.get(0).size());
                mSecondDayValue.setText("" + tasks.get(1).size());
                mThirdDayValue.setText("" + tasks.get(2).size());
                mFourthDayValue.setText("" + tasks.get(3).size());
                mFifthDayValue.setText("" + tasks.get(4).size());

                // Redraws the list for the day that is currently selected, which is not always the
                // first.
                reloadTasks();
            }
        });
    }

    @Override
    public void onGetTasksFailure(int errCode, String desc) {
        // The adapter keeps its loading state here, so the list still shows the loading row.
        showToast(desc, 0);
    }

    private void reloadTasks() {
        // Tasks not loaded yet for the selected day
        if (mSelectedIndex >= mSections.size()) {
            return;
        }
        List<Task> tasks = mSections.get(mSelectedIndex);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loading must be cleared before updateTasks, whose notifyDataSetChanged makes the
                // adapter recount its rows and switch from the loading row to task rows or the
                // blank row.
                mAdapter.setLoading(false);
                mAdapter.updateTasks(tasks);
            }
        });
    }

    /**
     * Clears all five tiles so that only the tile set by the click handler ends up selected.
     */
    private void unselectAllItem() {
        mFirstdDayValue.setSelected(false);
        mSecondDayValue.setSelected(false);
        mThirdDayValue.setSelected(false);
        mFourthDayValue.setSelected(false);
        mFifthDayValue.setSelected(false);
    }

    private void lookForTaskDetail(int position) {
        // position indexes the selected day's list, which lines up with the adapter rows because
        // reloadTasks fills the adapter from the same mSections entry.
        Task task = mSections.get(mSelectedIndex).get(position);
        Intent intent = new Intent(this, TaskDetailActivity.class);
        // The detail screen has to read the task under this same key.
        intent.putExtra("INTENT_KEY_TASK", task);
        startActivity(intent);
    }

    /**
     * All five tiles share this listener; the clicked view's id picks the day index and which
     * value view is highlighted.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            unselectAllItem();
            switch (v.getId()) {
                case R.id.cl_first_item: {
                    mSelectedIndex = 0;
                    mFirstdDayValue.setSelected(true);
                    break;
                }
                case R.id.cl_second_item: {
                    mSelectedIndex = 1;
                    mSecondDayValue.setSelected(true);
                    break;
                }
                case R.id.cl_third_item: {
                    mSelectedIndex = 2;
                    mThirdDayValue.setSelected(true);
                    break;
                }
                case R.id.cl_fourth_item: {
                    mSelectedIndex = 3;
                    mFourthDayValue.setSelected(true);
                    break;
                }
                case R.id.cl_fifth_item: {
                    mSelectedIndex = 4;
                    mFifthDayValue.setSelected(true);
                    break;
                }
            }

            // Runs even when the same tile is tapped again; before tasks arrive, reloadTasks
            // returns early and the loading row stays.
            reloadTasks();
        }
    };
}
