/*
 * One wallet balance record as filled by fastjson, whose JSONField annotations map the keys
 * log_type, change_value and create_time onto setters. Setting the type also sets a display title
 * for the three known types; any other value leaves the title as it was. The IntDef annotation
 * names the allowed type values for lint checks. The note has no JSON key mapping here.
 */
package com.minetia.com.main.person.wallet.detail.bean;

import androidx.annotation.IntDef;

import com.alibaba.fastjson.annotation.JSONField;

public class WalletDetailLog {

    public static final int DETAIL_LOG_TYPE_PERCENTAGE = 1; // 提成
    public static final int DETAIL_LOG_TYPE_WITHDRAWAL = 2; // 提现
    public static final int DETAIL_LOG_TYPE_RETURN     = 3; // 退回

    @IntDef({DETAIL_LOG_TYPE_PERCENTAGE, DETAIL_LOG_TYPE_WITHDRAWAL, DETAIL_LOG_TYPE_RETURN})
    @interface LogType {}

    private int mLogType;
    private String mTitle;
    private double mMoney;
    private String mNote;
    private String mTime;

    public int getLogType() {
        return mLogType;
    }

    @JSONField(name = "log_type")
    public void setLogType(int logType) {
        mLogType = logType;

        // The title is derived here, so a later explicit setTitle call replaces it.
        if (logType == DETAIL_LOG_TYPE_PERCENTAGE) {
            setTitle("任务提成");
        } else if (logType == DETAIL_LOG_TYPE_WITHDRAWAL) {
            setTitle("提现");
        } else if (logType == DETAIL_LOG_TYPE_RETURN) {
            setTitle("退回");
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public double getMoney() {
        return mMoney;
    }

    @JSONField(name = "change_value")
    public void setMoney(double money) {
        mMoney = money;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        mNote = note;
    }

    public String getTime() {
        return mTime;
    }

    @JSONField(name = "create_time")
    public void setTime(String time) {
        mTime = time;
    }
}
