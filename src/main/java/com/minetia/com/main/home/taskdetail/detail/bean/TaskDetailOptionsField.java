/*
 * Text field that adds a list of option strings and a list of selected option strings, parcelled
 * after the text field data in the order options, then selected options.
 */
package com.minetia.com.main.home.taskdetail.detail.bean;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailOptionsField extends TaskDetailTextField {
    private List<String> mOptions;
    private List<String> mSelectedOptions;

    public TaskDetailOptionsField() {
        super();
    }

    public TaskDetailOptionsField(Parcel in) {
        super(in);
        // Neither list has an initializer, so after super(in) both are null and are created here
        // before readStringList fills them.
        if (mOptions == null) {
            mOptions = new ArrayList<>();
        }
        in.readStringList(mOptions);
        if (mSelectedOptions == null) {
            mSelectedOptions = new ArrayList<>();
        }
        // Read second because writeToParcel writes the selected options after the options.
        in.readStringList(mSelectedOptions);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mOptions);
        dest.writeStringList(mSelectedOptions);
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public void setOptions(List<String> options) {
        mOptions = options;
    }

    public List<String> getSelectedOptions() {
        return mSelectedOptions;
    }

    public void setSelectedOptions(List<String> selectedOptions) {
        mSelectedOptions = selectedOptions;
    }
}
