package com.minetia.com.main.worktable.proceeds.list.model;

import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;

import java.util.List;

/**
 * <p>
 *     收款记录模块
 *     只关注业务，不关注具体的视图控制
 *     通过回调的方式，让视图自主判断如何刷新
 * </p>
 *
 */
public interface IProceedsModel {

    /**
     * 当分页请求成功或失败时回调
     */
    interface Callback {
        // 获取收款信息
        void onGetLogs(List<ProceedsLog> logs, int page, int count, double totalMoney);
        // 获取收款信息失败
        void onFailure(int errorCode, String errorMsg);
    }

    /**
     * 分页请求收款日志
     * @param page  当前要请求的页面
     * @param limit 每页请求条数
     */
    void requestLogs(String startTime, String endTime, int page, int limit, Callback callback);
}
