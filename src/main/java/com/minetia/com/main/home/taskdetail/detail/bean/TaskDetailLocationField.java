/*
 * Text field that also holds an optional android Location, written to the Parcel after the text
 * field data and read back in the same order; a null location is written and read back as null.
 */
package com.minetia.com.main.home.taskdetail.detail.bean;

import android.location.Location;
import android.os.Parcel;

public class TaskDetailLocationField extends TaskDetailTextField {
    private Location mLocation;

    public TaskDetailLocationField() {
        super();
    }

    protected TaskDetailLocationField(Parcel in) {
        super(in);
        mLocation = in.readParcelable(Location.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mLocation, flags);
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }
}
