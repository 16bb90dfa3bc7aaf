/*
 * Base field holding a list of photos, parcelled after the base field data; the Parcel constructor
 * fills the already created list through Photo.CREATOR.
 */
package com.minetia.com.main.home.taskdetail.detail.bean;

import android.os.Parcel;

import com.minetia.com.common.bean.Photo;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailPhotoField extends TaskDetailBaseField {
    private List<Photo> mPhotos = new ArrayList<>();

    public TaskDetailPhotoField() {
        super();
    }

    public TaskDetailPhotoField(Parcel in) {
        super(in);
        // Must stay after super(in), to match writeToParcel, which writes the superclass data
        // before the photos.
        in.readTypedList(mPhotos, Photo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mPhotos);
    }

    public List<Photo> getPhotos() {
        return mPhotos;
    }

    public void setPhotos(List<Photo> photos) {
        mPhotos = photos;
    }
}
