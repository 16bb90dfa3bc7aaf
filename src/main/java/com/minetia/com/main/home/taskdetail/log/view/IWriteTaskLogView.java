/*
 * Callbacks the presenter uses to refresh the picked photos, names and address, to show upload
 * progress, and to report the commit result.
 */
package com.minetia.com.main.home.taskdetail.log.view;

public interface IWriteTaskLogView {

    void onShowPhotos();

    void onShowAtUserNames();

    void onShowAddress();

    void onStartUploadingFiles(int totalSize);

    void onUploadFilesProgress(float progress, int totalSize, int uploadedSize);

    void onUploadFilesFinished();

    void onCommitLogSuccess();

    void onCommitLogFailure(int code, String msg);
}
