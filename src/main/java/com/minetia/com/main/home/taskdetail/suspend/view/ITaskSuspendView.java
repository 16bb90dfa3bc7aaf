/*
 * Callbacks a suspend presenter uses to drive its screen: shown photos, @-user names, upload
 * progress and the final suspend outcome.
 */
package com.minetia.com.main.home.taskdetail.suspend.view;

public interface ITaskSuspendView {
    void onShowPhotos();
    void onShowAtUserNames();
    void onStartUploadingFiles(int fileTotal);
    void onUploadFilesProgress(float progress, int fileTotal, int fileIndex);
    void onUploadFilesFinished();
    void onSuspendTaskSuccess();
    void onSuspendTaskFailure(int errorCode, String errorMessage);
}
