/*
 * Drives the schedule screen: it fetches the tasks from today's midnight to five days later,
 * splits them into five per-day lists and hands them to the view. The constructor creates the
 * fetch service and registers a local broadcast receiver, and that receiver calls requestTasks
 * again when task events arrive. detachView unregisters that receiver. getDayTitles builds the
 * matching five weekday labels, so index i in the titles and in the grouped lists both mean today
 * plus i days.
 */
package com.minetia.com.main.worktable.schedule.presenter;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.minetia.com.common.application.SKApplication;
import com.minetia.com.common.bean.Task;
import com.minetia.com.main.worktable.schedule.model.GetTasksByTimeService;
import com.minetia.com.main.worktable.schedule.model.IGetTasksByTime;
import com.minetia.com.main.worktable.schedule.receiver.ScheduleReceiver;
import com.minetia.com.main.worktable.schedule.view.IScheduleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SchedulePresenter implements ISchedulePresenter {
    private Context mContext;
    private IScheduleView mScheduleView;
    private IGetTasksByTime mGetTasksByTimeService;
    private List<List<Task>> mSections;
    private ScheduleReceiver mReceiver;

    public SchedulePresenter(IScheduleView scheduleView) {
        mContext = SKApplication.getContext();
        mScheduleView = scheduleView;
        mGetTasksByTimeService = new GetTasksByTimeService();
        mSections = new ArrayList<>();
        // Registration happens in the constructor, so every presenter stays registered until
        // detachView runs.
        registerReceiver();
    }

    @Override
    public void detachView() {
        unregisterReceiver();
    }

    private void registerReceiver() {
        mReceiver = new ScheduleReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // These actions must match the list checked in ScheduleReceiver.onReceive.
        intentFilter.addAction("RECEIVE_NEW_TO_DO_TASK_BROADCAST");
        intentFilter.addAction("ACCEPT_TASK_BROADCAST");
        intentFilter.addAction("GRAB_TASK_BROADCAST");
        intentFilter.addAction("HANDLE_TASK_BROADCAST");
        intentFilter.addAction("SUSPEND_TASK_BROADCAST");
        intentFilter.addAction("UPDATE_TASK_TIME_BROADCAST");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    @Override
    public String[] getDayTitles() {
        List<String> titles = new ArrayList<>();
        // "EE" gives the abbreviated weekday name in the default locale, for example Mon.
        SimpleDateFormat format = new SimpleDateFormat("EE");
        Calendar calendar = Calendar.getInstance();

        // The time is zeroed to line up with the day boundaries used in requestTasks and
        // handleTasks; five labels follow, today first.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        String title = format.format(calendar.getTime());
        titles.add(title);

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        title = format.format(calendar.getTime());
        titles.add(title);

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        title = format.format(calendar.getTime());
        titles.add(title);

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        title = format.format(calendar.getTime());
        titles.add(title);

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        title = format.format(calendar.getTime());
        titles.add(title);

        return titles.toArray(new String[titles.size()]);
    }

    @Override
    public int[] getDayValues() {
        return new int[0];
    }

    @Override
    public void requestTasks() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();

        // 开始时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        String sTime = format.format(calendar.getTime());

        // 结束时间
        calendar.add(Calendar.DAY_OF_MONTH, 5);
        String eTime = format.format(calendar.getTime());

        // Page 1 with a limit of 1000 asks for the whole window in one call; the page and total in
        // the reply are not used.
        mGetTasksByTimeService.requestTasks(sTime, eTime, 1, 1000, new IGetTasksByTime.Callback() {
            @Override
            public void onGetTasks(List<Task> data, int page, int total) {
                List<List<Task>> tuples = handleTasks(data);
                // The second argument is always true from this presenter.
                mScheduleView.onGetTasks(tuples, true);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                mScheduleView.onGetTasksFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 对获取的任务进行分组，分为5组，每组为一天
     */
    private List<List<Task>> handleTasks(List<Task> data) {
        List<List<Task>> tasks = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Boundaries are kept in whole seconds, and task times are divided the same way before
        // they are compared.
        long sTime = calendar.getTimeInMillis() / 1000;
        // Each day ends at the next local midnight.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        long eTime = calendar.getTimeInMillis() / 1000;

        // Task times are parsed with each task's own time format; one that fails to parse is logged
        // and left out of every group.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // Every task is tested against each of the five days, so it lands in at most one list,
        // tasks outside the window land in none, and a day with no tasks still gets an empty list.
        for (int i = 0; i < 5; i++) {
            List<Task> items = new ArrayList<>();
            tasks.add(items);

            for (Task task : data) {
                try {
                    format.applyPattern(task.getTimeFormat() != null ? task.getTimeFormat() : "yyyy-MM-dd HH:mm");
                    long taskTime = format.parse(task.getTaskTime()).getTime() / 1000;
                    // Half-open range: a task at exactly 00:00 tomorrow goes into group 1, not
                    // group 0.
                    if (taskTime >= sTime && taskTime < eTime) {
                        items.add(task);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Advancing the calendar instead of adding 86400 seconds moves to the next local
            // midnight.
            sTime = eTime;
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            eTime = calendar.getTimeInMillis() / 1000;
        }

        return tasks;
    }

}
