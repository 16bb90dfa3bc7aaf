/*
 * A task-detail field that also carries a list of files. It goes through the Parcel after its base
 * fields. The Parcel constructor and writeToParcel must keep the same order, base fields first and
 * then the typed list, or every value read back is shifted.
 */
package com.minetia.com.main.home.taskdetail.detail.bean;

import android.os.Parcel;

import com.minetia.com.common.bean.File;

import java.util.ArrayList;
import java.util.List;

/**
 * Field holding files, parcelled after the base fields.
 */
public class TaskDetailFileField extends TaskDetailBaseField {
    private List<File> mFiles = new ArrayList<>();

    public TaskDetailFileField() {
        super();
    }

    public TaskDetailFileField(Parcel in) {
        super(in);
        // readTypedList fills the list created at declaration, which is why mFiles starts as an
        // empty ArrayList rather than null.
        in.readTypedList(mFiles, File.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mFiles);
    }

    public List<File> getFiles() {
        return mFiles;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this field.
     */
    public void setFiles(List<File> files) {
        mFiles = files;
    }
}
