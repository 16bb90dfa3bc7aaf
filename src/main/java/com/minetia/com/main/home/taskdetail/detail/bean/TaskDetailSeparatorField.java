/*
 * Base field with no data of its own; it parcels exactly as the base field does.
 */
package com.minetia.com.main.home.taskdetail.detail.bean;

import android.os.Parcel;

public class TaskDetailSeparatorField extends TaskDetailBaseField {

    public TaskDetailSeparatorField() {
        super();
    }

    protected TaskDetailSeparatorField(Parcel in) {
        super(in);
    }
}
