/*
 * Holds one picked file with its selection flag, byte count and display size string. Equality and
 * hash use only the wrapped File, so two beans for the same path match even if their selection or
 * sizes differ.
 */
package com.minetia.com.common.activity.filepicker.bean;

import java.io.File;
import java.io.Serializable;

/**
 * @Description: 文件 bean
 */

public class FileBean implements Serializable {

    private File mFile;
    private boolean mSelected;
    private long mBytes;
    private String mFileSize;

    @Override
    public boolean equals(Object obj) {
        // Compares only the wrapped files; the other bean's file is read without a null check.
        return obj instanceof FileBean && ((FileBean) obj).getFile().equals(mFile);
    }

    @Override
    public int hashCode() {
        // A bean with no file hashes to 0.
        return mFile == null ? 0 : mFile.hashCode();
    }

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public long getBytes() {
        return mBytes;
    }

    public void setBytes(long bytes) {
        mBytes = bytes;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String fileSize) {
        mFileSize = fileSize;
    }
}
