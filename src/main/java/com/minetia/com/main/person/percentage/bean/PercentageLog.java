/*
 * Holds one settlement record: the task it belongs to, whether it is settled, an amount and a
 * remark. fastjson fills it from a JSON object through the annotated setters. It can also be
 * passed between Android components as a Parcelable, but only the settled flag and the amount are
 * written to the Parcel.
 */
package com.minetia.com.main.person.percentage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.minetia.com.common.bean.Task;

public class PercentageLog implements Parcelable {

    /**
     * Not read from this class's own JSON keys; GetPercentageLogService converts the same JSON
     * object into a Task and attaches it with setTask.
     */
    private Task mTask;
    private boolean mSettled;
    private double mMoney;
    private String mRemark;

    public PercentageLog() {
    }

    public Task getTask() {
        return mTask;
    }

    public void setTask(Task task) {
        mTask = task;
    }

    public boolean isSettled() {
        return mSettled;
    }

    /**
     * fastjson takes the settled flag from the JSON key "is_settled" through this setter.
     */
    @JSONField(name="is_settled")
    public void setSettled(boolean settled) {
        mSettled = settled;
    }

    public double getMoney() {
        return mMoney;
    }

    /**
     * The amount arrives under the JSON key "settle".
     */
    @JSONField(name="settle")
    public void setMoney(double money) {
        mMoney = money;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a byte (1 or 0) and then the double; the Parcel constructor must read them in
        // this same order.
        dest.writeByte(this.mSettled ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.mMoney);
    }

    protected PercentageLog(Parcel in) {
        // Any non-zero byte counts as settled; task and remark are not read, so they stay null.
        this.mSettled = in.readByte() != 0;
        this.mMoney = in.readDouble();
    }

    public static final Creator<PercentageLog> CREATOR = new Creator<PercentageLog>() {
        @Override
        public PercentageLog createFromParcel(Parcel source) {
            return new PercentageLog(source);
        }

        @Override
        public PercentageLog[] newArray(int size) {
            return new PercentageLog[size];
        }
    };
}
