/*
 * Holds one handling step of a task (its type, status codes, handler, time, cost, field list and
 * storehouse) and carries it between Android components as a Parcelable. fastjson fills it through
 * the setters, and the @JSONField names map the server keys "nodeType", "statusId", "outerStatus"
 * and "handleStatus" onto them. The Parcel constructor must read values in exactly the order
 * writeToParcel writes them. setHandleTime also derives the seconds timestamp, so the two time
 * fields stay in step when the string is set.
 */
package com.minetia.com.main.home.taskdetail.node.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.minetia.com.common.bean.Storehouse;
import com.minetia.com.common.bean.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TaskHandleNode implements Parcelable {

    private String mKey;

    // 受理 2、派遣 1、执行 3、出库 4
    private int mType;
    private String mName;
    private String mTaskStatus;
    private String mTaskStatusDesc;
    private String mHandlerName;
    private List<User> mHandlers;
    /**
     * Seconds, not milliseconds. It is derived by setHandleTime and stays 0 until a time is set or
     * parsed.
     */
    private long mHandleTimestamp;
    private String mHandleTime;
    private String mCostTime;
    private List<String> mFields;
    private int mIndex;
    // 处理状态 0:待处理 1:处理中 2:已处理
    private int mHandleStatus;


    // 节点类型：受理
    public static final int HANDLE_NODE_TYPE_ACCEPT = 2;
    // 节点类型：派遣
    public static final int HANDLE_NODE_TYPE_DISPATCH = 1;
    // 节点类型：执行
    public static final int HANDLE_NODE_TYPE_EXECUTE = 3;
    // 节点类型：出库
    public static final int HANDLE_NODE_TYPE_OUTBOUND = 4;
    /**
     * An empty annotation type with no retention or target. It only groups the node type constants
     * above and is not applied anywhere in this class.
     */
    @interface HandleNodeType {}


    // 流程处理状态：待处理
    public static final int HANDLE_NODE_STATUS_TO_BE_HANDLED = 0;
    // 流程处理状态：处理中
    public static final int HANDLE_NODE_STATUS_HANDLING = 1;
    // 流程处理状态：已处理
    public static final int HANDLE_NODE_STATUS_HANDLED = 2;
    @interface HandleStatus {}

    /**
     * Both constructors leave this non-null, so callers can read getStorehouse() without a check
     * unless setStorehouse(null) is called.
     */
    private Storehouse mStorehouse;

    /**
     * Runs when fastjson builds the object, so a node whose JSON carries no storehouse still has
     * an empty one.
     */
    public TaskHandleNode() {
        mStorehouse = new Storehouse();
    }

    /**
     * Mirrors writeToParcel value by value. Adding, removing or reordering a field on one side
     * without the other shifts every later read.
     */
    protected TaskHandleNode(Parcel in) {
        mKey = in.readString();
        mType = in.readInt();
        mName = in.readString();
        mTaskStatus = in.readString();
        mTaskStatusDesc = in.readString();
        mHandlerName = in.readString();
        mHandleTimestamp = in.readLong();
        mHandleTime = in.readString();
        mCostTime = in.readString();
        mIndex = in.readInt();
        mHandleStatus = in.readInt();

        // No field has an initializer, so mFields is always null here. readStringList fills a list
        // it is given instead of returning a new one.
        if (mFields == null) {
            mFields = new ArrayList<>();
        }
        in.readStringList(mFields);

        // readParcelable yields null when a null storehouse was written, so the fallback keeps the
        // non-null rule of the default constructor.
        mStorehouse = in.readParcelable(Storehouse.class.getClassLoader());
        if (mStorehouse == null) {
            mStorehouse = new Storehouse();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeInt(mType);
        dest.writeString(mName);
        dest.writeString(mTaskStatus);
        dest.writeString(mTaskStatusDesc);
        dest.writeString(mHandlerName);
        dest.writeLong(mHandleTimestamp);
        dest.writeString(mHandleTime);
        dest.writeString(mCostTime);
        dest.writeInt(mIndex);
        dest.writeInt(mHandleStatus);
        // The handler list is not part of the parcel, so a node rebuilt through CREATOR has
        // getHandlers() returning null.
        dest.writeStringList(mFields);

        dest.writeParcelable(mStorehouse, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild nodes and arrays from a Parcel.
     */
    public static final Creator<TaskHandleNode> CREATOR = new Creator<TaskHandleNode>() {
        @Override
        public TaskHandleNode createFromParcel(Parcel in) {
            return new TaskHandleNode(in);
        }

        @Override
        public TaskHandleNode[] newArray(int size) {
            return new TaskHandleNode[size];
        }
    };

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public int getType() {
        return mType;
    }

    /**
     * Values follow the HANDLE_NODE_TYPE_* constants, for example 4 for an outbound step.
     */
    @JSONField(name="nodeType")
    public void setType(int type) {
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getTaskStatus() {
        return mTaskStatus;
    }

    @JSONField(name="statusId")
    public void setTaskStatus(String taskStatus) {
        mTaskStatus = taskStatus;
    }

    public String getTaskStatusDesc() {
        return mTaskStatusDesc;
    }

    @JSONField(name="outerStatus")
    public void setTaskStatusDesc(String desc) {
        mTaskStatusDesc = desc;
    }

    public int getHandleStatus() {
        return mHandleStatus;
    }

    /**
     * Expected to be 0, 1 or 2, as in the HANDLE_NODE_STATUS_* constants.
     */
    @JSONField(name="handleStatus")
    public void setHandleStatus(int handleStatus) {
        mHandleStatus = handleStatus;
    }

    public String getHandlerName() {
        return mHandlerName;
    }

    public void setHandlerName(String handlerName) {
        mHandlerName = handlerName;
    }

    public List<User> getHandlers() {
        return mHandlers;
    }

    public void setHandlers(List<User> handlers) {
        mHandlers = handlers;
    }

    public long getHandleTimestamp() {
        return mHandleTimestamp;
    }

    public void setHandleTimestamp(long handleTimestamp) {
        mHandleTimestamp = handleTimestamp;
    }

    public String getHandleTime() {
        return mHandleTime;
    }

    /**
     * handleTime must match "yyyy-MM-dd HH:mm:ss" in the device's default time zone. A null value
     * makes parse throw NullPointerException, which the catch below does not cover.
     */
    public void setHandleTime(String handleTime) {
        mHandleTime = handleTime;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // 时间戳以秒为单位
            setHandleTimestamp(sdf.parse(handleTime).getTime() / 1000L);
        } catch (ParseException e) {
            // On a format mismatch, the raw string is kept while the timestamp keeps whatever
            // value it had before.
            e.printStackTrace();
        }
    }

    public String getCostTime() {
        return mCostTime;
    }

    public void setCostTime(String costTime) {
        mCostTime = costTime;
    }

    public List<String> getFields() {
        return mFields;
    }

    public void setFields(List<String> fields) {
        mFields = fields;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public Storehouse getStorehouse() {
        return mStorehouse;
    }

    public void setStorehouse(Storehouse storehouse) {
        mStorehouse = storehouse;
    }
}
