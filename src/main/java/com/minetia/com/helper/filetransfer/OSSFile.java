/*
 * Mutable holder for one file handled by the OSS transfer helpers: a numeric type code, a content
 * type, a name, a URL and any object the caller attaches. The uploader uses the name as the object
 * key and the URL as the local source path. After a successful upload it replaces the URL with the
 * remote address.
 */
package com.minetia.com.helper.filetransfer;

public class OSSFile {
    /**
     * Codes 1 to 5 for mFileType; nothing here checks that a stored value is one of them.
     */
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_AUDIO = 2;
    public static final int FILE_TYPE_VIDEO = 3;
    public static final int FILE_TYPE_DOCUMENT = 4;
    public static final int FILE_TYPE_HTML = 5;

    public @interface FileType {
    }

    private int mFileType;
    private String mContentType;
    private String mFileName;
    private String mFileUrl;
    private Object mUserInfo;

    public int getFileType() {
        return mFileType;
    }

    public void setFileType(int fileType) {
        mFileType = fileType;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    public Object getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(Object userInfo) {
        mUserInfo = userInfo;
    }

}
