/*
 * Drives the worktable screen. It loads the status list into mStatusList, then loads the
 * unfinished counts and writes each count onto the matching status before passing that same list
 * to the view. The receiver registered in the constructor calls requestUnfinishedNumberList on
 * task broadcasts, so counts refresh without reloading the statuses. Until requestStatusList has
 * filled mStatusList, a count refresh hands the view an empty list, and detachView is needed to
 * remove the receiver.
 */
package com.minetia.com.main.worktable.list.presenter;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.application.SKApplication;
import com.minetia.com.main.worktable.list.bean.TaskStatus;
import com.minetia.com.main.worktable.list.model.GetCustomStatusListService;
import com.minetia.com.main.worktable.list.model.GetUnfinishedNumberService;
import com.minetia.com.main.worktable.list.model.IGetCustomStatus;
import com.minetia.com.main.worktable.list.model.IGetUnfinishedNumber;
import com.minetia.com.main.worktable.list.receiver.WorktableReceiver;
import com.minetia.com.main.worktable.list.view.IWorktableView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 工作台控制器
 */
public class WorktablePresenter implements IWorktablePresenter {

    private Context mContext;
    private IWorktableView mWorktableView;
    private IGetCustomStatus mGetCustomStatusService;
    private IGetUnfinishedNumber mGetUnfinishedNumberService;
    /**
     * Shared by both request callbacks: it is cleared and refilled on each status load, updated in
     * place by count loads, and the view receives this same instance each time.
     */
    private List<TaskStatus> mStatusList;
    private WorktableReceiver mReceiver;

    public WorktablePresenter(Context context, IWorktableView view) {
        this.mContext = context;
        this.mWorktableView = view;

        this.mGetCustomStatusService = new GetCustomStatusListService();
        this.mGetUnfinishedNumberService = new GetUnfinishedNumberService();
        this.mStatusList = new ArrayList<>();
        // 注册广播
        registerReceiver();
    }

    @Override
    public void detachView() {
        // 销毁广播
        unregisterReceiver();
    }

    public void registerReceiver() {
        // The receiver keeps this presenter and calls back into it for the six actions added
        // below; this same instance is the one detachView unregisters.
        mReceiver = new WorktableReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RECEIVE_NEW_TO_DO_TASK_BROADCAST");
        intentFilter.addAction("ACCEPT_TASK_BROADCAST");
        intentFilter.addAction("GRAB_TASK_BROADCAST");
        intentFilter.addAction("HANDLE_TASK_BROADCAST");
        intentFilter.addAction("SUSPEND_TASK_BROADCAST");
        intentFilter.addAction("CANCEL_SUSPEND_TASK_BROADCAST");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(SKApplication.getContext()).unregisterReceiver(mReceiver);
    }

    @Override
    public void requestStatusList() {
        mGetCustomStatusService.requestStatusList(new IGetCustomStatus.Callback() {
            @Override
            public void onGetStatusList(List<TaskStatus> statusList) {
                // Clearing first keeps a repeated load from duplicating entries; counts held by
                // the old objects are dropped with them.
                mStatusList.clear();
                mStatusList.addAll(statusList);
                // Counts are requested only after the statuses exist, because they are matched
                // onto mStatusList entries.
                requestUnfinishedNumberList();
            }

            // On failure the list and the view are left as they were.
            @Override
            public void onGetStatusListFailure(int statusCode, String message) {

            }
        });
    }

    @Override
    public void requestUnfinishedNumberList() {
        mGetUnfinishedNumberService.requestUnfinishedNumberList(new IGetUnfinishedNumber.Callback() {
            @Override
            public void onGetUnfinishedNumberList(JSONArray array) {
                // Each element's type is compared with statusId and its num becomes the count;
                // e.g. {type:"3", num:5} sets the 待接受 entry to 5. Statuses absent from the
                // response keep their previous number, and types with no matching status are
                // skipped.
                for (int i = 0; i < array.size(); i++) {
                    JSONObject statusObject = (JSONObject) array.get(i);
                    String statusId = statusObject.getString("type");
                    int number = statusObject.getIntValue("num");

                    for (TaskStatus status: mStatusList) {
                        if (status.getStatusId().equals(statusId)) {
                            status.setNumber(number);
                        }
                    }
                }
                // This runs even for an empty array, so every successful count request hands the
                // view the current list.
                mWorktableView.onGetCustomStatusList(mStatusList);
            }

            @Override
            public void onGetUnfinishedNumberListFailure(int statusCode, String message) {

            }
        });
    }

}
