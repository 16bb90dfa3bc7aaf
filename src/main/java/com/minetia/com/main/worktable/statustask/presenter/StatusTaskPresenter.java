/*
 * Loads the task list for one status type in pages of REQUEST_NUMBER through the GetTasksByStatus
 * service. mTasks accumulates the pages. reloadTasks asks for page 1 and loadMoreTasks derives the
 * next page number from how many tasks are held. Each result is merged into mTasks, and the whole
 * list goes to the view unless detachView has already cleared it.
 */
package com.minetia.com.main.worktable.statustask.presenter;

import android.content.Context;

import com.minetia.com.common.bean.Task;
import com.minetia.com.main.worktable.statustask.model.GetTasksByStatusService;
import com.minetia.com.main.worktable.statustask.model.IGetTasksByStatus;
import com.minetia.com.main.worktable.statustask.view.IStatusTaskView;

import java.util.ArrayList;
import java.util.List;

/**
 * [某状态任务] Presenter
 */
public class StatusTaskPresenter implements IStatusTaskPresenter {

    private Context mContext;

    private IGetTasksByStatus mGetTasksByStatusService;

    private IStatusTaskView mView;

    private String mType;

    /**
     * The accumulated list that is handed to the view; the same object is passed each time rather
     * than a copy.
     */
    private List<Task> mTasks;

    /**
     * Page size for reload and load-more.
     */
    private final int REQUEST_NUMBER = 10;

    public StatusTaskPresenter(Context context, IStatusTaskView view, String type) {
        mContext = context;
        mView = view;
        mType = type;
        mTasks = new ArrayList<>();
        mGetTasksByStatusService = new GetTasksByStatusService();
    }

    @Override
    public void detachView() {
        // Results that arrive after this are dropped.
        mView = null;
    }

    @Override
    public void reloadTasks() {
        requestTasks(1, REQUEST_NUMBER);
    }

    @Override
    public void loadMoreTasks() {
        // Next page from the count held: 20 tasks gives ceil(2.0) + 1 = page 3, and an empty list
        // gives page 1.
        requestTasks((int) (Math.ceil((double) mTasks.size() / REQUEST_NUMBER) + 1), REQUEST_NUMBER);
    }

    private void requestTasks(int page, int size) {
        mGetTasksByStatusService.requestTasks(mType, page, size, new IGetTasksByStatus.Callback() {
            @Override
            public void onGetTasks(List<Task> tasks, int page, int total) {
                // Page 1 replaces the list; any other page appends to it.
                if (page == 1) {
                    mTasks.clear();
                }
                mTasks.addAll(tasks);
                if (mView != null) {
                    // Finished when the accumulated list reaches the server's total, for example
                    // 10 + 10 + 3 = 23 tasks against a total of 23.
                    mView.onGetTasks(mTasks, page, mTasks.size() == total);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onGetTasksFailure(code, msg);
                }
            }
        });
    }
}
