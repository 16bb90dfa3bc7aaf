/*
 * Describes an image, local or remote, by name, byte size, full-image link and preview link. JSON
 * fills only the full link, through the url key, and the preview link is derived from it. The
 * object is passed between components as a Parcelable.
 */
package com.minetia.com.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class Photo implements Parcelable {

    // photo name
    private String mName;
    // photo size
    private int mBytes;

    // accessible link for photo preview
    private String mPreviewUrl;
    // accessible link for full photo
    private String mFullImageUrl;
    // if this is a local photo
    private boolean mLocalPhoto;

    public Photo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the local flag travels as a byte,
     * where nonzero means true.
     */
    protected Photo(Parcel in) {
        mName = in.readString();
        mBytes = in.readInt();
        mPreviewUrl = in.readString();
        mFullImageUrl = in.readString();
        mLocalPhoto = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mBytes);
        dest.writeString(mPreviewUrl);
        dest.writeString(mFullImageUrl);
        dest.writeByte((byte) (mLocalPhoto ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getBytes() {
        return mBytes;
    }

    public void setBytes(int bytes) {
        mBytes = bytes;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.mPreviewUrl = previewUrl;
    }

    public String getFullImageUrl() {
        return mFullImageUrl;
    }

    /**
     * Setting the full link also rewrites the preview link as the same url with !min appended; for
     * example, a.jpg becomes a.jpg!min. A null url gives the string null!min, and a later
     * setPreviewUrl call replaces the derived value.
     */
    @JSONField(name = "url")
    public void setFullImageUrl(String fullImageUrl) {
        this.mFullImageUrl = fullImageUrl;
        setPreviewUrl(mFullImageUrl + "!min");
    }

    public boolean isLocalPhoto() {
        return mLocalPhoto;
    }

    public void setLocalPhoto(boolean localPhoto) {
        mLocalPhoto = localPhoto;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
