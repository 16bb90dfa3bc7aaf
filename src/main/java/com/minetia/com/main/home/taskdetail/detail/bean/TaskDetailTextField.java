package com.minetia.com.main.home.taskdetail.detail.bean;

import android.os.Parcel;

/**
 * Field holding text content, parcelled after the base fields; the date, options, location and
 * sign fields extend it.
 */
public class TaskDetailTextField extends TaskDetailBaseField {
    private String mContent;

    public TaskDetailTextField() {
        super();
    }

    public TaskDetailTextField(Parcel in) {
        super(in);
        mContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mContent);
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
