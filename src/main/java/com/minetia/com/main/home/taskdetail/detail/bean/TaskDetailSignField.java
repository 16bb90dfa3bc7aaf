/*
 * Text field that adds a local-sign boolean, false until setLocalSign is called; its parcelling is
 * inherited unchanged from the text field.
 */
package com.minetia.com.main.home.taskdetail.detail.bean;

import android.os.Parcel;

public class TaskDetailSignField extends TaskDetailTextField {
    private boolean isLocalSign;

    public TaskDetailSignField() {
        super();
    }

    public TaskDetailSignField(Parcel in) {
        super(in);
    }

    public boolean isLocalSign() {
        return isLocalSign;
    }

    public void setLocalSign(boolean localSign) {
        isLocalSign = localSign;
    }
}
