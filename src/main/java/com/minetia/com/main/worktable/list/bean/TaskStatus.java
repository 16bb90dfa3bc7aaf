/*
 * Holds one task status entry, whose id, title and sort key are filled from the JSON keys
 * status_id, name and sort. Its count has no JSON mapping and is set later from the
 * unfinished-number response. Instances order by sort key, ascending.
 */
package com.minetia.com.main.worktable.list.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Description: 任务类型
 */
public class TaskStatus implements Comparable<TaskStatus> {

    private String mStatusId; // 状态id
    private String mTitle; // 标题
    private int mNumber; // 数量

    private int sort; // 排序

    public String getStatusId() {
        return mStatusId;
    }

    @JSONField(name = "status_id")
    public void setStatusId(String statusId) {
        mStatusId = statusId;
    }

    public String getTitle() {
        return mTitle;
    }

    @JSONField(name = "name")
    public void setTitle(String title) {
        mTitle = title;
    }

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public int getSort() {
        return sort;
    }

    @JSONField(name = "sort")
    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * The smaller sort value comes first; e.g. sort 1 against sort 4 gives -3, so the first one is
     * placed earlier.
     */
    @Override
    public int compareTo(TaskStatus o) {
        return sort - o.sort;
    }
}
