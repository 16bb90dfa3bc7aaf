/*
 * Plain data holder for one log entry of a task: id and type, plain and formatted content, time,
 * place, handler, mentioned users and photos. The setters for id, type and time carry fastjson
 * JSONField names, so the JSON keys "id", "type" and "create_time" land in those fields when
 * fastjson builds the object. Getters return the stored references, so a list handed out is the
 * list the log holds.
 */
package com.minetia.com.main.home.taskdetail.detail.bean;

import android.location.Location;
import android.text.SpannableString;

import com.alibaba.fastjson.annotation.JSONField;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.User;

import java.util.ArrayList;
import java.util.List;

public class TaskLog{
    /**
     * Codes to compare against mType; setType stores whatever number the "type" key carried, so
     * values other than these two can appear.
     */
    public static final int LOG_TYPE_OPERATION  = 1;
    public static final int LOG_TYPE_FOLLOW_UP = 2;
    private Task mTask;
    private int mLogId;
    private int mType;
    private String mTextContent;
    private SpannableString mCompletedContent;
    private String mTime;
    private Location mLocation;
    private String mAddress;
    private User mHandler;
    private List<User> mAtUsers;
    private String mAtUserNames;
    /**
     * Starts as an empty list, so getPhotos returns non-null until setPhotos is given null;
     * mAtUsers has no such default and stays null until set.
     */
    private List<Photo> mPhotos = new ArrayList<>();

    public Task getTask() {
        return mTask;
    }

    public void setTask(Task task) {
        mTask = task;
    }

    public int getLogId() {
        return mLogId;
    }

    @JSONField(name = "id")
    public void setLogId(int id) {
        mLogId = id;
    }

    public int getType() {
        return mType;
    }

    @JSONField(name = "type")
    public void setType(int type) {
        mType = type;
    }

    public String getTextContent() {
        return mTextContent;
    }

    public void setTextContent(String textContent) {
        mTextContent = textContent;
    }

    public SpannableString getCompletedContent() {
        return mCompletedContent;
    }

    public void setCompletedContent(SpannableString completedContent) {
        mCompletedContent = completedContent;
    }

    public String getTime() {
        return mTime;
    }

    @JSONField(name = "create_time")
    public void setTime(String time) {
        mTime = time;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public User getHandler() {
        return mHandler;
    }

    public void setHandler(User handler) {
        mHandler = handler;
    }

    public List<User> getAtUsers() {
        return mAtUsers;
    }

    public void setAtUsers(List<User> atUsers) {
        mAtUsers = atUsers;
    }

    public String getAtUserNames() {
        return mAtUserNames;
    }

    public void setAtUserNames(String atUserNames) {
        mAtUserNames = atUserNames;
    }

    public List<Photo> getPhotos() {
        return mPhotos;
    }

    public void setPhotos(List<Photo> photos) {
        mPhotos = photos;
    }

    @interface LogType {}
}
