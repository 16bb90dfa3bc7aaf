/*
 * Drives the paged payment log list for IProceedsView. It keeps every log received so far in
 * mLogs, works out the next page number from that list's size, and asks GetProceedsLogService for
 * it. When a page arrives, a first page replaces the list and later pages append to it. The merged
 * list goes to the view with a flag saying whether every record has been loaded.
 */
package com.minetia.com.main.worktable.proceeds.list.presenter;

import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;
import com.minetia.com.main.worktable.proceeds.list.model.GetProceedsLogService;
import com.minetia.com.main.worktable.proceeds.list.model.IProceedsModel;
import com.minetia.com.main.worktable.proceeds.list.view.IProceedsView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     管理数据
 * </p>
 *
 */
public class ProceedsPresenter implements IProceedsPresenter {

    /**
     * Used both as the request limit and as the divisor for the next page number; these must stay
     * equal or paging skips or repeats pages.
     */
    private final int REQUEST_NUMBER = 10;

    private IProceedsView mView;
    private IProceedsModel mGetProceedsLogService;
    private List<ProceedsLog> mLogs;

    public ProceedsPresenter(IProceedsView view) {
        mView = view;
        mGetProceedsLogService = new GetProceedsLogService();
        mLogs = new ArrayList<>();
    }

    @Override
    public void reloadLogs(String startTime, String endTime) {
        // 请求第一页数据
        requestLogs(startTime, endTime, 1, REQUEST_NUMBER);
    }

    @Override
    public void loadMoreLogs(String startTime, String endTime) {
        // 请求下一页数据
        requestLogs(startTime, endTime, (int) Math.ceil(mLogs.size() / (double)REQUEST_NUMBER) + 1, REQUEST_NUMBER);
    }

    public void requestLogs(String startTime, String endTime, final int page, int limit) {
        mGetProceedsLogService.requestLogs(startTime, endTime, page, limit,  new IProceedsModel.Callback(){
            @Override
            public void onGetLogs(List<ProceedsLog> logs, int pageNo, int total, double totalMoney) {
                // 第一页数据清空后再加载
                if(pageNo == 1) {
                    // A reload replaces the whole list instead of appending to stale results.
                    mLogs.clear();
                }
                mLogs.addAll(logs);
                // 是否滚动到底（当列表项数量与总条数相等时，则滚动到底）
                boolean loadAll = mLogs.size() == total;
                // Passes the shared mLogs itself, so the view sees later pages added to the same
                // list.
                mView.onGetLogs(mLogs, pageNo, loadAll, total, totalMoney);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mView.onGetLogsFailure(errorCode, errorMsg);
            }
        });
    }
}
