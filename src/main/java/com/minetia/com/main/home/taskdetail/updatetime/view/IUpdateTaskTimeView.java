/*
 * Callbacks a screen receives while updating a task's time: the update result, navigation to
 * photos or mentioned users, and file upload progress.
 */
package com.minetia.com.main.home.taskdetail.updatetime.view;

public interface IUpdateTaskTimeView {
    // 更新时间
    void onUpdateTaskTimeSuccess();
    void onUpdateTaskTimeFailure(int code, String msg);

    // 跳转
    void onShowPhotos();
    void onShowAtUserNames();
    // 上传图片
    void onStartUploadingFiles(int fileCount);
    void onUploadFilesProgress(float progress, int index, int fileCount);
    void onUploadFilesFinished();
}
