/*
 * Callbacks a node-completion screen receives: list refresh, success or failure of completing, and
 * file-upload start, progress and finish.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

/**
 * 完成节点
 */
public interface ICompleteNodeView {

    void notifyDataSetChanged();

    void onCompleteTaskNodeSuccess();

    void onCompleteTaskFailure(int errorCode, String errorMessage);

    void onStartUploadingFiles(int count);

    void onUploadFilesProgress(float progress, int total, int index);

    void onUploadFilesFinished();
}
