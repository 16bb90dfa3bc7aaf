/*
 * Loads unassigned tasks for the map screen and keeps only those within the distance limit of the
 * user's role. It then hands the result to the view. The filtered tasks are stored in one list
 * instance, which refreshTasksDistance later updates in place. Grab requests go through the
 * handle-task service, and only its grab callbacks reach the view. The constructor registers a
 * local broadcast receiver for three actions, and detachView unregisters it, so detachView must be
 * called when the screen goes away.
 */
package com.minetia.com.main.map.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.bean.Role;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.main.home.taskdetail.detail.model.HandleTaskService;
import com.minetia.com.main.home.taskdetail.detail.model.IHandleTask;
import com.minetia.com.main.map.model.GetUnassignedTasksService;
import com.minetia.com.main.map.model.IGetUnassignedTasks;
import com.minetia.com.main.map.receiver.MapReceiver;
import com.minetia.com.main.map.view.IMapView;

import java.util.ArrayList;
import java.util.List;

public class MapPresenter implements IMapPresenter {

    private Context mContext;
    private IMapView mView;
    private MapReceiver mReceiver;

    private IGetUnassignedTasks mGetUnassignedTaskService;
    private IHandleTask mHandleTaskService;

    /**
     * This is cleared and refilled rather than replaced, so the view always receives the same list
     * instance.
     */
    private List<Task> mUnassignTasks;

    /**
     * Of all these callbacks, only the two grab callbacks act. The others are left empty.
     */
    private final IHandleTask.Callback mHandleCallback = new IHandleTask.Callback() {
        @Override
        public void onAcceptTaskSuccess(Task task) {

        }

        @Override
        public void onAcceptTaskFailure(Task task, int code, String message) {

        }

        @Override
        public void onAssignTaskSuccess(Task task) {

        }

        @Override
        public void onAssignTaskFailure(Task task, int code, String message) {

        }

        @Override
        public void onGrabTaskSuccess(Task task) {
            // HandleTaskService has already told the other screens that a task was grabbed.
            mView.onGrabTaskSuccess();
        }

        @Override
        public void onGrabTaskFailure(Task task, int code, String message) {
            // A failed grab re-fetches the task list before the error is passed to the view.
            requestUnassignedTasks();
            mView.onGrabTaskFailure(code, message);
        }

        @Override
        public void onReturnTaskNodeSuccess(Task task) {

        }

        @Override
        public void onReturnTaskNodeFailure(Task task, int code, String message) {

        }

        @Override
        public void onSuspendTaskSuccess(Task task) {

        }

        @Override
        public void onSuspendTaskFailure(Task task, int code, String message) {

        }

        @Override
        public void onCancelSuspendTaskSuccess(Task task) {

        }

        @Override
        public void onCancelSuspendTaskFailure(Task task, int code, String message) {

        }
    };

    public MapPresenter(Context context, IMapView view) {
        this.mContext = context;
        this.mView = view;

        mGetUnassignedTaskService = new GetUnassignedTasksService();
        mHandleTaskService = new HandleTaskService();

        mUnassignTasks = new ArrayList<>();

        // Registering here means every MapPresenter holds a receiver registration until detachView
        // runs.
        registerReceiver();
    }

    @Override
    public void detachView() {
        unregisterReceiver();
    }

    private void registerReceiver() {
        // The receiver gets this presenter, and the filter covers the three actions it listens
        // for.
        mReceiver = new MapReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("RECEIVE_NEW_GRAB_TASK_BROADCAST");
        filter.addAction("GRAB_TASK_BROADCAST");
        filter.addAction("GET_USER_LOCATION_BROADCAST");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    @Override
    public void requestUnassignedTasks() {
        // This sends a single request with type 0, page 1 and up to 1000 tasks. No further pages
        // are requested.
        mGetUnassignedTaskService.requestUnassignedTasks(0, 1, 1000, new IGetUnassignedTasks.Callback() {
            @Override
            public void onGetTasks(List<Task> tasks) {
                // filterTask returns a new list. The stored list is then emptied and refilled with
                // it.
                List<Task> filterTasks = filterTask(tasks); // 过滤任务

                mUnassignTasks.clear();
                mUnassignTasks.addAll(filterTasks);

                mView.onGetUnassignedTasks(mUnassignTasks);
            }

            @Override
            public void onFailure(int code, String message) {
                mView.onGetUnassignedTasksFailure(code, message);
            }
        });
    }

    /**
     * With no known user location, every task is kept. With a location known, tasks without a
     * contact are dropped, and distance type 0, or a missing role, keeps all the rest. Types 1 to
     * 7 keep a task only within 500, 1000, 2000, 3000, 4000, 5000 or 10000 metres in a straight
     * line. For example, with type 3 a task 1500 m away is kept and one 2500 m away is dropped.
     * Any other type keeps nothing.
     */
    private List<Task> filterTask(List<Task> tasks) {
        List<Task> list = new ArrayList<>();
        LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        if (loginUser.getLocation() != null) {
            int locationType = 0; // 0-无限制
            Role role = loginUser.getUser().getRole();
            if (role != null) {
                locationType = role.getDistanceType();
            }
            for (Task task : tasks) {
                LatLng userLocation = new LatLng(loginUser.getLocation().getLatitude(), loginUser.getLocation().getLongitude());
                if (task.getContact() != null) {
                    LatLng taskLocation = new LatLng(task.getContact().getLatitude(), task.getContact().getLongitude());
                    // AMapUtils.calculateLineDistance returns the straight-line distance in
                    // metres, which is what the thresholds below are compared against.
                    float distance = AMapUtils.calculateLineDistance(userLocation, taskLocation);
                    if (locationType == 0) {
                        list.add(task);
                    } else if (locationType == 1 && distance <= 500) {
                        list.add(task);
                    } else if (locationType == 2 && distance <= 1000) {
                        list.add(task);
                    } else if (locationType == 3 && distance <= 2000) {
                        list.add(task);
                    } else if (locationType == 4 && distance <= 3000) {
                        list.add(task);
                    } else if (locationType == 5 && distance <= 4000) {
                        list.add(task);
                    } else if (locationType == 6 && distance <= 5000) {
                        list.add(task);
                    } else if (locationType == 7 && distance <= 10000) {
                        list.add(task);
                    }
                }
            }
        } else {
            list.addAll(tasks);
        }
        return list;
    }

    @Override
    public void grabTask(Task task) {
        // The outcome arrives later through mHandleCallback, not as a return value.
        mHandleTaskService.grabTask(task, mHandleCallback);
    }

    @Override
    public void refreshTasksDistance() {
        // No network request is made here. Each stored task recomputes its distance from the
        // current login location, and the same list is sent to the view again.
        LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        Location location = loginUser.getLocation();
        for (Task task : mUnassignTasks) {
            task.calculateDistance(location);
        }
        mView.onGetUnassignedTasks(mUnassignTasks);
    }
}
