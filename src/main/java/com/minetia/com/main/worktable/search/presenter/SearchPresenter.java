/*
 * Fetches unfinished tasks matching a keyword one page at a time through the task service. Results
 * accumulate across pages for the current keyword, and after each accepted response the whole list
 * so far goes to the view with a flag telling whether total has been reached.
 */
package com.minetia.com.main.worktable.search.presenter;

import com.minetia.com.common.bean.Task;
import com.minetia.com.main.worktable.alltask.model.GetUnfinishedTasksService;
import com.minetia.com.main.worktable.alltask.model.IGetUnfinishedTasks;
import com.minetia.com.main.worktable.search.view.ISearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements ISearchPresenter{

    private final int REQUEST_NUMBER = 10;

    private IGetUnfinishedTasks mGetUnfinishedTasksService;
    private ISearchView mView;
    private List<Task> mTasks;
    private String mKeyword;

    public SearchPresenter(ISearchView mView) {
        this.mView = mView;
        mGetUnfinishedTasksService = new GetUnfinishedTasksService();
        mTasks = new ArrayList<>();
    }

    @Override
    public void searchTask(String keywords) {
        // Same keyword requests the next page; a changed keyword starts again at page 1
        int end = (int) (Math.ceil(mTasks.size() / (double) REQUEST_NUMBER) + 1);
        // On the first call mKeyword is null, so no reset happens, but the list is empty and end
        // is already 1.
        if (mKeyword != null && !mKeyword.equals(keywords)) {
            end = 1;
            mTasks.clear();
        }
        mKeyword = keywords;

        mGetUnfinishedTasksService.requestTasks(keywords, end, REQUEST_NUMBER, new IGetUnfinishedTasks.Callback() {
            @Override
            public void onGetTasks(List<Task> tasks, int end, int total) {
                // Ignore pages that belong to a keyword that is no longer current.
                if (keywords == null ? mKeyword != null : !keywords.equals(mKeyword)) {
                    return;
                }
                // This end is the callback's argument, not the outer variable; a first page
                // replaces the list instead of appending to it.
                if (end == 1) {
                    mTasks.clear();
                }
                mTasks.addAll(tasks);

                // The view receives mTasks itself, which this presenter keeps changing on later
                // responses.
                mView.onGetTasks(mTasks, mTasks.size() == total);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mView.onGetTasksFailure(errorCode, errorMsg);
            }
        });
    }

}
