/*
 * Describes an attachment, local or remote, by url, name, byte count, display size and type code.
 * JSON fills it through the url, name and size keys, and it is passed between components as a
 * Parcelable. The byte count and the size text are kept in step: setting the bytes rewrites the
 * text.
 */
package com.minetia.com.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import com.alibaba.fastjson.annotation.JSONField;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class File implements Parcelable {

    /**
     * Retention is SOURCE, so lint checks these codes only at compile time; at runtime any int can
     * still be stored.
     */
    @IntDef({FILE_TYPE_WORD, FILE_TYPE_EXCEL, FILE_TYPE_PDF, FILE_TYPE_PPT, FILE_TYPE_UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    @interface FileType {
    }

    // file type
    public static final int FILE_TYPE_WORD = 1;
    public static final int FILE_TYPE_EXCEL = 2;
    public static final int FILE_TYPE_PPT = 3;
    public static final int FILE_TYPE_PDF = 4;
    public static final int FILE_TYPE_UNKNOWN = 5;

    // accessible link, can be local file or network file
    private String mUrl;
    // file name
    private String mName;
    // calculated file size string
    private String mFileSize;
    // bytes of this file
    private long mFileBytes;

    // file type
    private int mFileType;
    // if this is local file
    private boolean mLocalFile;

    public File() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the local flag travels as a byte,
     * where nonzero means true.
     */
    protected File(Parcel in) {
        mUrl = in.readString();
        mName = in.readString();
        mFileSize = in.readString();
        mFileBytes = in.readLong();
        mFileType = in.readInt();
        mLocalFile = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mName);
        dest.writeString(mFileSize);
        dest.writeLong(mFileBytes);
        dest.writeInt(mFileType);
        dest.writeByte((byte) (mLocalFile ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return mUrl;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        mUrl = url;
    }

    public String getName() {
        return mName;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        mName = name;
    }

    public String getFileSize() {
        return mFileSize;
    }

    /**
     * Replaces the derived text; a later setFileBytes call rewrites it again.
     */
    public void setFileSize(String fileSize) {
        this.mFileSize = fileSize;
    }

    public long getFileBytes() {
        return mFileBytes;
    }

    /**
     * Derives the size text from the byte count. Below 1024 it shows bytes, below 1024*1024 whole
     * kilobytes by integer division, and otherwise megabytes as a float. For example, 1536 gives
     * 1KB, 1048576 gives 1.0MB and 1572864 gives 1.5MB.
     */
    @JSONField(name = "size")
    public void setFileBytes(long fileBytes) {
        mFileBytes = fileBytes;
        if (fileBytes < 1024) {
            mFileSize = fileBytes + "B";
        } else if (fileBytes >= 1024 && fileBytes < 1024 * 1024) {
            mFileSize = (fileBytes / 1024) + "KB";
        } else {
            mFileSize = fileBytes / 1024f / 1024f + "MB";
        }
    }

    public int getFileType() {
        return mFileType;
    }

    public void setFileType(@FileType int fileType) {
        mFileType = fileType;
    }

    public boolean isLocalFile() {
        return mLocalFile;
    }

    public void setLocalFile(boolean localFile) {
        mLocalFile = localFile;
    }

    public static final Creator<File> CREATOR = new Creator<File>() {
        @Override
        public File createFromParcel(Parcel in) {
            return new File(in);
        }

        @Override
        public File[] newArray(int size) {
            return new File[size];
        }
    };
}
